/*
 * Order record: the item type that requestOrderList parses and the single reply of
 * requestOrderMsg.
 */
package entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {
	public String accountBuyId, orderNo, status, type, commodityName, commodityThumbnail, commodityType, num, amount, addTime;
}
