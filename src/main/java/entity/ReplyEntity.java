package entity;

import java.io.Serializable;

public class ReplyEntity implements Serializable {
	public String discussUserId, discussNickName;
	// receiveNickName: the user replied to, empty for a reply to the comment itself
	public String content, receiveNickName;
}
