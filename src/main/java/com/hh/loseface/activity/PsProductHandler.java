/*
 * Turns request replies for the ps detail screen into state on PsProductActivity: the source list,
 * the current source, products, comment lists and toasts. 1119 loads a set of sources, picks the
 * current one and requests its first product page; 1117 fills or extends the products and tells
 * completeHandler 0, or 1 when loading more found nothing. 1055, 1063 and 1073 each request the
 * first comment page again, and its reply, 1061, goes into the adapter and, while replySrc is set,
 * into the header list.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.DiscussAdapter;

import app.common.AppConstants;
import app.common.FileNameUtils;
import app.common.StorageUtils;
import entity.DiscussEntity;
import entity.DiscussSubmitEntity;
import entity.PsProductEntity;
import entity.PsProductListEntity;
import entity.PsSrcResponseEntity;
import entity.UploadResultEntity;
import request.RequestManager;
import util.FileUtil;
import util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒图详情的请求结果：一期的求P（1119）、一个求P和它的P图（1117）、评论、回复、上传、下载、举报
 */
class PsProductHandler extends Handler {
	final PsProductActivity activity;
	/** The cached source image that 1080 copies into the gallery. */
	File downloadFile;

	PsProductHandler(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1119:
			activity.psSrcResponseEntity = (PsSrcResponseEntity) msg.obj;
			// Cleared before filling, so a repeated reply does not duplicate sources.
			activity.psSrcList.clear();
			if (activity.psSrcResponseEntity.list != null) {
				activity.psSrcList.addAll(activity.psSrcResponseEntity.list);
			}
			// With no sources, nothing is selected or requested after the toast.
			if (activity.psSrcList.isEmpty()) {
				ToastUtil.showShort("这一期还没有求P");
				break;
			}
			// A joinId sent with the state opens that src; set before the pager gets its listener.
			if (activity.joinId != null) {
				activity.getCurrentSrcPage(activity.joinId);
			}
			activity.initData(activity.psSrcList);
			// currentSrcPage, possibly moved by getCurrentSrcPage, picks the source; joinId and
			// productId then follow it, so later requests target that source.
			activity.psSrcEntity = activity.psSrcList.get(activity.currentSrcPage);
			activity.joinId = activity.psSrcEntity.id;
			activity.productId = activity.psSrcEntity.productId;
			activity.initDetail(activity.psSrcEntity);
			RequestManager.requestPsList(this, activity.joinId, activity.currentStatePage);
			break;
		case 1120:
			ToastUtil.showShortError("数据加载失败", msg);
			break;
		case 1117: {
			PsProductListEntity result = (PsProductListEntity) msg.obj;
			activity.psSrcEntity = result.topObj;
			// An empty source list here means the screen was opened for a single source, without a
			// 1119 reply.
			if (activity.psSrcList.isEmpty()) {
				// Opened by joinId: the request is the only src.
				activity.psSrcList.add(result.topObj);
				activity.initData(activity.psSrcList);
			} else {
				activity.psSrcList.set(activity.currentSrcPage, result.topObj);
			}
			// A refresh replaces the products and header; otherwise results are appended for load
			// more.
			if (activity.isRefresh) {
				activity.productId = result.topObj.productId;
				activity.initDetail(result.topObj);
				activity.psProductList.clear();
			}
			// completeHandler gets 1 only when a load more came back empty; every other case sends
			// 0.
			if (result.list != null && result.list.size() > 0) {
				activity.psProductList.addAll(result.list);
				activity.completeHandler.sendEmptyMessage(0);
			} else if (activity.isLoadMore) {
				ToastUtil.showShort("没有更多数据了~");
				activity.completeHandler.sendEmptyMessage(1);
			} else {
				activity.completeHandler.sendEmptyMessage(0);
			}
			activity.psProductAdapter.notifyDataSetChanged();
			// From the preview's "评论": comment on the page that was shown (0 = the src).
			if (activity.discussPosition >= 0 && activity.discussPosition <= activity.psProductList.size()) {
				activity.discussItem(activity.discussPosition);
			}
			break;
		}
		case 1118:
			activity.completeHandler.sendEmptyMessage(0);
			// Only a failed load more lowers currentStatePage; a failed refresh leaves it as it
			// is.
			if (activity.isLoadMore) {
				activity.currentStatePage--;
			}
			ToastUtil.showShort("数据加载失败");
			break;
		case 1054:
			ToastUtil.showShortError("点赞失败", msg);
			break;
		case 1055:
			ToastUtil.showShort("评论成功");
			// Every product whose productId matches gets its comment count raised by one.
			for (PsProductEntity entity : activity.psProductList) {
				if (entity.productId.equals(activity.productId)) {
					entity.discussCount++;
				}
			}
			RequestManager.requestMoreDiscussList(this, activity.productId, 1);
			activity.showEditLayout(false, false);
			break;
		case 1056:
			ToastUtil.showShortError("评论失败", msg);
			break;
		case 1061: {
			List<DiscussEntity> list = (List<DiscussEntity>) msg.obj;
			// A null reply is treated as an empty list, so the stored comments are cleared rather
			// than kept.
			if (list == null) {
				list = new ArrayList<DiscussEntity>();
			}
			activity.psProductAdapter.setDiscussList(activity.productId, list);
			// replySrc sends the comments to the header list of the source; otherwise the product
			// rows are redrawn.
			if (activity.replySrc) {
				showSrcDiscuss(list);
			} else {
				activity.psProductAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 1062:
			ToastUtil.showShort("评论加载失败");
			break;
		case 1063:
			ToastUtil.showShort("回复成功");
			RequestManager.requestMoreDiscussList(this, activity.productId, 1);
			break;
		case 1064:
			ToastUtil.showShortError("回复失败", msg);
			break;
		case 1073:
			RequestManager.requestMoreDiscussList(this, activity.productId, 1);
			break;
		case 1074:
			ToastUtil.showShortError("评论点赞失败", msg);
			break;
		case 1077:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// An uploaded picture is sent as an image comment (type 2).
			if (activity.discussProduct) {
				activity.discussSubmitEntity = new DiscussSubmitEntity();
				activity.discussSubmitEntity.type = AppConstants.ContentType.image;
				activity.discussSubmitEntity.imageUrl = ((UploadResultEntity) msg.obj).url;
				RequestManager.requestDiscussProduct(this, activity.productId, activity.discussSubmitEntity);
			}
			break;
		case 1078:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtil.showShortError("图片上传失败", msg);
			break;
		case 1080: {
			String fileName = FileNameUtils.getFileName();
			File file = new File(StorageUtils.SAVE_DIR, fileName);
			// The cached file is copied to the save folder, and a media scan broadcast makes the
			// copy show in the gallery.
			FileUtil.copyFile(downloadFile.getAbsolutePath(), file.getAbsolutePath());
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
			ToastUtil.showShort("已经成功保存在/X秀/" + fileName);
			break;
		}
		case 1081:
			ToastUtil.showShortError("下载失败", msg);
			break;
		case 1082:
			ToastUtil.showShort("举报成功");
			// A successful report closes the screen.
			activity.finish();
			break;
		case 1083:
			ToastUtil.showShortError("举报失败", msg);
			break;
		}
	}

	/** The src's comments go into the header list, sized to show every row. */
	private void showSrcDiscuss(List<DiscussEntity> list) {
		ListView listView = activity.header_discuss_listview;
		DiscussAdapter adapter = new DiscussAdapter(activity, list, this);
		adapter.setOnDiscussListener(new ProductDiscussListener(activity));
		listView.setAdapter(adapter);
		// Each row is measured at screen width with no height limit, and its divider is added;
		// three 120-pixel rows with 2-pixel dividers give 366.
		int height = 0;
		for (int i = 0; i < list.size(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(MeasureSpec.makeMeasureSpec(AppConfig.mScreenWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		listView.getLayoutParams().height = height;
		listView.requestLayout();
		listView.setVisibility(View.VISIBLE);
		// The flag shows an invitation to comment when the list is empty, and a plain heading
		// otherwise.
		activity.header_tv_discuss_flag.setText(list.isEmpty() ? "还没有评论，快来抢沙发吧" : "评论");
		activity.header_tv_discuss_flag.setVisibility(View.VISIBLE);
	}
}
