/*
 * Handles the asynchronous answers for ProductDetailActivity. These cover the work's details,
 * praise and stamp actions, the comment list and its paging, comment and reply posting, and image
 * uploads for picture comments. They also cover saving the image, reporting, loading further works
 * into the image pager, and visibility changes or deletion. Most cases write the activity's shared
 * fields (productEntity, productList, discussList, currentPage, isRefresh, isLoadMore) and then
 * redraw. Several successes follow up with a new request for the details or the whole comment
 * list.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hh.loseface.adapter.ImagePagerAdapter;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import app.common.AppConstants;
import app.common.FileNameUtils;
import app.common.StorageUtils;
import event.CircleEventPoster;
import entity.DiscussEntity;
import entity.DiscussListResult;
import entity.DiscussSubmitEntity;
import entity.ProductDetailResult;
import entity.ProductEntity;
import entity.XShowListEntity;
import entity.UploadResultEntity;
import request.RequestManager;
import util.FileUtil;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ProductDetailHandler extends Handler {
    final ProductDetailActivity activity;

    ProductDetailHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1049: {
                ProductDetailResult result = (ProductDetailResult) msg.obj;
                // Decided before productEntity is replaced. The pager is rebuilt only when the
                // activity had no entity, or one without a url, such as a work opened with only
                // its id. If a url was already there, the pager is left alone.
                boolean needInvalidata = activity.productEntity == null || StringUtil.isEmpty(activity.productEntity.url);
                if (result.pmProductInfoDto != null) {
                    activity.productEntity = result.pmProductInfoDto;
                }
                if (needInvalidata) {
                    // Slot 0 holds the opened work: it is added when the list is empty and
                    // overwritten otherwise.
                    if (activity.productList.size() == 0) {
                        activity.productList.add(activity.productEntity);
                    } else {
                        activity.productList.set(0, activity.productEntity);
                    }
                    // A new ImagePagerAdapter over productList is set, and the pager is moved back
                    // to currentProductIndex, since a fresh adapter does not keep the earlier
                    // position.
                    activity.preview_image_pager.setAdapter(new ImagePagerAdapter(activity, activity.productList));
                    activity.preview_image_pager.setCurrentItem(activity.currentProductIndex);
                }
                // imagehasLoad makes the owner's avatar load only once, although the details may
                // be requested again after each praise or stamp.
                if (!activity.imagehasLoad) {
                    activity.imageLoader.displayImage(activity.productEntity.headImageUrl, activity.iv_user, activity.getNormalOption());
                    activity.imagehasLoad = true;
                }
                activity.initProductDetail(activity.productEntity);
                activity.initPraiseUserList(result.userList);
                // An entity sent with only its id learns its owner and status here.
                activity.switchPublicState();
            }
            break;
            case 1053:
                int type = msg.arg1;
                // Praise only adds. A praiseCount of "12" is shown as 13, the praise state is
                // turned on, and the stamp state is kept as hasC reports.
                if (type == AppConstants.PraiseAction.praise) {
                    int newPraise = Integer.parseInt(activity.productEntity.praiseCount) + 1;
                    activity.tv_praise.setText(StringUtil.getNum(String.valueOf(newPraise)));
                    activity.setPraiseState(true, activity.productEntity.hasC());
                } else if (type == AppConstants.PraiseAction.unpraise) {
                    int newStamp = Integer.parseInt(activity.productEntity.stampCount);
                    if (activity.productEntity.hasC()) {
                        newStamp--;
                        activity.setPraiseState(activity.productEntity.hasZ(), false);
                    } else {
                        newStamp++;
                        activity.setPraiseState(activity.productEntity.hasZ(), true);
                    }
                    activity.tv_unpraise.setText(StringUtil.getNum(String.valueOf(newStamp)));
                }
                // The counts above are computed locally; the details are requested again so
                // productEntity's counts and flags catch up before the next tap.
                RequestManager.requestImageDetail(activity.handler, activity.productEntity.productId);
                break;
            case 1054:
                ToastUtil.showShortError("操作失败", msg);
                break;
            case 1055:
                ToastUtil.showShort("作品评论成功");
                RequestManager.requestDiscussList(activity.handler, activity.productEntity.productId);
                // The comment editor is closed on success and on failure alike.
                activity.showEditLayout(false, false);
                break;
            case 1056:
                ToastUtil.showShortError("作品评论失败", msg);
                activity.showEditLayout(false, false);
                break;
            case 1059:
                DiscussListResult result = (DiscussListResult) msg.obj;
                List<DiscussEntity> hotList = result.hotList;
                // Hot comments are rebuilt from scratch: old views are removed first, and the
                // heading is hidden when there are none.
                activity.hot_discuss_layout.removeAllViews();
                if (hotList != null && hotList.size() > 0) {
                    activity.tv_hotdiscuss.setVisibility(View.VISIBLE);
                    activity.initHotDiscuss(activity.hot_discuss_layout, hotList);
                } else {
                    activity.tv_hotdiscuss.setVisibility(View.GONE);
                }
                List<DiscussEntity> newList = result.newList;
                activity.discussList.clear();
                // A full reload replaces discussList with newList: page 1, after a comment, a reply or
                // a praise too, so paging starts over as after init().
                activity.discussList.addAll(newList);
                activity.currentPage = 1;
                // BOTH re-enables pull-up that an exhausted comment list may have turned off.
                activity.commentListView.setMode(PullToRefreshBase.Mode.BOTH);
                activity.adapter.notifyDataSetChanged();
                // 0 only ends the refresh spinner.
                activity.completeHandler.sendEmptyMessage(0);
                break;
            case 1061:
                List<DiscussEntity> mList = (List<DiscussEntity>) msg.obj;
                if (mList != null && mList.size() > 0) {
                    // The clear happens only for a non-empty refresh, and the append below runs
                    // for any non-null list. An empty refresh therefore keeps the old comments,
                    // and an empty non-null page adds nothing.
                    if (activity.isRefresh)
                        activity.discussList.clear();
                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    // An empty load-more page sends 1 to end paging. An empty first page shows a
                    // toast that no comments have been posted yet.
                    if (activity.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        activity.completeHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showShort("您还没有发表任何评论");
                        activity.completeHandler.sendEmptyMessage(0);
                    }
                }
                if (mList != null) {
                    activity.discussList.addAll(mList);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 1062:
                activity.completeHandler.sendEmptyMessage(0);
                // currentPage was advanced before the request; stepping it back lets the next
                // pull-up ask for the same page again.
                if (activity.isLoadMore) {
                    activity.currentPage--;
                }
                break;
            case 1063:
                // A reply is shown by fetching the whole comment list again rather than inserting
                // it locally.
                ToastUtil.showShort("回复成功");
                RequestManager.requestDiscussList(activity.handler, activity.productEntity.productId);
                break;
            case 1064:
                ToastUtil.showShortError("回复失败", msg);
                break;
            case 1073:
                RequestManager.requestDiscussList(activity.handler, activity.productEntity.productId);
                break;
            case 1074:
                ToastUtil.showShortError("评论点赞失败", msg);
                break;
            case 1077:
                // The dialog is closed if one exists, on both the result and the 1078 path.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                UploadResultEntity entity = (UploadResultEntity) msg.obj;
                // Only when discussProduct is set does an upload become an image comment. A new
                // DiscussSubmitEntity of image type carries the uploaded url and is posted against
                // the current productId. Otherwise the upload result is dropped.
                if (activity.discussProduct) {
                    activity.discussSubmitEntity = new DiscussSubmitEntity();
                    activity.discussSubmitEntity.type = AppConstants.ContentType.image;
                    activity.discussSubmitEntity.imageUrl = entity.url;
                    RequestManager.requestDiscussProduct(activity.handler, activity.productEntity.productId, activity.discussSubmitEntity);
                }
                break;
            case 1078:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 1080:
                String fileName = FileNameUtils.getFileName();
                File file = new File(StorageUtils.SAVE_DIR, fileName);
                FileUtil.copyFile(activity.sourceFile.getAbsolutePath(), file.getAbsolutePath());
                Uri uri = Uri.parse("file://" + file);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtil.showShort("已经成功保存在/X秀/" + fileName);
                break;
            case 1081:
                ToastUtil.showShortError("下载失败", msg);
                break;
            case 1082:
                ToastUtil.showShort("举报图片成功");
                // A successful report closes the screen.
                activity.finish();
                break;
            case 1083:
                ToastUtil.showShortError("举报图片失败", msg);
                break;
            case 1047: {
                // 下一页作品：列表里还没有的接在后面
                int size = activity.productList.size();
                // ids starts with every productId already in productList. Set.add returns false
                // for a duplicate, so each work is appended at most once, even when it repeats
                // across groups. For example, with A and B listed and groups [B, C] and [C, D],
                // only C and D are added.
                Set<String> ids = new HashSet<String>();
                for (ProductEntity product : activity.productList) {
                    ids.add(product.productId);
                }
                for (XShowListEntity group : (List<XShowListEntity>) msg.obj) {
                    for (ProductEntity product : group.productList) {
                        if (ids.add(product.productId)) {
                            activity.productList.add(product);
                        }
                    }
                }
                // An unchanged size means nothing new came back: either the answer was empty or
                // every work was already listed.
                if (activity.productList.size() == size) {
                    ToastUtil.showShort("没有更多数据了~");
                } else {
                    // The pager's existing adapter is notified instead of being replaced, so the
                    // page being viewed stays put.
                    activity.preview_image_pager.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 1109:
                ProductDetailResult statusResult = (ProductDetailResult) msg.obj;
                // The refreshed entity replaces both productEntity and the entry at
                // currentProductIndex, keeping the pager list and the detail fields in step.
                if (statusResult.pmProductInfoDto != null) {
                    activity.productEntity = statusResult.pmProductInfoDto;
                    activity.productList.set(activity.currentProductIndex, activity.productEntity);
                }
                activity.switchPublicState();
                // currentStatus picks the toast. "1" means visible only to oneself, "2" means
                // visible to everyone, and "3" means deleted, which also closes the screen; any
                // other value shows no toast.
                if (activity.currentStatus.equals("1")) {
                    ToastUtil.showShort("作品仅自己可见");
                } else if (activity.currentStatus.equals("2")) {
                    ToastUtil.showShort("作品所有人可见");
                } else if (activity.currentStatus.equals("3")) {
                    ToastUtil.showShort("删除作品成功");
                    activity.finish();
                }
                // The home feed is asked to refresh after every status change, deletion included.
                CircleEventPoster.postRefreshHome(true, true);
                break;
        }
    }
}
