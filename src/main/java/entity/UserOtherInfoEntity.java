package entity;

import java.io.Serializable;

public class UserOtherInfoEntity implements Serializable {
	public String userId, nickName, headImageUrl, coverThumbnail, signature, age, city, career, introduce, identityInfo, productType;
	public String fansCount, praisesCount, attentionsCount;
	public int sex, level;
	// comma-separated labels the user follows
	public String attentionLabel;
	// "1" = there is an unread message
	public String isRead;
	// the logged-in user follows this user (another user's home)
	public boolean follow;

	public boolean isMale() {
		return sex == 1;
	}

	public boolean hasNewMsg() {
		return "1".equals(isRead);
	}

	public String[] getAttentionLabels() {
		return attentionLabel == null ? null : attentionLabel.length() == 0 ? new String[0] : attentionLabel.split(",");
	}
}
