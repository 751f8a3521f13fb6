/*
 * A bottom-anchored, full-width share dialog that shows itself on construction and delegates its
 * content to ShareContentView. init passes the QR code file, image info and link flag on to that
 * view.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import entity.ImageMessage;

import java.io.File;

public class ShareDialog extends BaseDialog {
	private ShareContentView shareContentView;
	public ShareDialog(Context context) {
		super(context, R.style.CenterDialog_transparency);
		
		View sharedView = mLayoutInflater.inflate(R.layout.dialog_share_content, null);
		shareContentView = (ShareContentView)sharedView.findViewById(R.id.shareContentView);
		shareContentView.setHeight();
		setContentView(sharedView);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(AppConfig.mScreenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_Animation);
		show();
	}
	
	/**
	 * The dialog is already showing when this runs, because the constructor calls show.
	 */
	public void init(File qrCodeFile, ImageMessage imageInfo, boolean isLinkQrCode){
		shareContentView.init(qrCodeFile, imageInfo, isLinkQrCode);
	}
}
