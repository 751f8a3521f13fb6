/*
 * Head entry of PsProductListEntity and item of PsSrcResponseEntity. Each of the three helpers
 * compares "1" against its flag, so a null or missing flag reads false and any other string also
 * reads false.
 */
package entity;

import java.io.Serializable;

public class PsSrcEntity implements Serializable {
	public String id, productId, userId, nickName, headImageUrl, url, description, price, joinTime, joinProducts, joinUser;
	public int praiseCount, discussCount;
	// "1" = praised by me; "1" = bounty given; "1" = bounty time ran out
	public String isZ, isGet, isTimeOut;

	public boolean hasZ() {
		return "1".equals(isZ);
	}

	public boolean hasGet() {
		return "1".equals(isGet);
	}

	public boolean timeOut() {
		return "1".equals(isTimeOut);
	}
}
