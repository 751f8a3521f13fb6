/*
 * A row with a price and counters, and the item type of requestAllDemandP, requestMyPricePs,
 * requestMyPOther and requestDemandPIndex. Gson fills the public fields, and the getters only read
 * them back. fristObj and allList nest PsProductEntity entries taken from the same JSON object.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class PricePsEntity implements Serializable {
	public String id, productId, nickName, headImageUrl, thumbnail, depict, price, addTime;
	// "1" = praised by me
	public String isZ;
	public int totalPraise, totalDiscuss, totalShare, totalProduct, totalUser;
	public PsProductEntity fristObj;
	public List<PsProductEntity> allList;

	/**
	 * Calls equals on the constant, so a null or missing isZ gives false rather than throwing; any
	 * value other than "1", such as "0", is also false.
	 */
	public boolean hasZ() {
		return "1".equals(isZ);
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getDepict() {
		return depict;
	}

	public String getPrice() {
		return price;
	}

	public String getAddTime() {
		return addTime;
	}

	public int getTotalPraise() {
		return totalPraise;
	}

	public int getTotalDiscuss() {
		return totalDiscuss;
	}

	public int getTotalProduct() {
		return totalProduct;
	}

	public int getTotalUser() {
		return totalUser;
	}

	public PsProductEntity getFristObj() {
		return fristObj;
	}

	public List<PsProductEntity> getAllList() {
		return allList;
	}
}
