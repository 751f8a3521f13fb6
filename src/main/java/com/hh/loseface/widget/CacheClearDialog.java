/*
 * Two-button confirm whose message embeds the caller's cache size string as given, for example
 * "12.5MB".
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

/**
 * 清除缓存确认，显示当前缓存大小。构造即显示。
 */
public class CacheClearDialog extends TwoButtonDialog {

	public CacheClearDialog(Context context, String cacheSize) {
		super(context);
		init("清除缓存", "当前缓存" + cacheSize + "，确定清除吗？", "取消", "清除");
	}
}
