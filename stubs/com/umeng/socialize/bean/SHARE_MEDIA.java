// Stands in for Umeng social SDK's SHARE_MEDIA: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
