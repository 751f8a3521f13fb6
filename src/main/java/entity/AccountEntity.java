/*
 * Reply data of requestPickupAccount and requestSetPickupAccount, holding a single account string
 * that Gson fills by name.
 */
package entity;

import java.io.Serializable;

public class AccountEntity implements Serializable {
	public String aliAccount;
}
