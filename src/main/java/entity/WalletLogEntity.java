/*
 * One wallet log line inside WalletEntity.walletLogList. The getters return the raw strings that
 * Gson filled, with no parsing, so amounts and times keep the server's text exactly.
 */
package entity;

import java.io.Serializable;

public class WalletLogEntity implements Serializable {
	public String type, typeStr, price, endAccountPrice, extra, addTime;

	public String getType() {
		return type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public String getPrice() {
		return price;
	}

	public String getEndAccountPrice() {
		return endAccountPrice;
	}

	public String getExtra() {
		return extra;
	}

	public String getAddTime() {
		return addTime;
	}
}
