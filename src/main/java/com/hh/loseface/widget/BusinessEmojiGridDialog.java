/*
 * Shows a centred dialog with a grid of resource entities and one close control. Everything is set
 * up in the constructor and the constructor shows it, so creating the dialog is enough.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.hh.loseface.content.BusnessGridView;
import com.rongc.shxj.R;

import java.util.List;

import entity.ResourceEntity;

/**
 * 本次用到的热卖素材：点素材打开它的介绍页。构造时即显示。
 */
public class BusinessEmojiGridDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * setContentView must come before findViewById, or the grid and close views are not found. The
	 * width is nine tenths of the screen, so a 1080 px screen gives 972 px.
	 */
	public BusinessEmojiGridDialog(Context context, List<ResourceEntity> resourceEntities) {
		super(context, R.style.CenterDialog);
		setContentView(R.layout.dialog_business_emoji);
		((BusnessGridView) findViewById(R.id.busnessGridView)).init(resourceEntities);
		findViewById(R.id.tv_close).setOnClickListener(this);
		getWindow().setLayout(AppConfig.mScreenWidth * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
