/*
 * Builds a styled text image. reFreshEditView copies the text typed in editText into edit2ImgView
 * and applies the chosen text and background colors to that preview and to two small swatches. The
 * radio group switches the lower area between the keyboard, FontListView and ColorPickerView.
 * colorChoosed stores each picked color as the text or the background color, depending on
 * isFontColor, which the two color tabs set. The top-right button renders edit2ImgView to
 * "savefontimage.jpg" in PNG format and returns it with result code 2.
 */
package com.hh.loseface.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import app.common.ImageUtils;
import app.common.StorageUtils;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.ColorPickerView;
import com.hh.loseface.content.ColorPickerView.ColorChooseListener;
import com.hh.loseface.content.FontListView;
import com.hh.loseface.widget.FontChooseDialog;
import com.rongc.shxj.R;
import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.bean.Font;

import java.io.File;

public class FontEditActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, ColorChooseListener{

    private LinearLayout color_picker_layout;
    private ColorPickerView colorPickerView;
    EditText editText;
    FontListView fontListView;
    TextView edit2ImgView;
    private RadioGroup font_radioGroup;
    FontChooseDialog fontChooseDialog;
    
    private View fnot_color_view, bg_color_view;
    private View tv_default_color, font_color_layout ,bg_color_layout;
    
    /**
     * -1 means no text color has been chosen; reFreshEditView then draws black.
     */
    private int fontColor = -1;
    /**
     * -2 means no background color has been chosen; reFreshEditView then draws transparent.
     */
    private int fontBgColor = -2;
    
