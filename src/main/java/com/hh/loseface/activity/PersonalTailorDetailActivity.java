/*
 * Shows one custom-image commodity: a swipeable picture pager with a page pointer, description,
 * prices, a grid of custom types and an HTML detail page. The commodity comes from the intent, or,
 * if it is absent, is fetched by id and handled by PersonalTailorDetailHandler. initData fills the
 * views from the commodity. The order button opens PersonalTaiSubmitActivity with the chosen
 * type's id, so a type must be selected first, by the grid listener or automatically when only one
 * type exists.
 */
package com.hh.loseface.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.CommodityImageAdapter;
import com.hh.loseface.adapter.CommodityTypeAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.PagerPointer;
import com.rongc.shxj.R;

import entity.CommodityMsgEntity;
import entity.CommodityTypeEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

public class PersonalTailorDetailActivity extends BaseActivity implements View.OnClickListener {
    private String pmCommodityId;
    CommodityMsgEntity commodityMsgEntity;

    private TextView tv_desc;
    TextView tv_price;
    TextView tv_or_price;
    private Button btn_order;
    private ViewPager preview_image_pager;
    PagerPointer pagerPointer;
    private String[] images;
    private GridView type_gridView;
    private WebView mWebView;

    CommodityTypeEntity currentTypeEntity;

    private Handler handler = new PersonalTailorDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        initTitleBar(R.string.custom_image, R.drawable.back_btn, 0, 0, 0);
        commodityMsgEntity = (CommodityMsgEntity) getIntent()
                .getSerializableExtra("commodityMsgEntity");
        // Read in every case but used only when no commodity object came with the intent.
        pmCommodityId = getIntent().getStringExtra("pmCommodityId");
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_or_price = (TextView) findViewById(R.id.tv_or_price);
        btn_order = (Button) findViewById(R.id.btn_order);
        preview_image_pager = (ViewPager) findViewById(R.id.preview_image_pager);
        pagerPointer = (PagerPointer) findViewById(R.id.pagerPointer);
        type_gridView = (GridView) findViewById(R.id.type_gridView);
        mWebView = (WebView) findViewById(R.id.mWebView);
        if (commodityMsgEntity != null) {
            initData(commodityMsgEntity);
        } else {
            RequestManager.requestCommodityDetail(handler, pmCommodityId);
        }

    }

    final void initData(CommodityMsgEntity commodityMsgEntity) {
        // Pager is full width at a 672:600 ratio, e.g. 1080 * 600 / 672 = 964 px tall on a 1080 px
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.mScreenWidth, AppConfig.mScreenWidth * 600 / 672);
        preview_image_pager.setLayoutParams(params);
        // 设置图片路径
        images = commodityMsgEntity.getImages();
        preview_image_pager.setAdapter(new CommodityImageAdapter(this, images));
        preview_image_pager.setOnPageChangeListener(new PersonalTailorDetailPageListener(PersonalTailorDetailActivity.this));

        pagerPointer.setViewPager(preview_image_pager, images.length);
        btn_order.setOnClickListener(this);
        tv_desc.setText(commodityMsgEntity.detail);
        // The price range is shown first; it is replaced by exact prices once a single type is
        // picked.
        tv_price.setText("￥" + commodityMsgEntity.priceRange);
        tv_or_price.setText("原价" + commodityMsgEntity.originalRange);
        tv_or_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        initWebView();
        if (commodityMsgEntity != null && commodityMsgEntity.list != null) {
            CommodityTypeAdapter adapter = new CommodityTypeAdapter(this, commodityMsgEntity.list);
            type_gridView.setAdapter(adapter);
            // Rows are the ceiling of types / 4 to match a four-column grid, e.g. 6 types give 1 +
            // 1 = 2 rows.
            int rows = commodityMsgEntity.list.size() / 4;
            if (commodityMsgEntity.list.size() % 4 != 0) {
                rows += 1;
            }
            // The grid's height is set explicitly from the row count, each row being screen width
            // / 9.8, e.g. 2 * 1080 / 9.8 = 220 px.
            type_gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (rows * AppConfig.mScreenWidth / 9.8)));
            adapter.setOnItemClickListener(new PersonalTailorTypeChooseListener(this, commodityMsgEntity));
            // 当只有一个类型的情况下，默认选中，并且设置价格
            if (commodityMsgEntity.list.size() == 1) {
                adapter.setSelect(0);
                currentTypeEntity = commodityMsgEntity.list.get(0);
                tv_price.setText("￥" + StringUtil.getPriceDetail(currentTypeEntity.price));
                tv_or_price.setText("原价" + StringUtil.getPriceDetail(currentTypeEntity.originalPrice));
            }
        }
    }

    /**
     * Reads the commodityMsgEntity field, not initData's argument, so the HTML is loaded only when
     * that field holds an entity with non-empty content.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (commodityMsgEntity != null && !StringUtil.isEmpty(commodityMsgEntity.content)) {
            WebSettings settings = mWebView.getSettings();
            settings.setSupportMultipleWindows(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true); //设置是否支持缩放
            // The HTML string is loaded directly with an empty base URL, so the page does not come
            // from a server address.
            mWebView.loadDataWithBaseURL("", commodityMsgEntity.content, "text/html", "UTF-8", "");
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new PersonalTailorDetailWebClient(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // currentTypeEntity is set by the single-type case in initData, or otherwise left
                // to the type listener; until then ordering is refused.
                if (currentTypeEntity == null) {
                    ToastUtil.showShort("请选择一种定制类型");
                } else {
                    Intent intent = new Intent(this, PersonalTaiSubmitActivity.class);
                    intent.putExtra("type", currentTypeEntity.id);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
