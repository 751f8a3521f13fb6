/*
 * Reply data of requestCommodityList: an index image and the commodity list.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class CommodityListResult implements Serializable {
	public String indexImage;
	public List<CommodityMsgEntity> list;
}
