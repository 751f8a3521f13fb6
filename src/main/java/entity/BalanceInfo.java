/*
 * Reply data of requestQueryBalance. The getters only return the public fields that Gson fills by
 * name.
 */
package entity;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
	public String redPrice, score;
	public float walletPrice;

	public String getRedPrice() {
		return redPrice;
	}

	public String getScore() {
		return score;
	}

	public float getWalletPrice() {
		return walletPrice;
	}
}
