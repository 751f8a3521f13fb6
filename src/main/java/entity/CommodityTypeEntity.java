/*
 * One option of a commodity, with its price and original price kept as strings.
 */
package entity;

import java.io.Serializable;

public class CommodityTypeEntity implements Serializable {
	public String id, name, price, originalPrice;
}
