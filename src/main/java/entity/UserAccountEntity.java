package entity;

import java.io.Serializable;

/**
 * Account profile parsed by the login, registration and account info requests, and sent whole,
 * field by field, by requestUpdateUser.
 */
public class UserAccountEntity implements Serializable {
	public String userId, tokenId, mobile, nickName, headImageUrl, signature, birth, education, career, qq;
	public String qqUserId, weixinUserId, weiboUserId;
	public int sex;
}
