package entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
	// the system message (type "101") is stored under id 101
	public int id;
	public String messageId, type, sendUserId, nickName, headImageUrl, productId, productUrl, content, createdWhen;

	public int getMessageType() {
		return Integer.parseInt(type);
	}
}
