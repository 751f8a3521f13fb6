/*
 * Item of LabelListResponse.laberList, parsed by requestLabelList.
 */
package entity;

import java.io.Serializable;

public class LabelEntity implements Serializable {
	public String laberTotal, laberSmall;
}
