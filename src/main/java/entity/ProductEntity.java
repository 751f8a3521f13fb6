/*
 * One product: the item type of the product lists that requestProductList, requestDrawIndex,
 * requestCircleProduct and others parse, and the main part of ProductDetailResult. Each boolean
 * helper compares a constant against a string flag, so a null flag reads false instead of
 * throwing.
 */
package entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {
	public String productId, productName, description, thumbnail, url, userId, nickName, headImageUrl, joinId;
	public String praiseCount, stampCount, discussCount, searchCount, typeName, color, jumpText;
	public int jumpType;
	// "1" = praised / stamped by me
	public String isZ, isC;
	// "1" = only me, "2" = everyone
	public String status;
	// comma-separated labels (ProductDetailActivity)
	public String label;

	public boolean hasZ() {
		return "1".equals(isZ);
	}

	public boolean hasC() {
		return "1".equals(isC);
	}

	/**
	 * For example, status "1" or a null status gives false, and only "2" gives true.
	 */
	public boolean isPublic() {
		return "2".equals(status);
	}

	public String getTypeName() {
		return typeName;
	}

	public String getColor() {
		return color;
	}
}
