/*
 * Previews one font from a list and lets the user download it. previewMsg picks the font by index,
 * resets the views and asks FontCenter for the thumbnail typeface. The download button either
 * passes a font pack to downloadFonPack or starts downloadFont. Both callback interfaces use the
 * same method names, so the overloads differ by their second parameter: a Typeface for the
 * thumbnail, and a path or error code for the download.
 */
package com.hh.loseface.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;
import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.FontDownloadCallBack;
import com.torberio.fontsdk.callback.ThumbnailCallBack;

import java.util.List;

import util.StringUtil;
import util.ToastUtil;

/**
 * 未下载字体的预览：用字体小样显示输入的文字，“下载使用”下载字体文件，下完即选用。
 */
public class FontChooseDialog extends BaseDialog implements View.OnClickListener, ThumbnailCallBack, FontDownloadCallBack {

	/**
	 * choosedDownload fires when a download starts; fontChoosed fires after the current font's
	 * file is saved and the dialog has closed.
	 */
	public interface FontChooseListener {
		void fontChoosed(Font font);

		void choosedDownload(Font font);
	}

	private final Activity activity;
	private final List<Font> fontList;
	/**
	 * The font being previewed; previewMsg replaces it, and the key-checked callbacks compare
	 * against it.
	 */
	private Font font;
	private FontChooseListener listener;
	private TextView tv_font_name, tv_font_preview, tv_download;
	private ProgressBar progressBar;

	public FontChooseDialog(Activity activity, List<Font> fontList) {
		super(activity, R.style.CenterDialog);
		this.activity = activity;
		this.fontList = fontList;
		setContentView(R.layout.dialog_font_choose);
		tv_font_name = (TextView) findViewById(R.id.tv_font_name);
		tv_font_preview = (TextView) findViewById(R.id.tv_font_preview);
		tv_download = (TextView) findViewById(R.id.tv_download);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_download.setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		getWindow().setLayout(AppConfig.mScreenWidth * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setOnFontChoosedListener(FontChooseListener listener) {
		this.listener = listener;
	}

	/** 用第 index 款字体预览 text（没有文字时预览字体名） */
	public void previewMsg(String text, int index) {
		// fontList.get throws for an index outside 0 to size-1.
		font = fontList.get(index);
		tv_font_name.setText(font.getFontName());
		tv_font_preview.setText(StringUtil.isEmpty(text) ? font.getFontName() : text);
		// Cleared from any earlier preview, so the previous font's thumbnail is not shown until
		// the new one loads.
		tv_font_preview.setTypeface(Typeface.DEFAULT);
		progressBar.setVisibility(View.GONE);
		tv_download.setEnabled(true);
		FontCenter.getInstance().getThumbnail(this, font);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_download:
			if (font.getJumpType() == 2) {
				// 字体包由字体管家下载
				FontCenter.getInstance().downloadFonPack(font, activity);
				dismiss();
			} else if (font.isCanDownload()) {
				tv_download.setEnabled(false);
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				// A listener must be set before this button is pressed, because it is called
				// without a null check.
				listener.choosedDownload(font);
				FontCenter.getInstance().downloadFont(this, font, activity);
			} else {
				ToastUtil.showShort("该字体暂不能下载");
			}
			break;
		}
	}

	@Override
	public void onSuccessed(String fontKey, Typeface typeface) {
		// 只用当前预览字体的小样（换字体后旧的回调不再生效）
		if (fontKey.equals(font.getFontKey())) {
			tv_font_preview.setTypeface(typeface);
		}
	}

	/**
	 * This is not checked against the current key, so a late failure for an earlier font also
	 * resets the preview.
	 */
	@Override
	public void onFailed(String fontKey, String message) {
		tv_font_preview.setTypeface(Typeface.DEFAULT);
	}

	@Override
	public void onUpgrade(String fontKey, long downloaded, long total) {
		// FontCenter forwards progress only when total > 0, so total is never zero here. The
		// division is done in long before the int cast; 512000 of 2048000 bytes gives 25.
		progressBar.setProgress((int) (downloaded * 100 / total));
	}

	@Override
	public void onSuccessed(String fontKey, String path) {
		if (fontKey.equals(font.getFontKey())) {
			progressBar.setVisibility(View.GONE);
			dismiss();
			listener.fontChoosed(font);
		}
	}

	/**
	 * Any download failure, not only one for the current font, re-enables the button and shows the
	 * message.
	 */
	@Override
	public void onFailed(String fontKey, int errorCode, String message) {
		progressBar.setVisibility(View.GONE);
		tv_download.setEnabled(true);
		ToastUtil.showShort("字体下载失败，" + message);
	}

	// 下载排队、开始、暂停、取消时界面不变，进度条已在点击时显示
	@Override
	public void onStart(String fontKey) {
	}

	@Override
	public void waited(String fontKey) {
	}

	@Override
	public void paused(String fontKey) {
	}

	@Override
	public void canceled(String fontKey) {
	}
}
