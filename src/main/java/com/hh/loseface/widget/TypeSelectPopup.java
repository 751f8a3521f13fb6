/*
 * Popup half the screen wide listing four fixed feedback types. Clicking a row passes that row's
 * text from itemList to the listener and closes the popup.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.hh.loseface.AppConfig;

import java.util.Arrays;

/**
 * 反馈类型下拉框，选中后回调 TypeSelectListener 并关闭。
 */
public class TypeSelectPopup extends SelectPopupWindow implements AdapterView.OnItemClickListener {

	public interface TypeSelectListener {
		void responseSelect(String str);
	}

	private final TypeSelectListener typeSelectListener;

	public TypeSelectPopup(Context context, TypeSelectListener listener) {
		super(context);
		typeSelectListener = listener;
		init(AppConfig.mScreenWidth / 2, Arrays.asList("功能建议", "程序错误", "内容问题", "其他"));
		setOnItemClicklistener(this);
	}

	/**
	 * Keeps the inherited width field equal to the PopupWindow's width, for example 540 on a 1080
	 * px screen.
	 */
	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		this.width = width;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		typeSelectListener.responseSelect(itemList.get(position));
		dismiss();
	}
}
