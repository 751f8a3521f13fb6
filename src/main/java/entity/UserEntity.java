package entity;

import java.io.Serializable;

/**
 * Short user row used by the user lists and ProductDetailResult.userList.
 */
public class UserEntity implements Serializable {
	public String userId, nickName, headImageUrl, fansCount;
}