    private String editString;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font_edit);
		
		initTitleBar(0, R.drawable.back_btn, R.drawable.ok_btn, 0 ,0);
		initView();
		
	}

	private void initView(){
		color_picker_layout = (LinearLayout) findViewById(R.id.color_picker_layout);
		font_radioGroup = (RadioGroup) findViewById(R.id.font_radioGroup);
		
		bg_color_layout = findViewById(R.id.bg_color_layout);
		font_color_layout = findViewById(R.id.font_color_layout);
		tv_default_color = findViewById(R.id.tv_default_color);
		
		bg_color_view = findViewById(R.id.bg_color_view);
		fnot_color_view = findViewById(R.id.fnot_color_view);
		colorPickerView = (ColorPickerView) findViewById(R.id.color_pickerview);
		fontListView = (FontListView) findViewById(R.id.fontListView);
		editText = (EditText) findViewById(R.id.editText);
		edit2ImgView = (TextView) findViewById(R.id.edit2ImgView);
		
		setlistener();
		// The font folder is set here, before any font can be picked, so fonts resolve under the
		// download directory.
		FontCenter.getInstance().setFolder_font(StorageUtils.DIR_DOWNLOAD_FONT);
	}
	
	private void setlistener(){
		font_radioGroup.setOnCheckedChangeListener(this);
		colorPickerView.setChoosedColorListener(this);
		font_color_layout.setOnClickListener(this);
		bg_color_layout.setOnClickListener(this);
		tv_default_color.setOnClickListener(this);
		
		fontListView.init();
		// Both panels are as tall as the action buttons plus screen width / 1.6. For example, a
		// 1080 px wide screen with 120 px buttons gives 120 + 675 = 795 px; the color picker gets
		// the same height so the two panels fill the same space.
		int fontListViewTopHeight = (int) (getResources().getDimensionPixelSize(R.dimen.font_action_btn_h) + AppConfig.mScreenWidth/1.6);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, fontListViewTopHeight);
		fontListView.setLayoutParams(lp);
		
		LayoutParams colorParam = new LayoutParams(LayoutParams.WRAP_CONTENT, fontListViewTopHeight);
		color_picker_layout.setLayoutParams(colorParam);
		
		editText.setOnClickListener(this);
		editText.addTextChangedListener(new FontEditTextWatcher(this));
		fontListView.setOnItemClickListener(new FontListItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.editText:
				// Tapping the text field selects the text tab, whose branch in onCheckedChanged
				// opens the keyboard and hides both panels.
				font_radioGroup.check(R.id.radio0);
				break;
			case R.id.font_color_layout:
				closeKeyboard();
				reFreshEditView();
				// From here on, colorChoosed stores each pick as the text color.
				isFontColor = true;
				reFreshEditView();
				color_picker_layout.setVisibility(View.VISIBLE);
				
				// Marks the active tab: the selected tab uses 666666 and the other uses 333333.
				bg_color_layout.setBackgroundResource(R.color.black_333333);
				font_color_layout.setBackgroundResource(R.color.black_666666);
				break;
				
			case R.id.bg_color_layout:
				closeKeyboard();
				// From here on, color picks go to the background.
				isFontColor =false;
				reFreshEditView();
				color_picker_layout.setVisibility(View.VISIBLE);
				bg_color_layout.setBackgroundResource(R.color.black_666666);
				font_color_layout.setBackgroundResource(R.color.black_333333);
				break;
				
			case R.id.tv_default_color:
				closeKeyboard();
				reFreshEditView();
				color_picker_layout.setVisibility(View.VISIBLE);
				
				// Restores both sentinels, so the preview returns to black text on a transparent
				// background.
				fontColor = -1;
				fontBgColor = -2;
				reFreshEditView();
				break;
		
			default:
				break;
		}
	}

	@Override
	public void topLeftClick(View v) {
		super.topLeftClick(v);
		closeKeyboard();
	}
	
	@Override
	public void topRightClick(View v) {
		// The saved file name and the value returned under "edit_font_path" are the same literal,
		// which is how the caller finds the image.
		ImageUtils.saveView2File(edit2ImgView, "savefontimage.jpg", CompressFormat.PNG);
		
		Intent intent = getIntent();
		intent.putExtra("edit_font_path", "savefontimage.jpg");
		intent.putExtra("edit_font_text", edit2ImgView.getText().toString().trim());
		setResult(2, intent);
		finish();
	}
	
	/**
	 * Defaults to true, so picks made before either color tab is tapped set the text color.
	 */
	boolean isFontColor = true;
	@Override
	public void colorChoosed(int color) {
		if(isFontColor){
			fontColor = color;
		}
		else{
			fontBgColor = color;
		}
		reFreshEditView();
	}
	
	final void reFreshEditView(){
		// The preview always shows the current input. This class calls it after every color change
		// and after a locally loaded font, so the saved image matches what is shown.
		editString = editText.getText().toString();
		edit2ImgView.setText(editString);
		
		if(fontColor != -1){
			edit2ImgView.setTextColor(fontColor);
			fnot_color_view.setBackgroundColor(fontColor);
		}
		else{
			edit2ImgView.setTextColor(Color.BLACK);
			fnot_color_view.setBackgroundColor(Color.BLACK);
		}
			
		
		if(fontBgColor != -2){
			edit2ImgView.setBackgroundColor(fontBgColor);
			bg_color_view.setBackgroundColor(fontBgColor);
		}
		else{
			edit2ImgView.setBackgroundColor(Color.TRANSPARENT);
			bg_color_view.setBackgroundColor(Color.TRANSPARENT);
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab shows at most one panel: radio0 opens the keyboard and hides both panels,
		// radio1 shows the font list, and radio2 shows the color picker; the two panel tabs also
		// close the keyboard.
		switch (checkedId) {
		case R.id.radio0:
			openKeyboard();
			color_picker_layout.setVisibility(View.GONE);
			fontListView.setVisibility(View.GONE);
			break;
		case R.id.radio1:
			closeKeyboard();
			color_picker_layout.setVisibility(View.GONE);
			fontListView.setVisibility(View.VISIBLE);
			break;
		case R.id.radio2:
			closeKeyboard();
			color_picker_layout.setVisibility(View.VISIBLE);
			fontListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	private void openKeyboard(){
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
        // SHOW_IMPLICIT asks the input method to show itself without forcing it.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	private void closeKeyboard(){
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
	Font currentFont;
	/**
	 * A null font is ignored. If the file at getZhLocalPath exists, it is loaded with
	 * Typeface.createFromFile and applied to both the editor and the preview. Otherwise FontCenter
	 * is asked for the typeface for the current text, and FontLoadCallback receives the result.
	 */
	final void setCurrentTypeFace(Font font) {
		if (font != null) {
			File file = new File(font.getZhLocalPath());
			if (file.exists()) {
				Typeface mFace = Typeface.createFromFile(new File(font.getZhLocalPath()));
				editText.setTypeface(mFace);
				edit2ImgView.setTypeface(mFace);
				
				reFreshEditView();
			} else {
				FontCenter.getInstance().getTypeface(font, editText.getText()
					.toString(), new FontLoadCallback(this));
			}
		}
	}
}
