/*
 * Name/value pair that SettingIndex.SettingResp.anlist holds, exposed through read-only getters.
 */
package entity;

import java.io.Serializable;

public class IconParamEntity implements Serializable {
	public String cnParamName, paramValue;

	public String getCnParamName() {
		return cnParamName;
	}

	public String getParamValue() {
		return paramValue;
	}
}
