/*
 * Profile page of another user, whose id arrives in the "discussUserId" extra. onCreate finds the
 * views, then init asks for the user's details through UserHomeHandler and builds three ViewPager
 * pages, for works, comments and visitors, with a tab indicator above them. Only the works page is
 * loaded at start; onPageSelected loads a page each time it is chosen. initDetail fills the header
 * from the fetched UserOtherInfoEntity, and the follow and message buttons act on this same user.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.StringUtil;
import message.MessageSender;
import entity.UserAccountEntity;
import entity.UserAllInfoEntity;
import entity.UserOtherInfoEntity;
import request.RequestManager;
import entity.SettingIndex;
import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.LoginManager;

import com.google.gson.Gson;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.content.NotifyMsgListView;
import com.hh.loseface.content.UserListView;
import com.hh.loseface.content.UserProductView;
import com.hh.loseface.view.SimpleViewPagerIndicator;
import com.hh.loseface.view.StickyNavLayout;
import com.rongc.shxj.R;

import java.util.ArrayList;

/**
 * 个人主页
 */
public class UserHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
	View.OnClickListener {
	
	private StickyNavLayout stick_nav_layout;
	private SimpleViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * The order of these titles must match the order pages are added to viewList and the cases in
	 * onPageSelected: 0 works, 1 comments, 2 visitors.
	 */
	private String[] mTitles = new String[] { "作品", "评论", "访客"};
	private ArrayList<View> viewList = new ArrayList<View>();
	private NotifyMsgListView notifymsglistView;//评论
	private UserProductView userProductView;//作品
	private UserListView userListView;//访客
	boolean hasNormalInited;
	
	ImageView user_home_cover;
	ImageView iv_portrait;
	private ImageView iv_lavel_icon,iv_sex;
	private TextView tv_signature,tv_fans_num,tv_praised_num,tv_user_name,tv_city,tv_career;
	private Button btn_follow,btn_sendmsg;
	
	private String userId;
	/**
	 * userOtherInfoEntity stays null until it is set from the fetched user details; the message
	 * button does nothing while it is null.
	 */
	UserAllInfoEntity userAllInfoEntity;
	UserOtherInfoEntity userOtherInfoEntity;
	
	Handler handler=new UserHomeHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_home);
		this.initTitleBar(R.string.user_home,R.drawable.back_btn, 0, 0,0);
		
		userId=this.getIntent().getStringExtra("discussUserId");
		findView();
		init();
	}
	
	private void findView(){
		stick_nav_layout = (StickyNavLayout) this
				.findViewById(R.id.stick_nav_layout);
		mIndicator = (SimpleViewPagerIndicator) this
				.findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) this
				.findViewById(R.id.id_stickynavlayout_viewpager);
		
		user_home_cover=(ImageView) this.findViewById(R.id.user_home_cover);
		iv_portrait=(ImageView) this.findViewById(R.id.iv_portrait);
		iv_lavel_icon=(ImageView) this.findViewById(R.id.iv_lavel_icon);
		iv_lavel_icon=(ImageView) this.findViewById(R.id.iv_lavel_icon);
		tv_signature=(TextView) this.findViewById(R.id.tv_signature);
		tv_fans_num=(TextView) this.findViewById(R.id.tv_fans_num);
		tv_praised_num=(TextView) this.findViewById(R.id.tv_praised_num);
		
		tv_user_name=(TextView) this.findViewById(R.id.tv_user_name);
		tv_city=(TextView) this.findViewById(R.id.tv_city);
		tv_career=(TextView) this.findViewById(R.id.tv_career);
		iv_sex=(ImageView) this.findViewById(R.id.iv_sex);
		
		// The cover is full screen width and width/1.3 high; on a 1080 pixel wide screen that is
		// 1080/1.3 = 830.77, cast down to 830.
		user_home_cover.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.mScreenWidth,(int)(AppConfig.mScreenWidth/1.3)));
		
		btn_follow=(Button) this.findViewById(R.id.btn_follow);
		btn_sendmsg=(Button) this.findViewById(R.id.btn_sendmsg);
		
		// The tab strip sticks just below the title bar, whose height comes from the title_height
		// dimension.
		stick_nav_layout.setNavFloatTop(getResources().getDimensionPixelOffset(R.dimen.title_height));
		
		this.btn_follow.setOnClickListener(this);
		btn_sendmsg.setOnClickListener(this);
		
	}
	
	private void init() {
		// hasNormalInited starts false, so on the first call after onCreate this block runs and
		// builds the pages.
		if (!hasNormalInited||!this.userId.equals(userId)) {
			hasNormalInited = false;
			RequestManager.requestUserOtherInfo(handler, userId);
			mIndicator.setTitles(mTitles, mViewPager);

			//初始化作品列表，评论列表，访客列表，
			userProductView=new UserProductView(this);//作品
			notifymsglistView=new NotifyMsgListView(this,AppConstants.MessageType.discussed);//评论
			userListView=new UserListView(this,AppConstants.UserListType.AttentionList,userId);//访客
			viewList.add(userProductView);
			viewList.add(notifymsglistView);
			viewList.add(userListView);
			mViewPager.setAdapter(new BaseViewPagerAdapter(viewList));
			
			// The limit equals the page count, so all three page views stay alive and keep their
			// state when the user swipes between them.
			mViewPager.setOffscreenPageLimit(mTitles.length);
			mViewPager.setCurrentItem(0);
			mIndicator.scrollToIndex(0);
			// 切换
			mViewPager.setOnPageChangeListener(this);
			// Only the works page loads on entry; the other two load the first time they are
			// selected.
			userProductView.init(userId);
			
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		stick_nav_layout.pagerChanged();//动画效果
		mIndicator.scrollToIndex(position);//字体移动
		
		// Each selection calls the page's init again, so choosing a tab a second time calls it
		// once more.
		switch (position) {
		case 0:
			userProductView.init(userId);
			break;
			
		case 1:
			notifymsglistView.init(userId);
			break;
			
		case 2:
			userListView.init();
			break;


		default:
			break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * 用户信息内容
	 * @param info 
	 */
	final void initDetail(UserOtherInfoEntity info) {
		
//		私人签名
		if(!StringUtil.isEmpty(info.signature)){
			tv_signature.setText(info.signature);
		}
		
//		用户名
		if(!StringUtil.isEmpty(info.nickName)){
			// The nickname is shown in the title bar only when not empty, while tv_user_name below
			// is always set from it.
			tv_title.setText(info.nickName);
		}
		
//		性别，城市
		if(StringUtil.isEmpty(String.valueOf(info.sex))&&StringUtil.isEmpty(info.city)&&StringUtil.isEmpty(info.career)){
			this.findViewById(R.id.msg2_layout).setVisibility(View.INVISIBLE);
		}else{
			this.findViewById(R.id.msg2_layout).setVisibility(View.VISIBLE);
		if(!StringUtil.isEmpty(String.valueOf(info.sex))){
			iv_sex.setVisibility(View.VISIBLE);
			if(info.isMale()){
				iv_sex.setImageResource(R.drawable.sex_male_while);
			}else{
				iv_sex.setImageResource(R.drawable.sex_female_while);
			}
		}else{
			iv_sex.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(info.city)){
			tv_city.setVisibility(View.VISIBLE);
			tv_city.setText(info.city);
		}else{
			// An empty city leaves its space (INVISIBLE), while an empty career collapses (GONE).
			tv_city.setVisibility(View.INVISIBLE);
		}
		
		if(!StringUtil.isEmpty(info.career)){
			tv_career.setVisibility(View.VISIBLE);
			tv_career.setText(info.career);
		}else{
			tv_career.setVisibility(View.GONE);
		}
		}
		
//		粉丝 获赞
		tv_user_name.setText(info.nickName);
		tv_fans_num.setText("粉丝"+info.fansCount);
		tv_praised_num.setText("获赞"+info.praisesCount);
		// The button text follows the server's follow flag: "取消关注" when already followed, "关注"
		// otherwise.
		btn_follow.setText(info.follow ? "取消关注" : "关注");
		
//		等级
		try {
			// The level icon URL is found in the settings JSON stored in preferences under the key
			// "level" plus the level, for example "level3" for level 3; any failure, such as
			// missing settings or bad JSON, is swallowed and the icon is left unchanged.
			String setIndexStr=AppPrefs.getSettingindex();
			SettingIndex setIndex=new Gson().fromJson(setIndexStr, SettingIndex.class);
			String url=setIndex.getSettingResp().getLevelImage("level"+info.level);
			imageLoader.displayImage(url, iv_lavel_icon, this.getEmptyOption2());
		} catch (Exception e) {}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sendmsg:
				if(userOtherInfoEntity!=null){
					// A minimal account entity is built from the fetched details, with the numeric
					// user id turned into a string, and handed to the message sender.
					UserAccountEntity accountEntity=new UserAccountEntity();
					accountEntity.userId=userOtherInfoEntity.userId+"";
					accountEntity.headImageUrl=userOtherInfoEntity.headImageUrl;
					accountEntity.nickName=userOtherInfoEntity.nickName;
					MessageSender.getinstance().sendMsgTo(this, accountEntity);
				}
				break;

			case R.id.btn_follow:
				// 关注 / 取消关注 this user; a logged-out user logs in first.
				if (!LoginManager.getinstance().hasLogin()) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					RequestManager.requestFollowUser(handler, userId);
				}
				break;
	
			default:
				break;
		}
	}

}
