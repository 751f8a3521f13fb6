/*
 * Runs on the handler's thread and writes directly into AddLabelActivity's lists. tempLabels keeps
 * the latest hot labels for later display, while hotLabels is what hotAdapter shows; codes 1024
 * and 1101 only show a toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import entity.LabelEntity;
import entity.LabelListResponse;
import entity.SearchEntity;
import util.StringUtil;
import util.ToastUtil;

/**
 * 1023：热门 / 最新标签（每组的小标签逐个列出）；1100：搜索到的相关标签，没有与输入完全相同的标签时，
 * 输入的文字排在第一个作为新标签（选中它时创建）。
 */
class AddLabelHandler extends Handler {
    final AddLabelActivity activity;

    AddLabelHandler(AddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1023:
                LabelListResponse response = (LabelListResponse) msg.obj;
                // The list is rebuilt from scratch each time, so repeated responses do not pile
                // up.
                activity.tempLabels.clear();
                if (response.laberList != null) {
                    for (LabelEntity entity : response.laberList) {
                        // laberSmall is comma-separated, and empty parts and repeats are skipped,
                        // so "a,b,,a" gives a, b.
                        for (String label : entity.laberSmall.split(",")) {
                            if (!StringUtil.isEmpty(label) && !activity.tempLabels.contains(label)) {
                                activity.tempLabels.add(label);
                            }
                        }
                    }
                }
                // 正在搜索时只更新备用的热门标签，清空搜索框后再显示
                if (StringUtil.isEmpty(activity.searchLabel)) {
                    activity.hotLabels.clear();
                    activity.hotLabels.addAll(activity.tempLabels);
                    activity.hotAdapter.notifyDataSetChanged();
                }
                break;
            case 1024:
                ToastUtil.showShortError("获取标签失败", msg);
                break;
            case 1100:
                // 搜索框已清空或已改成别的字时，这个结果作废
                String key = activity.edit_search_label.getText().toString();
                if (!StringUtil.isEmpty(key) && key.equals(activity.searchLabel)) {
                    List<SearchEntity> results = (List<SearchEntity>) msg.obj;
                    activity.hotLabels.clear();
                    // Example: key "cat" with results cat and cats gives [cat, cats] and
                    // isNewLabel false. With only cats as a result, it gives [cat, cats] and
                    // isNewLabel true.
                    activity.isNewLabel = true;
                    for (SearchEntity entity : results) {
                        if (key.equals(entity.name)) {
                            activity.isNewLabel = false;
                        }
                    }
                    if (activity.isNewLabel) {
                        activity.hotLabels.add(key);
                    }
                    for (SearchEntity entity : results) {
                        activity.hotLabels.add(entity.name);
                    }
                    activity.hotAdapter.notifyDataSetChanged();
                }
                break;
            case 1101:
                ToastUtil.showShortError("搜索标签失败", msg);
                break;
        }
    }
}
