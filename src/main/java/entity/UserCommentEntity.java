package entity;

import java.io.Serializable;

/**
 * Item of the list that requestCommentList parses for a user.
 */
public class UserCommentEntity implements Serializable {
	public String userId, nickName, headImageUrl, content, addTime;
}
