/*
 * Reply data of requestCommodityDetail. Its options are listed in list, and images is the only
 * field that is an array.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class CommodityMsgEntity implements Serializable {
	public String name, thumbnail, detail, content, priceRange, originalRange;
	public String[] images;
	public List<CommodityTypeEntity> list;

	public String[] getImages() {
		return images;
	}
}
