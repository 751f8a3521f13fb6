/*
 * Shows one list row per period entity, each with a pager that holds only that entity until the
 * period's full page list has been fetched, and every fetched page after that. The row's listeners
 * and FantasyPsHandler share two maps keyed by journal sequence: fantasyStateMap holds fetched
 * page lists and currentPages holds pager positions. Arrow taps or load-more on an unloaded row
 * send a request with handler as target. When the handler fills both maps and calls
 * notifyDataSetChanged, getView rebuilds the row from them and restores its position.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.hh.loseface.view.MyViewPager;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import app.common.AppConstants;
import entity.FantasyPsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class FantasyPsAdapter extends BaseEmojiAdapter {
    /**
     * Fetched pages per journal sequence, written by FantasyPsHandler; no entry means the period
     * is unloaded and its row shows only its own entity.
     */
    Map<Integer, List<FantasyPsEntity>> fantasyStateMap = new HashMap<>();
    /**
     * Pager position per journal sequence; loaded rows read it with unboxing, so each key in
     * fantasyStateMap needs an entry here, which the handler writes alongside.
     */
    Map<Integer, Integer> currentPages = new HashMap<>();
    private List<FantasyPsEntity> fantasyPsEntities;
    /**
     * Shared by every row's pager: two thirds of the screen width plus a seventeenth, in integer
     * division, e.g. width 1080 gives 720 + 63 = 783 pixels.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 2 / 3 + AppConfig.mScreenWidth / 17);
    /**
     * Created by a listener when it starts a request, and dismissed by FantasyPsHandler on either
     * reply.
     */
    ProgressDialog progressDialog;
    /**
     * Reply target for requestPsPeriodsDetail; it handles messages on the looper of the thread
     * that built the adapter.
     */
    Handler handler = new FantasyPsHandler(this);

    public FantasyPsAdapter(Context context, List<FantasyPsEntity> fantasyPsEntities) {
        super(context);
        this.fantasyPsEntities = fantasyPsEntities;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FantasyPsEntity fantasyPsEntity = fantasyPsEntities.get(position);
        // A new row is inflated on every call instead of reusing convertView, so each row gets a
        // fresh pager and listeners that capture the maps as they are now.
        convertView = mLayoutInflater.inflate(R.layout.item_fantasy_ps, null);
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        final MyViewPager myViewPager = (MyViewPager) convertView.findViewById(R.id.myViewPager);
        ImageView iv_to_left = (ImageView) convertView.findViewById(R.id.tv_to_left);
        ImageView iv_to_right = (ImageView) convertView.findViewById(R.id.tv_to_right);
        myViewPager.setLayoutParams(params);
        // The pager gets its own list: the period's entity alone before loading, all fetched pages
        // after.
        List<FantasyPsEntity> pages = new ArrayList<>();
        final List<FantasyPsEntity> loadedPages = fantasyStateMap.get(fantasyPsEntity.getJournalSeq());
        if (loadedPages == null) {
            pages.add(fantasyPsEntity);
        } else {
            pages.addAll(loadedPages);
        }
        FantasyPsPagerAdapter fantasyPsPagerAdapter = new FantasyPsPagerAdapter(mContext, pages);
        myViewPager.setAdapter(fantasyPsPagerAdapter);
        tv_state.setText("第" + fantasyPsEntity.getJournalSeq() + "期");
        tv_state.setBackgroundColor(AppConstants.ColorPalette.getColorAt(position));

        // Only loaded periods restore a position; an unloaded row has a single page at 0.
        if (loadedPages != null) {
            myViewPager.setCurrentItem(currentPages.get(fantasyPsEntity.getJournalSeq()));
        }
        // Listeners receive loadedPages rather than the copy, so they can tell an unloaded period
        // (null) from a loaded one.
        iv_to_left.setOnClickListener(new PreviousPageClickListener(this, loadedPages, fantasyPsEntity, myViewPager));

        iv_to_right.setOnClickListener(new NextPageClickListener(this, loadedPages, fantasyPsEntity, myViewPager));

        myViewPager.setOnPageChangeListener(new FantasyPsPageChangeListener(this, fantasyPsEntity));

        myViewPager.setOnSingleTouchListener(new FantasyPsSingleTouchListener(this, fantasyPsEntity, loadedPages));

        myViewPager.setOnLoadMoreListener(new FantasyPsLoadMoreListener(this, loadedPages, fantasyPsEntity, myViewPager));

        return convertView;
    }

    @Override
    public int getCount() {
        return fantasyPsEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
