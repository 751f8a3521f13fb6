/*
 * Hosts the play home screen: a pull-to-refresh page of entry tiles, index lists and banners whose
 * data comes back through XPlayViewHandler. init sends the index and banner requests and restyles
 * the tiles from a cached settings JSON, while refreshPs requests the demand index separately.
 * Tile and link clicks start activities. The photo and album tiles launch pickers whose results
 * reach this view only when the host activity forwards onActivityResult. takePhoto and mLastTime
 * carry state between a click and its result or the next click.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.AlbumImgActivity;
import com.hh.loseface.activity.CircleListActivity;
import com.hh.loseface.activity.PainterProductActivity;
import com.hh.loseface.activity.PersonalTailorActivity;
import com.hh.loseface.activity.PricePsActivity;
import com.hh.loseface.activity.SeekPsActivity;
import com.hh.loseface.activity.ThemeChooseActivity;
import com.hh.loseface.activity.WebViewActivity;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshScrollView;
import com.rongc.shxj.R;
import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.ImageUtils;
import entity.BannerIndexEntity;
import entity.IconParamEntity;
import request.RequestManager;
import entity.SettingIndex;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;
import java.util.List;

public class XPlayView extends BaseView implements View.OnClickListener {

	/**
	 * Entry tiles and the "more" links below them; findView routes every one of them to onClick.
	 */
	private View take_photo_layout, theme_layout, album_layout, game_layout, painter_layout, ps_layout, circle_layout, custom_layout;
	private View tv_painter_more, tv_ps_more, tv_circle_more, tv_caihui_more;
	
	PullToRefreshScrollView pullScrollView;
	ListView ps_listview, circle_listview, painter_listview;
	/**
	 * Path produced by takePhotoAndSave when the camera starts, kept so the result can fall back
	 * to it when no Uri comes back.
	 */
	private String takePhoto;
	BannerPagerView bannerPagerView;

	SinglelineBottomView singlelineBottomView;
	
	LinearLayout color_draw_layout,color_draw_dr_layout;
	RelativeLayout.LayoutParams imageLayoutParms;
	ImageView iv_oneBanner,iv_twoBanner,iv_threeBanner;
	
	/**
	 * When true, init sends no requests.
	 */
	boolean hasInited;
	
	BannerIndexEntity bannerIndexEntity;
	
	
	

	/**
	 * Receives the responses to all requests sent from this view; it is constructed with this
	 * view.
	 */
	private Handler handler = new XPlayViewHandler(this);

	public XPlayView(Context context) {
		super(context);
		// Inflation must come before findView, since every lookup there needs the inflated
		// children.
		mLayoutInflater.inflate(R.layout.view_xplay, this, true);
		findView();
	}

	public XPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_xplay, this, true);
		findView();

	}

	private void findView() {
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView);
		ps_listview = (ListView) findViewById(R.id.ps_listview);
		circle_listview = (ListView) findViewById(R.id.circle_listview);
		painter_listview = (ListView) findViewById(R.id.painter_listview);
		
		take_photo_layout = findViewById(R.id.take_photo_layout);
		theme_layout = findViewById(R.id.theme_layout);
		album_layout = findViewById(R.id.album_layout);
		game_layout = findViewById(R.id.game_layout);
		circle_layout = findViewById(R.id.circle_layout);
		ps_layout = findViewById(R.id.ps_layout);
		custom_layout = findViewById(R.id.custom_layout);
		painter_layout = findViewById(R.id.painter_layout);
		
		
		color_draw_layout = (LinearLayout) findViewById(R.id.color_draw_layout);
		color_draw_dr_layout = (LinearLayout) findViewById(R.id.color_draw_dr_layout);

		bannerPagerView = (BannerPagerView) findViewById(R.id.bannerPagerView);
		singlelineBottomView = (SinglelineBottomView) findViewById(R.id.singlelineBottomView);

		iv_oneBanner = (ImageView) findViewById(R.id.iv_oneBanner);
		iv_twoBanner = (ImageView) findViewById(R.id.iv_twoBanner);
		iv_threeBanner = (ImageView) findViewById(R.id.iv_threeBanner);
		
		tv_ps_more = findViewById(R.id.tv_ps_more);
		tv_caihui_more = findViewById(R.id.tv_caihui_more);
		tv_circle_more = findViewById(R.id.tv_circle_more);
		tv_painter_more = findViewById(R.id.tv_painter_more);

		ps_listview.setFocusable(false);
		circle_listview.setFocusable(false);
		painter_listview.setFocusable(false);
		
		take_photo_layout.setOnClickListener(this);
		theme_layout.setOnClickListener(this);
		album_layout.setOnClickListener(this);
		game_layout.setOnClickListener(this);
		circle_layout.setOnClickListener(this);
		ps_layout.setOnClickListener(this);
		custom_layout.setOnClickListener(this);
		painter_layout.setOnClickListener(this);
		
		tv_ps_more.setOnClickListener(this);
		tv_caihui_more.setOnClickListener(this);
		tv_circle_more.setOnClickListener(this);
		tv_painter_more.setOnClickListener(this);
		
		
		pullScrollView.setOnRefreshListener(new XPlayRefreshListener(this));

	}

	/**
	 * Runs only while hasInited is false. The responses to these four requests arrive on handler,
	 * while initMenuIcon works synchronously from cached preferences.
	 */
	public void init() {
		if(!hasInited){
			RequestManager.requestColouredIndex(handler);
			RequestManager.requestCircleIndex(handler);
			RequestManager.requestDrawIndexNew(handler);
			RequestManager.requestBannerIndex(handler,"play","");
			initMenuIcon();
		}
	}

	/**
	 * Only the demand index is fetched here; init does not request it.
	 */
	public void refreshPs() {
		RequestManager.requestDemandPIndex(handler);
	}
	

	

	/**
	 * A view receives no activity results itself, so the host must forward them here; both cases
	 * end in AlbumImgActivity with an image file path.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case AppConstants.RequestCode.ALBUM_REQUEST:
			if (data != null) {
				// ImageUtils.getUriPath turns the picked content Uri into a file path for
				// AlbumImgActivity.
				String path = ImageUtils.getUriPath(mContext, data.getData());
				Intent intent = new Intent(mContext, AlbumImgActivity.class);
				intent.putExtra("album_image_path", path);
				mContext.startActivity(intent);
			}
			break;

		case AppConstants.RequestCode.TAKE_PHOTO_REQUEST:
			// Starts from the path recorded at camera launch and is replaced only when the result
			// carries a Uri.
			String path = takePhoto;
			if (data != null && data.getData() != null) {
				Uri resultUri = data.getData();
				if (resultUri != null) {
					path = ImageUtils.getUriPath(mContext, resultUri);
				} else { /** 直接返回缩略图 */
					ContentResolver resolver = mContext
							.getContentResolver();
					// Takes the bitmap from the "data" extra, inserts it into MediaStore and
					// resolves the new entry's path.
					Bitmap bm = (Bitmap) data.getExtras().get("data");

					Uri mImageCaptureUri = Uri.parse(MediaStore.Images.Media
							.insertImage(resolver, bm, null, null));
					path = ImageUtils.getUriPath(mContext, mImageCaptureUri);
				}
			}
			// AlbumImgActivity opens only when the path is non-empty and the file exists, so a
			// capture that wrote no file opens nothing.
			if(!StringUtil.isEmpty(path) && (new File(path)).exists()){
				Intent intent1 = new Intent(mContext, AlbumImgActivity.class);
				intent1.putExtra("album_image_path", path);
				mContext.startActivity(intent1);
			}
			break;
		}
	}


	@Override
	public void onClick(View view) {
		// The image loader's memory cache is cleared on every click before any branch runs,
		// including the game branch that may return early.
		imageLoader.clearMemoryCache();
		switch (view.getId()) {
		case R.id.take_photo_layout: /** 拍照 */
			AppPrefs.setGuideMain(false);
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.frontCamera);
			// The returned path is kept for the TAKE_PHOTO_REQUEST result.
			takePhoto = ImageUtils.takePhotoAndSave(mContext, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);

			break;

		case R.id.theme_layout: /** 挑模板 */
			AppPrefs.setGuideMain(false);
			ThemeChooseActivity.themePhotofile = "";
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.theme);
			Intent intent = new Intent(mContext, ThemeChooseActivity.class);
			mContext.startActivity(intent);
			break;

		case R.id.album_layout: /** 相册 */
			AppPrefs.setGuideMain(false);
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.album);
			// Debounce: the picker opens only if more than 3000 ms have passed since mLastTime.
			// For example, a tap 2500 ms after the last opening is dropped, and one 3001 ms after
			// opens it.
			if (System.currentTimeMillis() - mLastTime > 3000) {
				ImageUtils.choosePhoto((Activity) mContext,
						AppConstants.RequestCode.ALBUM_REQUEST);
				// mLastTime is updated only when the picker actually opens, so dropped taps do not
				// extend the wait.
				mLastTime = System.currentTimeMillis();
			}

			break;
		case R.id.game_layout:	/** 游戏 */
			// With no stored game URL, a short toast is shown and the method returns before any
			// page opens.
			if (StringUtil.isEmpty(AppPrefs.getGameUrl())) {
				ToastUtil.showShort("\u941c\u2541\u61e1\u5bee\ufffd\u9359\u621c\u8151");
				return;
			}
			Intent intent2 = new Intent(mContext, WebViewActivity.class);
			intent2.putExtra("title", "\u941c\u2542\u7236\u93b4\ufffd");
			intent2.putExtra("urlData", AppPrefs.getGameUrl());
			// jumpType 2 pairs with urlData holding a URL, the same pairing the package click
			// listener uses for businessUrl.
			intent2.putExtra("jumpType", 2);
			mContext.startActivity(intent2);
			break;
		case R.id.ps_layout: //需求P区
			Intent intent3 = new Intent(mContext, SeekPsActivity.class);
			mContext.startActivity(intent3);
			
			break;
		case R.id.custom_layout://个性定制
			Intent intent4 = new Intent(mContext, PersonalTailorActivity.class);
			mContext.startActivity(intent4);
			break;
		case R.id.circle_layout:
			Intent intent5 = new Intent(mContext, CircleListActivity.class);
			mContext.startActivity(intent5);
			break;
		case R.id.painter_layout: //自由画师
			Intent intent6 = new Intent(mContext, PainterProductActivity.class);
			mContext.startActivity(intent6);
			
			break;
		// Each "more" link opens the same screen as a tile: tv_caihui_more as custom_layout,
		// tv_circle_more as circle_layout and tv_painter_more as painter_layout. Only tv_ps_more
		// differs, opening PricePsActivity rather than ps_layout's SeekPsActivity.
		case R.id.tv_ps_more:
			Intent intent7 = new Intent(mContext, PricePsActivity.class);
			mContext.startActivity(intent7);
			
			break;
		case R.id.tv_caihui_more:
			Intent intent8 = new Intent(mContext, PersonalTailorActivity.class);
			mContext.startActivity(intent8);
			
			break;
		case R.id.tv_circle_more:
			Intent intent9 = new Intent(mContext, CircleListActivity.class);
			mContext.startActivity(intent9);
			
			break;
		case R.id.tv_painter_more:
			Intent intent10 = new Intent(mContext, PainterProductActivity.class);
			mContext.startActivity(intent10);
			
			break;
		}
		
	}
	
	
	/** 初始化首页按钮图标和标题 */
	private void initMenuIcon(){
		if(StringUtil.isEmpty(AppPrefs.getSettingindex())){//如果接口缓存数据为空，则使用默认数据
			return;
		}
		
		// Parsing sits inside try, so malformed JSON or a null settingResp ends the method
		// quietly. A null list or any size other than 8 also leaves the layout's default icons,
		// because each index below is bound to one fixed tile.
		List<IconParamEntity> anlist = null;
		try{
			Gson gson = new Gson();
			SettingIndex  si = gson.fromJson(AppPrefs.getSettingindex(), SettingIndex.class);
			anlist = si.getSettingResp().getAnlist();
			if(anlist == null)
				return;
			if(anlist.size() != 8)
				return;
		}catch(Exception e){
			return;
		}
		
		ImageView iv_take_photo = (ImageView) findViewById(R.id.iv_take_photo);
		ImageView iv_theme = (ImageView) findViewById(R.id.iv_theme);
		ImageView iv_album = (ImageView) findViewById(R.id.iv_album);
		ImageView iv_game = (ImageView) findViewById(R.id.iv_game);
		ImageView iv_ps = (ImageView) findViewById(R.id.iv_ps);
		ImageView iv_custom = (ImageView) findViewById(R.id.iv_custom);
		ImageView iv_circle = (ImageView) findViewById(R.id.iv_circle);
		ImageView iv_painter = (ImageView) findViewById(R.id.iv_painter);
		TextView tv_play_game = (TextView) findViewById(R.id.tv_play_game);
		
		// Entries map to tiles in reverse order: index 7 is the take-photo icon and index 0 the
		// painter icon. Index 4 also supplies the game label text, and getEmptyOption supplies the
		// display options for each image.
		imageLoader.displayImage(anlist.get(7).getParamValue(), iv_take_photo, getEmptyOption());
		imageLoader.displayImage(anlist.get(6).getParamValue(), iv_theme, getEmptyOption());
		imageLoader.displayImage(anlist.get(5).getParamValue(), iv_album, getEmptyOption());
		imageLoader.displayImage(anlist.get(4).getParamValue(), iv_game, getEmptyOption());
		tv_play_game.setText(anlist.get(4).getCnParamName());
		imageLoader.displayImage(anlist.get(3).getParamValue(), iv_ps, getEmptyOption());
		imageLoader.displayImage(anlist.get(2).getParamValue(), iv_custom, getEmptyOption());
		imageLoader.displayImage(anlist.get(1).getParamValue(), iv_circle, getEmptyOption());
		imageLoader.displayImage(anlist.get(0).getParamValue(), iv_painter, getEmptyOption());
	}
	
	
	

}
