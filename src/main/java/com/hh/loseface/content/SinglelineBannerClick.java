/*
 * Handles clicks on the single-line bottom banner by switching on the current banObjectEntity's
 * action type. Depending on the type it opens a product detail, a web page, a user's home or an
 * activity list, or starts an APK download from the click URL. After the switch it reports the
 * click through RequestManager.requestBannerClick with the banner id, whichever branch ran,
 * including a type that matches no case.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;
import com.hh.loseface.activity.PsProductActivity;
import com.hh.loseface.activity.UserHomeActivity;
import com.hh.loseface.activity.WebViewActivity;

import request.RequestManager;
import app.common.AppConstants;
import app.update.ApkUpdateManager;
import util.ToastUtil;

import java.io.IOException;

class SinglelineBannerClick implements View.OnClickListener {
    final SinglelineBottomView singlelineBottomView;

    SinglelineBannerClick(SinglelineBottomView singlelineBottomView) {
        this.singlelineBottomView = singlelineBottomView;
    }

    @Override
    public void onClick(View v) {
        // The entry is read at click time, so the action follows whichever banner the rotator last
        // selected; an action type with no matching case opens nothing but is still reported.
        switch (singlelineBottomView.banObjectEntity.getActionType()) {
            case AppConstants.ActionType.imageDetail:// 作品
                Intent intent0 = new Intent(v.getContext(),
                        ProductDetailActivity.class);
                intent0.putExtra("productId", singlelineBottomView.banObjectEntity.getClickId());
                v.getContext().startActivity(intent0);
                break;
            case AppConstants.ActionType.url:// URL
                Intent intent2 = new Intent(v.getContext(), WebViewActivity.class);
                intent2.putExtra("jumpType", 2);
                intent2.putExtra("urlData", singlelineBottomView.banObjectEntity.getClickUrl());
                v.getContext().startActivity(intent2);
                break;
            case AppConstants.ActionType.download:// 下载
                // An IOException from downApk is only printed; the toast has already appeared and
                // the click report below still runs.
                try {
                    ToastUtil.showShort("开始下载");
                    ApkUpdateManager.getInstance().downApk(singlelineBottomView.banObjectEntity.getClickUrl(),
                        v.getContext());
                } catch (IOException e) {
                        e.printStackTrace();
                }
                break;
            case AppConstants.ActionType.userHome:// 用户
                Intent intent = new Intent(v.getContext(), UserHomeActivity.class);
                // The product branch passes the click id as it is, while this branch and the
                // activity-list branch convert it to a String first.
                intent.putExtra("discussUserId", String.valueOf(singlelineBottomView.banObjectEntity.getClickId()));
                v.getContext().startActivity(intent);
                break;
            case AppConstants.ActionType.psDetail://活动列表
                Intent intent5 = new Intent(v.getContext(), PsProductActivity.class);
                intent5.putExtra("joinId", String.valueOf(singlelineBottomView.banObjectEntity.getClickId()));
                v.getContext().startActivity(intent5);
                break;
		}
        RequestManager.requestBannerClick(String.valueOf(singlelineBottomView.banObjectEntity.getId()));
	}
}
