package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply data of requestWallet: the balance as a string and the WalletLogEntity history list.
 */
public class WalletEntity implements Serializable {
	public String walletPrice;
	public List<WalletLogEntity> walletLogList;

	public String getWalletPrice() {
		return walletPrice;
	}

	public List<WalletLogEntity> getWalletLogList() {
		return walletLogList;
	}
}
