/*
 * Maps a tapped task entry to an action by its numeric id. Most ids open an activity through the
 * adapter's context, and several ids share one target. Id 0 calls RequestManager.requestUserSign
 * instead of navigating, 1002 finishes the hosting activity, and 27 opens the app store page for
 * this package. Ids not listed do nothing.
 */
package com.hh.loseface.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hh.loseface.activity.AccountSetActivity;
import com.hh.loseface.activity.CircleCreateActivity;
import com.hh.loseface.activity.FeedbackActivity;
import com.hh.loseface.activity.MainTakePhotoActivity;
import com.hh.loseface.activity.PainterProductActivity;
import com.hh.loseface.activity.PricePsActivity;
import com.hh.loseface.activity.SeekPsActivity;
import com.hh.loseface.activity.TaskRewardActivity;
import com.rongc.shxj.R;

import entity.TaskEntity;
import request.RequestManager;
import util.ToastUtil;

class TaskClickListener implements View.OnClickListener {
    private final TaskEntity taskEntity;
    final TaskAdapter adapter;

    TaskClickListener(TaskAdapter taskAdapter, TaskEntity taskEntity) {
        this.adapter = taskAdapter;
        this.taskEntity = taskEntity;
    }

    @Override
    public void onClick(View view) {
        // Small ids and 1000-range ids can share a target: 7 and 1018 both open
        // CircleCreateActivity, and 8 and 1019 both open SeekPsActivity.
        switch (taskEntity.getId()) {
            case 0:
                //签到
                RequestManager.requestUserSign();
                break;
            case 1:
            case 2:
            case 3:
                // Ids 1, 2 and 3 fall through to the same camera screen.
                adapter.mContext.startActivity(new Intent(adapter.mContext, MainTakePhotoActivity.class));
                break;
            case 1001:
                adapter.mContext.startActivity(new Intent(adapter.mContext, AccountSetActivity.class));
                break;
            case 7:
                adapter.mContext.startActivity(new Intent(adapter.mContext, CircleCreateActivity.class));
                break;
            case 8:
                //寻P
                adapter.mContext.startActivity(new Intent(adapter.mContext, SeekPsActivity.class));
                break;
            case 9:
                //询价
                adapter.mContext.startActivity(new Intent(adapter.mContext, PricePsActivity.class));
                break;
            case 10:
                adapter.mContext.startActivity(new Intent(adapter.mContext, TaskRewardActivity.class));
                break;
            case 11:
                adapter.mContext.startActivity(new Intent(adapter.mContext, PainterProductActivity.class));
                break;
            case 1002:
                ((Activity) adapter.mContext).finish();
                break;
            case 1003:
                adapter.mContext.startActivity(new Intent(adapter.mContext, AccountSetActivity.class));
                break;
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
                adapter.mContext.startActivity(new Intent(adapter.mContext, AccountSetActivity.class));
                break;
            case 1014:
            case 1015:
            case 1016:
                adapter.mContext.startActivity(new Intent(adapter.mContext, MainTakePhotoActivity.class));
                break;
            case 1018:
                adapter.mContext.startActivity(new Intent(adapter.mContext, CircleCreateActivity.class));
                break;
            case 1019://寻p
                adapter.mContext.startActivity(new Intent(adapter.mContext, SeekPsActivity.class));
                break;
            case 1020://询价
                adapter.mContext.startActivity(new Intent(adapter.mContext, PricePsActivity.class));
                break;
            case 26:
                adapter.mContext.startActivity(new Intent(adapter.mContext, FeedbackActivity.class));
                break;
            case 27:
                //好评
                try {
                    // The market: URI is built from this app's own package name, so the store
                    // opens on this app's listing.
                    Uri uri = Uri.parse("market://details?id=" + adapter.mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets the store launch even when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.mContext.startActivity(intent);
                    // This request is sent only after startActivity returns, so it is skipped when
                    // no store app handles the intent.
                    RequestManager.requestZXxiu();
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShort(R.string.warn_no_app_market);
                }
                break;
            default:
                break;
        }
    }
}
