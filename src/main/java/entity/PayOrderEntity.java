/*
 * Payment parameters parsed by requestSeekPs, requestPayParameter and requestRechargeOrder. Each
 * field keeps its JSON key name because Gson matches fields by name.
 */
package entity;

import java.io.Serializable;

public class PayOrderEntity implements Serializable {
	public String appid, partnerid, prepayid, packageStr, noncestr, timestamp, sign;
	public String service, partner, _input_charset, notify_url, out_trade_no, subject, payment_type, seller_id, total_fee, body, sign_type;
}
