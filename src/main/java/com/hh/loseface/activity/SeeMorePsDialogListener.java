/*
 * Handles the two buttons of the see-more dialog. The second button only dismisses it. The first
 * dismisses it, starts PsProductActivity with the preview activity's joinId and finishes the
 * preview activity, so going back skips the preview.
 */
package com.hh.loseface.activity;

import android.content.Intent;

import com.hh.loseface.widget.SeeMoreDialog;

import listener.ButtonClickListener;

/**
 * 作用：查看更多
 */
class SeeMorePsDialogListener implements ButtonClickListener {
    /**
     * Held only to reach the preview activity for its joinId and to start and finish it.
     */
    final PsImagePreviewLoadMoreListener pageListener;
    private final SeeMoreDialog seeMorePsDialog;

    @Override
    public void secondBtnClicked() {
        seeMorePsDialog.dismiss();
    }

    SeeMorePsDialogListener(PsImagePreviewLoadMoreListener loadMoreListener, SeeMoreDialog moreDialog) {
        pageListener = loadMoreListener;
        seeMorePsDialog = moreDialog;
    }

    @Override
    public void firstBtnClicked() {
        seeMorePsDialog.dismiss();
        //进入商品展示活动
        final Intent intent=new Intent(pageListener.activity,PsProductActivity.class);
        intent.putExtra("joinId",pageListener.activity.joinId);
        pageListener.activity.startActivity(intent);
        pageListener.activity.finish();
    }
}
