/*
 * When the preview pager asks to load more, shows a SeeMoreDialog and routes its two buttons to
 * SeeMorePsDialogListener, which either dismisses the dialog or moves on to PsProductActivity.
 */
package com.hh.loseface.activity;

import com.hh.loseface.view.MyPsViewPager;
import com.hh.loseface.widget.SeeMoreDialog;

/**
 * 作用：加载更多，显示对话框
 */
class PsImagePreviewLoadMoreListener implements MyPsViewPager.OnLoadMoreListener {
    final PsImagePreviewActivity activity;

    PsImagePreviewLoadMoreListener(PsImagePreviewActivity psImagePreviewActivity) {
        activity = psImagePreviewActivity;
    }

    @Override
    public void onLoadMore(boolean loadMore) {
        final SeeMoreDialog seeMorePsDialog=new SeeMoreDialog(activity);
        seeMorePsDialog.show();
        seeMorePsDialog.setOnclickListener(new SeeMorePsDialogListener(this,seeMorePsDialog));
    }
}
