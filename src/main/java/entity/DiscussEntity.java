package entity;

import java.io.Serializable;
import java.util.List;

public class DiscussEntity implements Serializable {
	public String discussId, discussUserId, nickName, imageUrl, praises;
	public int type;
	// shown by the comment rows (ProductDetailActivity, DiscussDetailActivity)
	public String headImageUrl, content, createTime;
	public List<ReplyEntity> replyList;
}
