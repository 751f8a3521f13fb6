package entity;

import java.io.Serializable;

/**
 * Reply data of requestAppUpdate, which sends AppConfig.OSVERSION_CODE as versionCode.
 */
public class UpdateEntity implements Serializable {
	public String versionName, url, content;
}
