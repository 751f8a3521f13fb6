/*
 * Shows one feed type, xShowType, as a list that can be pulled in both directions. initView
 * creates the adapter over xShowListEntities and adds a header. init requests the current page and
 * this type's banner, with responses going to XShowImageListHandler, and attaches
 * XShowImageListRefreshListener. refreshData resets paging to page 1, and parseXshowList reshapes
 * product groups into fixed-width rows.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hh.loseface.adapter.XShowAdapter;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;
import entity.ProductEntity;
import entity.XShowListEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import app.common.AppConstants;

public class XShowImageList extends PullToRefreshListView {

	/**
	 * Feed type sent with every request; the attribute constructor leaves it null, and the value
	 * "1" also enables the adapter's number display.
	 */
	String xShowType;
	boolean isLoadMore;
	
	private static final int DEFAULT_PAGE = 1;
	/**
	 * Starts at 1, and refreshData puts it back there along with setting isRefresh to true and
	 * isLoadMore to false.
	 */
	int currentPage = DEFAULT_PAGE;
	boolean isRefresh = true;
	
	boolean hasInited;
	
	boolean hasAddBanner = false;
	
	List<XShowListEntity> xShowListEntities;
	
	
	
	XShowAdapter xShowAdapter;
	
	Context mContext;
	private LayoutInflater layoutInflater;
	
	Handler handler = new XShowImageListHandler(this);
	
	Handler completeHandler = new XShowImageListCompleteHandler(this);

	public XShowImageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setMode(PullToRefreshBase.Mode.BOTH);
		setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		initView();
	}
	

	public XShowImageList(Context context, String xShowType) {
		super(context, PullToRefreshBase.Mode.BOTH, PullToRefreshBase.AnimationStyle.FLIP);
		this.mContext = context;
		this.xShowType = xShowType;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setMode(PullToRefreshBase.Mode.BOTH);
		setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		initView();
	}
	
	private void initView() {
		xShowListEntities = new ArrayList<XShowListEntity>();
		xShowAdapter = new XShowAdapter(mContext, xShowListEntities);
		setAdapter(xShowAdapter);
		xShowAdapter.setXShowType(xShowType);
		if("1".equals(xShowType))
			xShowAdapter.showNum();
		
		// The header is inflated without a parent and added above the feed items.
		getRefreshableView().addHeaderView(layoutInflater.inflate(R.layout.header_xshow_list, null));
		getRefreshableView().setDivider(null);
	}

	public void init(){
		if(!hasInited){
			RequestManager.requestXShow(handler, xShowType, AppConstants.RefreshMode.request, currentPage);
			RequestManager.requestBannerIndex(handler, "show", xShowType);
			setOnRefreshListener(new XShowImageListRefreshListener(this) );
		}
	}
	
	public void refreshData() {
		// Ignored until hasInited is set; otherwise it restarts at page 1 and restores Mode.BOTH
		// so that pulling up can load more again.
		if(hasInited){
			isRefresh = true;
			isLoadMore = false;
			currentPage = DEFAULT_PAGE;
			setMode(PullToRefreshBase.Mode.BOTH);
			RequestManager.requestXShow(handler, xShowType, AppConstants.RefreshMode.request, DEFAULT_PAGE);
		}
		
	}
	
	private void initHead() {
	}
	
	
	
	/** 将每组商品按每行 col 个拆分成多行，最后一行带上该组的 banObject 和 drObject */
	final List<XShowListEntity> parseXshowList(List<XShowListEntity> xShows,int col){
		List<XShowListEntity> resultList = new ArrayList<XShowListEntity>();
		for(int j=0; j< xShows.size(); j++){
			XShowListEntity xShowListEntity = xShows.get(j);
			List<ProductEntity> ps = xShowListEntity.productList;
			// Example: 7 products with col 3 give rowNum 2 and remainder 1, so rowNum becomes 3
			// and the rows take positions 0-2, 3-5 and 6. col must be above zero.
			int rowNum = ps.size() / col;
			int remainder = ps.size() % col;
			boolean hasRemainder = false;
			if(remainder != 0){
				rowNum++;
				hasRemainder = true;
			}
			// A group with no products makes zero rows, so its banObject and drObject do not reach
			// the result.
			for(int i=0; i<rowNum; i++){
				XShowListEntity entity = new XShowListEntity();
				int num = col;
				if(i == rowNum - 1){
					// With an exact multiple, such as 6 products and col 3, the last row holds a
					// full 3.
					num = hasRemainder ? remainder : col;
					entity.banObject = xShowListEntity.banObject;
					entity.drObject = xShowListEntity.drObject;
				}
					
				List<ProductEntity> productEntityList = new ArrayList<ProductEntity>();
				for(int k=0; k<num; k++){
					int pos = (i * col) + k;
					productEntityList.add(ps.get(pos));
				}
				entity.productList = productEntityList;
				resultList.add(entity);
			}
		}
		
		return resultList;
	}



}
