/*
 * Builds the signed-in user's home screen: a profile header over a sticky tab bar and a ViewPager
 * of four pages for mine, works, comments and visitors. init requests the user's profile through a
 * UserHomeHandler and rebuilds the pages, and initDetailData fills the header from the profile and
 * marks the screen as loaded. Selecting a tab initialises that page on demand. Tapping the cover
 * or the portrait opens an image chooser. The host activity's results passed to onActivityResult
 * crop the picked image into the cache, then upload it as the cover or the head image, chosen by
 * isUploadCover.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.ChangeSignatureActivity;
import com.hh.loseface.activity.SettingActivity;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.view.SimpleViewPagerIndicator;
import com.hh.loseface.view.StickyNavLayout;
import com.hh.loseface.widget.ImageChooseDialog;
import com.rongc.shxj.R;
import com.soundcloud.android.crop.Crop;

import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.ImageUtils;
import entity.UserAccountEntity;
import entity.UserAllInfoEntity;
import entity.UserOtherInfoEntity;
import event.CircleEventPoster;
import entity.SettingIndex;
import request.RequestManager;
import util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class UserhomeView extends BaseView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * The order must match viewList in init and the cases in onPageSelected, and the array's
     * length also sets the off-screen page limit.
     */
    private String[] mTitles = new String[]{"我的", "作品", "评论", "访客"};
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private StickyNavLayout stick_nav_layout;
    private ArrayList<View> viewList = new ArrayList<View>();

    UserMineView userMineView;
    private UserProductView userProductView;
    private NotifyMsgListView notifymsglistView;
    private UserListView userListView;

    ImageView iv_portrait;
    ImageView user_home_cover;
    private TextView tv_user_name;
    private TextView tv_city;
    private TextView tv_lv;
    private TextView tv_fans_num;
    private TextView tv_praised_num;
    private TextView tv_career;
    private TextView tv_signature;
    private ImageView iv_lavel_icon;
    private ImageView iv_sex, iv_signature_edit;

    /**
     * Set only at the end of initDetailData. While it is false, init rebuilds everything instead
     * of just refreshing the mine page.
     */
    private boolean hasNormalInited;
    UserAllInfoEntity userAllInfoEntity;
    UserOtherInfoEntity userOtherInfoEntity;
    Handler handler = new UserHomeHandler(this);
    String userId;
    /**
     * Set by the cover or portrait tap before the chooser opens. beginCrop reads it later for the
     * size limit, and the crop result reads it to pick the upload request.
     */
    boolean isUploadCover = false;

    public UserhomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater.inflate(R.layout.view_own_home_new, this, true);
        initTitleBar(R.string.user_home, R.drawable.setting_btn,
                R.drawable.message_tr_btn, 0, 0);
        findView();
    }

    public void findView() {
        stick_nav_layout = (StickyNavLayout) findViewById(R.id.stick_nav_layout);
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        user_home_cover = (ImageView) findViewById(R.id.user_home_cover);
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        iv_lavel_icon = (ImageView) findViewById(R.id.iv_lavel_icon);
        iv_signature_edit = (ImageView) findViewById(R.id.iv_signature_edit);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_lv = (TextView) findViewById(R.id.tv_lv);
        tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
        tv_praised_num = (TextView) findViewById(R.id.tv_praised_num);
        tv_career = (TextView) findViewById(R.id.tv_career);
        // Cover height is the screen width divided by 1.3 and truncated, so a 1080 pixel wide
        // screen gives a 1080 by 830 cover.
        user_home_cover.setLayoutParams(new RelativeLayout.LayoutParams(
                AppConfig.mScreenWidth, (int) (AppConfig.mScreenWidth / 1.3)));
        user_home_cover.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_portrait.setOnClickListener(this);
        iv_signature_edit.setOnClickListener(this);
        // Keeps the tab bar pinned just below the title bar when the header scrolls away.
        stick_nav_layout.setNavFloatTop(getResources().getDimensionPixelOffset(
                R.dimen.title_height));
    }

    /**
     * Clearing the flag makes init take its full rebuild path even for the same userId.
     */
    public void refreshData() {
        hasNormalInited = false;
        init(userId);
    }

    /**
     * Any exception is swallowed, so if no profile has been stored yet the call changes nothing.
     * Otherwise it copies the signature from the global user entity and records isRead as "1" when
     * the red point view is visible and "0" otherwise. It then redraws the header and refreshes
     * the mine page.
     */
    public void refreshBaseMsg() {
        try {
            userOtherInfoEntity.signature = AppConfig.userMsgEntity.signature;
            if (findViewById(R.id.tv_red_point).getVisibility() == View.VISIBLE) {
                userOtherInfoEntity.isRead = "1";
            } else {
                userOtherInfoEntity.isRead = "0";
            }
            initDetailData(userOtherInfoEntity);
            userMineView.refreshData(userOtherInfoEntity);
        } catch (Exception e) {
        }
    }

    public void init(String userId) {
        // On the first call userId is still null, but !hasNormalInited is true and short-circuits
        // before equals runs.
        if (!hasNormalInited || !this.userId.equals(userId)) {
            hasNormalInited = false;
            this.userId = userId;
            // Sent first; its answer goes to handler, while the pages below are rebuilt at once.
            RequestManager.requestUserOtherInfo(handler, userId);
            mIndicator.setTitles(mTitles, mViewPager);
            // Fresh page views on every rebuild drop any data the old ones held.
            userMineView = new UserMineView(mContext);
            userProductView = new UserProductView(mContext);
            notifymsglistView = new NotifyMsgListView(mContext, AppConstants.MessageType.discussed);
            // The visitors page is built for the stored logged-in id, not the userId passed in.
            userListView = new UserListView(mContext, AppConstants.UserListType.AttentionList, AppPrefs.getUserId());

            viewList.clear();
            viewList.add(userMineView);
            viewList.add(userProductView);
            viewList.add(notifymsglistView);
            viewList.add(userListView);
            mViewPager.setAdapter(new BaseViewPagerAdapter(viewList));
            // A limit of four keeps all four pages alive, so switching tabs does not recreate
            // them.
            mViewPager.setOffscreenPageLimit(mTitles.length);
            mViewPager.setCurrentItem(0);
            mIndicator.scrollToIndex(0);
            // Attached after setCurrentItem(0), so that call cannot run onPageSelected, and page 0
            // is not initialised from here.
            mViewPager.setOnPageChangeListener(this);
        } else {
            // The page shown again asks for its red packet, wallet and score figures again.
            userMineView.refreshData(userOtherInfoEntity);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Each page's init carries its own guard, so revisiting a tab reloads it only when that guard
     * allows. The mine page is skipped until a profile has been stored, and pages 1 to 3 use the
     * logged-in id from AppPrefs.
     */
    @Override
    public void onPageSelected(int arg0) {
        stick_nav_layout.pagerChanged();
        mIndicator.scrollToIndex(arg0);
        switch (arg0) {
            case 0:
                if (userOtherInfoEntity != null) {
                    userMineView.init(userOtherInfoEntity);
                }
                break;
            case 1:
                userProductView.init(AppPrefs.getUserId());
                break;
            case 2:
                notifymsglistView.init(AppPrefs.getUserId());
                break;
            case 3:
                userListView.init();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * An empty signature or nickname leaves the current text in place rather than clearing it. The
     * second row is shown when any of sex, city or career is non-empty, and hidden while keeping
     * its space when all are empty. Inside that row, a missing city keeps its space while a
     * missing sex or career collapses.
     */
    final void initDetailData(UserOtherInfoEntity userOtherInfo) {
        if (!StringUtil.isEmpty(userOtherInfo.signature)) {
            tv_signature.setText(userOtherInfo.signature);
        }
        if (!StringUtil.isEmpty(userOtherInfo.nickName)) {
            tv_title.setText(userOtherInfo.nickName);
            tv_user_name.setText(userOtherInfo.nickName);
        }
        if (!(StringUtil.isEmpty(String.valueOf(userOtherInfo.sex))
                && StringUtil.isEmpty(userOtherInfo.city) && StringUtil
                .isEmpty(userOtherInfo.career))) {
            findViewById(R.id.msg2_layout).setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(String.valueOf(userOtherInfo.sex))) {
                iv_sex.setVisibility(View.VISIBLE);
                if (userOtherInfo.isMale()) {
                    iv_sex.setImageResource(R.drawable.sex_male_while);
                } else {
                    iv_sex.setImageResource(R.drawable.sex_female_while);
                }
            } else {
                iv_sex.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userOtherInfo.city)) {
                tv_city.setVisibility(View.VISIBLE);
                tv_city.setText(userOtherInfo.city);
            } else {
                tv_city.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(userOtherInfo.career)) {
                tv_career.setVisibility(View.VISIBLE);
                tv_career.setText(userOtherInfo.career);
            } else {
                tv_career.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.msg2_layout).setVisibility(View.INVISIBLE);
        }

        // Counts are appended to fixed labels, so 12 fans shows "粉丝12".
        tv_fans_num.setText("粉丝" + userOtherInfo.fansCount);
        tv_praised_num.setText("获赞" + userOtherInfo.praisesCount);
        // Posts whether the profile reports new messages through CircleEventPoster.
        CircleEventPoster.postShowRedPoint(userOtherInfo.hasNewMsg());
        if (!StringUtil.isEmpty(userOtherInfo.nickName)) {
            tv_title.setText(userOtherInfo.nickName);
        }

        // The level icon URL comes from the settings JSON stored in AppPrefs, keyed by "level"
        // plus the level, so level 3 looks up "level3". Any failure here, such as no stored
        // settings, bad JSON or a null part, returns early. That leaves hasNormalInited false, so
        // the next init rebuilds the screen.
        try {
            Gson gson = new Gson();
            String url = gson.fromJson(AppPrefs.getSettingindex(), SettingIndex.class)
                    .getSettingResp().getLevelImage("level" + userOtherInfo.level);
            imageLoader.displayImage(url, iv_lavel_icon, getEmptyOption());

        } catch (Exception e) {
            return;
        }

        hasNormalInited = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                mContext.startActivity(new Intent(mContext,
                        SettingActivity.class));
                break;
            case R.id.user_home_cover:
                // Recorded before the chooser opens so the later crop and upload treat the image
                // as the cover.
                isUploadCover = true;
                ImageChooseDialog imageChooseDialog = new ImageChooseDialog(mContext);
                imageChooseDialog
                        .setOnItemClickListener(new UserCoverDialogItemClick(this, imageChooseDialog));
                break;
            case R.id.iv_portrait:
                isUploadCover = false;
                ImageChooseDialog imageChooseDialog1 = new ImageChooseDialog(mContext);
                imageChooseDialog1
                        .setOnItemClickListener(new UserHeadDialogItemClick(this, imageChooseDialog1));
                break;
            case R.id.iv_signature_edit:
                mContext.startActivity(new Intent(mContext,
                        ChangeSignatureActivity.class));
                break;
        }
    }

    /**
     * Acts only when the host activity forwards its results here. Album and camera results lead to
     * beginCrop, and the crop result uploads the cached file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 相册
            case AppConstants.RequestCode.ALBUM_REQUEST:
                if (data != null) {
                    String picPath = ImageUtils.getUriPath(mContext, data.getData());
                    if (!StringUtil.isEmpty(picPath)) {
                        beginCrop(Uri.fromFile(new File(picPath)));
                    }
                }
                break;

            // 拍照
            case AppConstants.RequestCode.TAKE_PHOTO_REQUEST:
                String takePath = null;
                // When the camera returns no data but reports RESULT_OK, the path stored in
                // takePhoto is used instead.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        takePath = ImageUtils.getUriPath(mContext, data.getData());
                    } else {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                                mContext.getContentResolver(), bitmap, null, null));
                        takePath = ImageUtils.getUriPath(mContext, imageUri);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    takePath = takePhoto;
                }
                // Null and empty paths both skip cropping.
                if (takePath != null && !StringUtil.isEmpty(takePath)) {
                    beginCrop(Uri.fromFile(new File(takePath)));
                }
                break;

            case Crop.REQUEST_CROP:
                File cropped = croppedFile;
                // The existence check matters because beginCrop deletes the old file first, so
                // only a finished crop leaves one.
                if (cropped.exists()) {
                    if (isUploadCover) {
                        RequestManager.requestUpdateCover(handler, cropped);
                    } else {
                        // When a global user entity exists, it is edited in place. Its
                        // headImageUrl then becomes the local cropped path before the update
                        // request is answered.
                        UserAccountEntity userAccountEntity = new UserAccountEntity();
                        if (AppConfig.userMsgEntity != null) {
                            userAccountEntity = AppConfig.userMsgEntity;
                        }
                        userAccountEntity.headImageUrl = cropped.getAbsolutePath();
                        RequestManager.requestUpdateUser(handler, userAccountEntity, true);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Path the camera writes to when it returns no data; only the TAKE_PHOTO case reads it.
     */
    String takePhoto;

    /**
     * Crop target set by beginCrop and read by the crop result case.
     */
    File croppedFile;

    /**
     * The same cache file name is reused each time, so any previous crop is deleted before the new
     * one starts. Cover crops allow up to 4/3 of the screen width per side and portraits half of
     * it, so a 1080 pixel screen gives 1440 versus 540. mContext must be an Activity, because the
     * crop screen is started from it and reports back as Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        // 裁剪后保存到文件中
        croppedFile = new File(mContext.getCacheDir(), "cropped.jpg");
        Uri destination = Uri.fromFile(croppedFile);
        if (croppedFile.exists()) {
            croppedFile.delete();
        }
        if (isUploadCover) {
            Crop.of(source, destination).asSquare()
                    .withMaxSize(AppConfig.mScreenWidth * 4 / 3, AppConfig.mScreenWidth * 4 / 3)
                    .start((Activity) mContext);

        } else {
            Crop.of(source, destination).asSquare()
                    .withMaxSize(AppConfig.mScreenWidth / 2, AppConfig.mScreenWidth / 2)
                    .start((Activity) mContext);
        }
    }
}
