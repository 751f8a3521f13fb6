/*
 * Shows a painter's home page: a pull-to-refresh list whose header holds the painter's cover,
 * portrait, profile details and a tab group, with the painter's products as the list rows.
 * onCreate reads the painter id from the intent, findView inflates and wires the header, and init
 * creates the lists and adapters and fires the first profile and product requests. Replies arrive
 * through PainterHomeHandler, which receives this activity, and initDetail fills the header from a
 * profile entity. Tab changes and pull gestures go to separate listener objects that also receive
 * this activity, so paging and mode state sits in package-private fields they can reach.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.CommentAdapter;
import com.hh.loseface.adapter.ProductListAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import entity.ProductEntity;
import entity.UserAllInfoEntity;
import entity.UserCommentEntity;
import entity.UserOtherInfoEntity;
import request.RequestManager;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PainterHomeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Page number used for the first request after opening; the page counters below start from it.
     */
    private static final int DEFAULT_PAGE = 1;
    PullToRefreshListView userHomeListView;
    private View headView;

    private ImageView iv_sex;
    private TextView tv_age;
    private TextView tv_city;
    private TextView tv_fans;
    private TextView tv_praise;
    private TextView tv_attention;
    private TextView tv_signature;
    private TextView tv_identityInfo;
    private TextView tv_introduce;
    ImageView user_home_cover;
    private RadioGroup radioGroup;
    private TextView tv_productType;
    ImageView iv_portrait;
    private TextView tv_career;
    private Button btn_product_require;
    String userId;
    // 产品列表
    ProductListAdapter productAdapter;
    List<ProductEntity> productLists;
    List<UserCommentEntity> userCommentLists;
    CommentAdapter commentAdapter;
    UserAllInfoEntity userAllInfoEntity;
    UserOtherInfoEntity userOtherInfoEntity;
    /**
     * These flags and counters are package-private, so the handler and listener objects built with
     * this activity in the same package can read and change them.
     */
    boolean isProduct = true;
    int currentProductPage = DEFAULT_PAGE;
    boolean isRefresh = true;
    int currentFansPage = DEFAULT_PAGE;
    boolean isLoadMore;
    boolean hasNormalInited;

    /**
     * Two handlers: one is passed to every RequestManager call here, and the other is handed to
     * the refresh-completion side.
     */
    Handler handler = new PainterHomeHandler(this);
    Handler completeHandler = new PainterHomeRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painter_home);
        initTitleBar(R.string.user_home, R.drawable.back_btn, 0, 0, 0);

        // Id of the painter whose page is shown; it is null if the extra is missing, and that null
        // is passed on to both requests in init.
        userId = getIntent().getStringExtra("discussUserId");
        findView();
        init();
    }

    /**
     * 实例化控件
     */
    private void findView() {
        userHomeListView = (PullToRefreshListView) findViewById(R.id.userHomeListView);

        // The header is inflated with no parent because init later adds it to the list as a header
        // view, so it scrolls together with the rows.
        headView = getLayoutInflater().inflate(R.layout.header_painter_home,
                null);
        user_home_cover = (ImageView) headView
                .findViewById(R.id.user_home_cover);
        iv_portrait = (ImageView) headView.findViewById(R.id.iv_portrait);
        iv_sex = (ImageView) headView.findViewById(R.id.iv_sex);
        tv_city = (TextView) headView.findViewById(R.id.tv_city);
        tv_age = (TextView) headView.findViewById(R.id.tv_age);
        tv_city = (TextView) headView.findViewById(R.id.tv_city);
        tv_career = (TextView) headView.findViewById(R.id.tv_career);
        tv_fans = (TextView) headView.findViewById(R.id.tv_fans);
        tv_praise = (TextView) headView.findViewById(R.id.tv_praise);
        tv_attention = (TextView) headView.findViewById(R.id.tv_attention);
        tv_signature = (TextView) headView.findViewById(R.id.tv_signature);
        tv_identityInfo = (TextView) headView.findViewById(R.id.tv_identityInfo);
        tv_introduce = (TextView) headView.findViewById(R.id.tv_introduce);
        tv_productType = (TextView) headView.findViewById(R.id.tv_productType);

        btn_product_require = (Button) headView.findViewById(R.id.btn_product_require);
        // Makes the cover square at full screen width, e.g. a 1080 px wide screen gives a 1080 x
        // 1080 cover.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig.mScreenWidth, AppConfig.mScreenWidth);
        user_home_cover.setLayoutParams(layoutParams);
        btn_product_require.setOnClickListener(this);
        radioGroup = (RadioGroup) headView.findViewById(R.id.radioGroup);
        // Switching tabs is handled by a separate listener that works on this activity's state.
        radioGroup.setOnCheckedChangeListener(new PainterHomeTabListener(this));
    }

    private void init() {
        // Setup runs only while hasNormalInited is false; nothing in this class sets it to true.
        if (!hasNormalInited) {
            productLists = new ArrayList<ProductEntity>();
            userCommentLists = new ArrayList<UserCommentEntity>();
            productAdapter = new ProductListAdapter(this, productLists);
            commentAdapter = new CommentAdapter(this, userCommentLists);

            // BOTH enables pull-down and pull-up on the list; the refresh listener registered
            // below handles either gesture.
            userHomeListView.setMode(PullToRefreshBase.Mode.BOTH);
            userHomeListView.setAdapter(productAdapter);
            userHomeListView.getRefreshableView().addHeaderView(headView);
            // The profile request and the page-one product request start together and both report
            // to the same handler.
            RequestManager.requestPainterOtherInfo(handler, userId);
            RequestManager.requestProductList(handler, userId, DEFAULT_PAGE);
            userHomeListView.setOnRefreshListener(new PainterHomeRefreshListener(this));
        }

    }

    /**
     * Copies a profile into the header. Most text fields are written only when non-empty, so an
     * empty value leaves the layout's default text in place.
     */
    final void initDetail(UserOtherInfoEntity userOtherInfoEntity) {
        // 个性签名
        if (!StringUtil.isEmpty(userOtherInfoEntity.signature))
            tv_signature.setText(userOtherInfoEntity.signature);

        // 用户昵称
        if (!StringUtil.isEmpty(userOtherInfoEntity.nickName))
            tv_title.setText(userOtherInfoEntity.nickName);

        // 设置性别
        if (!StringUtil.isEmpty(String.valueOf(userOtherInfoEntity.sex))) {
            if (userOtherInfoEntity.isMale()) {
                iv_sex.setImageResource(R.drawable.sex_male_while);
            } else {
                iv_sex.setImageResource(R.drawable.sex_female_while);
            }
        }

        // 所在城市
        if (!StringUtil.isEmpty(userOtherInfoEntity.city)) {
            // Unlike the other fields, the city view is hidden with GONE when the value is empty,
            // so it takes up no space.
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(userOtherInfoEntity.city);
        } else {
            tv_city.setVisibility(View.GONE);
        }
        // 从事职业
        if (!StringUtil.isEmpty(userOtherInfoEntity.career))
            tv_career.setText(userOtherInfoEntity.career);
        // 用户年龄
        if (!StringUtil.isEmpty(userOtherInfoEntity.age))
            tv_age.setText(userOtherInfoEntity.age);
        // 粉丝数
        tv_fans.setText(StringUtil
                .getNum(userOtherInfoEntity.fansCount));
        // 点赞数
        tv_praise.setText(StringUtil
                .getNum(userOtherInfoEntity.praisesCount));
        // 关注数
        tv_attention.setText(StringUtil
                .getNum(userOtherInfoEntity.attentionsCount));

        // 介绍
        if (!StringUtil.isEmpty(userOtherInfoEntity.introduce))
            tv_introduce.setText(userOtherInfoEntity.introduce);
        // 身份证明
        if (!StringUtil.isEmpty(userOtherInfoEntity.identityInfo))
            tv_identityInfo.setText(userOtherInfoEntity.identityInfo);
        // 作品范围
        if (!StringUtil.isEmpty(userOtherInfoEntity.productType))
            tv_productType.setText("作品范围：" + userOtherInfoEntity.productType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_product_require:
                Intent intent = new Intent(this, ProductRequireActivity.class);
                // Passes whatever userAllInfoEntity holds at click time; this class never assigns
                // it, so it is null unless another object has set it.
                intent.putExtra("userAllInfoEntity", userAllInfoEntity);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
