/*
 * Single callback that receives the text of an incoming message.
 */
package listener;

/** 收到短信内容 */
public interface SmsListener {
	void receive(String message);
}
