/*
 * Single callback naming the comment and user being replied to.
 */
package listener;

public interface OnReplyListener {
	void reply(boolean isDiscussHome, String discussId, String discussUserId, String discussUserNickName);
}
