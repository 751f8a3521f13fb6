/*
 * Shows a server-provided banner image in an ImageView, sizes the view to the screen width, and
 * wires its click to open a screen chosen by the banner's action type. After the switch, every
 * click sends a click report with the banner id through RequestManager. skipToHelp reads the
 * cached settings JSON from AppPrefs to find a help page URL by type and opens it in
 * WebViewActivity. The ImageLoader and display options are created on first use and then reused by
 * the singleton.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import entity.SettingIndex;

import entity.BannerEntity;

import request.RequestManager;

import util.StringUtil;
import util.ToastUtil;

import com.google.gson.Gson;
import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.ProductDetailActivity;
import com.hh.loseface.activity.PsProductActivity;
import com.hh.loseface.activity.UserHomeActivity;
import com.hh.loseface.activity.WebViewActivity;
import com.rongc.shxj.R;

import app.update.ApkUpdateManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

/**
 * 广告-banner处理.
 */

public class BannerManager {

    /**
     * Selects the height ratio used by initBanner: 30% of screen width for largeSize, 22% for
     * smallSize.
     */
    public enum BannerSize {
        //两种尺寸的banner
        largeSize, smallSize
    }

    private static BannerManager bannerManager;

    private ImageLoader imageLoader;

    private BannerManager() {

    }

    public static BannerManager getInstance() {
        if (bannerManager == null) {
            bannerManager = new BannerManager();
        }
        return bannerManager;
    }

    /**
     * Does nothing when banner is null or has no picture URL, so the view keeps its previous image
     * and listener. A bannerSize that is neither value, such as null, leaves the layout size
     * unchanged.
     */
    public void initBanner(ImageView imageView, final BannerEntity banner, BannerSize bannerSize) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        if (banner != null && !StringUtil.isEmpty(banner.getPicUrl())) {
            if (bannerSize == BannerSize.largeSize) {
                // 宽度占满屏，高度按比例
                imageView.getLayoutParams().width = AppConfig.mScreenWidth;
                // Integer math truncates: on a 1080 px wide screen this gives 1080*30/100 = 324
                // px, and 237 px for smallSize (23760/100).
                imageView.getLayoutParams().height = AppConfig.mScreenWidth * 30 / 100;
            } else if (bannerSize == BannerSize.smallSize) {
                imageView.getLayoutParams().width = AppConfig.mScreenWidth;
                imageView.getLayoutParams().height = AppConfig.mScreenWidth * 22 / 100;
            }
            // Loads asynchronously; the shared options show empty_bg while loading, for an empty
            // URI and on failure.
            imageLoader.displayImage(banner.getPicUrl(), imageView, getEmptyOption());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An action type matched by no case opens nothing but still reaches the click
                    // report below.
                    switch (banner.getActionType()) {
                        case AppConstants.ActionType.imageDetail:
                            //跳转到产品
                            Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
                            intent.putExtra("productId", banner.getClickId());
                            v.getContext().startActivity(intent);
                            break;
                        case AppConstants.ActionType.psDetail:
                            //跳转到活动
                            Intent bannerIntent = new Intent(v.getContext(), PsProductActivity.class);
                            // These two screens get the id through String.valueOf, while
                            // ProductDetailActivity gets it unconverted, so each receiver must
                            // read the matching extra type.
                            bannerIntent.putExtra("joinId", String.valueOf(banner.getClickId()));
                            v.getContext().startActivity(bannerIntent);
                            break;
                        case AppConstants.ActionType.userHome:
                            //跳转到用户
                            Intent homeIntent = new Intent(v.getContext(), UserHomeActivity.class);
                            homeIntent.putExtra("discussUserId", String.valueOf(banner.getClickId()));
                            v.getContext().startActivity(homeIntent);
                            break;
                        case AppConstants.ActionType.url:
                            //跳转到webview
                            Intent webViewIntent = new Intent(v.getContext(), WebViewActivity.class);
                            webViewIntent.putExtra("jumpType", 2);
                            webViewIntent.putExtra("urlData", banner.getClickUrl());
                            v.getContext().startActivity(webViewIntent);
                            break;
                        case AppConstants.ActionType.download:
                            //开始下载apk
                            try {
                                ToastUtil.showShort("开始下载");
                                // An IOException from starting the download is only printed; the
                                // toast has already been shown by then.
                                ApkUpdateManager.getInstance().downApk(banner.getClickUrl(), v.getContext());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    //发送banner点击统计信息
                    RequestManager.requestBannerClick(String.valueOf(banner.getId()));
                }
            });
        }

    }

    /**
     * 跳转到规则帮助页面.
     */
    public void skipToHelp(Context context, String type) {
        // Opens nothing when no settings JSON is cached. String.valueOf turns a null URL into the
        // text "null" rather than a null extra.
        if (!StringUtil.isEmpty(AppPrefs.getSettingindex())) {
            SettingIndex indexResp = new Gson().fromJson(AppPrefs.getSettingindex(), SettingIndex.class);
            String helpUrl = indexResp.getSettingResp().getUrlByType(type);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "规则帮助");
            intent.putExtra("urlData", String.valueOf(helpUrl));
            intent.putExtra("jumpType", 2);
            context.startActivity(intent);
        }
    }

    /**
     * Built once by getEmptyOption; images are cached on disk but not in memory and decoded as
     * RGB_565.
     */
    private DisplayImageOptions emptyOptions;

    private DisplayImageOptions getEmptyOption() {
        if (emptyOptions == null) {
            //默认加载图
            emptyOptions =
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_bg)
                            .showImageForEmptyUri(R.drawable.empty_bg)
                            .showImageOnFail(R.drawable.empty_bg)
                            .cacheInMemory(false).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        return emptyOptions;
    }
}
