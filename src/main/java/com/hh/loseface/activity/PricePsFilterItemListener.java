/*
 * Switches the price-request list between four filters chosen from a popup. The position is saved
 * as currentType, which PricePsPullRefreshListener reads, so later pulls keep asking for the same
 * filter. Every switch restarts at page 1 in refresh mode, so PricePsHandler replaces the list
 * instead of appending to it.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.AdapterView;

import request.RequestManager;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PricePsFilterItemListener implements AdapterView.OnItemClickListener {
    final PricePsActivity activity;

    PricePsFilterItemListener(PricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentType = position;
        // The in-memory image cache is cleared on every filter switch, freeing bitmaps of the list
        // being replaced.
        activity.imageLoader.clearMemoryCache();
        // BOTH re-enables pull-up in case the previous filter had run out of pages and was limited
        // to pull-down.
        activity.fantasypsListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Positions 0 and 1 both use requestAllDemandP, sorted by "price" or by "time". Positions
        // 2 and 3 use requestMyPricePs and requestMyPOther. Any other position sends nothing but
        // still sets currentType.
        switch (position) {
            case 0:
                RequestManager.requestAllDemandP(activity.handler, "price", 1);
                activity.currentPage = 1;
                activity.isRefresh = true;
                activity.isLoadMore = false;
                break;
            case 1:
                RequestManager.requestAllDemandP(activity.handler, "time", 1);
                activity.currentPage = 1;
                activity.isRefresh = true;
                activity.isLoadMore = false;
                break;
            case 2:
                RequestManager.requestMyPricePs(activity.handler, 1);
                activity.currentPage = 1;
                activity.isRefresh = true;
                activity.isLoadMore = false;
                break;
            case 3:
                RequestManager.requestMyPOther(activity.handler, 1);
                activity.currentPage = 1;
                activity.isRefresh = true;
                activity.isLoadMore = false;
                break;
        }
        activity.listPopupWindow.dismiss();
    }
}
