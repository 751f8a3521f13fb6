package entity;

import java.io.Serializable;

/**
 * Entry inside PsProductListEntity and PricePsEntity. hasZ is true only when the flag is exactly
 * "1".
 */
public class PsProductEntity implements Serializable {
	public String productId, joinId, url, thumbnail;
	public int praiseCount, discussCount;
	// "1" = praised by me
	public String isZ;

	public boolean hasZ() {
		return "1".equals(isZ);
	}
}
