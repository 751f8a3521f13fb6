/*
 * Shows one product inside a pull-to-refresh comment list, whose header holds a square image
 * pager, the author, the description, labels, praising users and hot comments. onCreate finds the
 * product in the intent extras (a full entity, a list, or only an id), sets up the pager, and
 * calls init to request the detail and the first page of comments. Each request is given handler,
 * so its reply comes back there as a message. The bottom of the screen shows either the
 * praise/stamp bar or the comment editor, switched by showEditLayout. discussProduct decides
 * whether a send posts a comment on the product or a reply to discussId and receiveUserId. A
 * picture chosen for a comment is scaled down, saved and uploaded before it is posted.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.DiscussAdapter;
import com.hh.loseface.adapter.ImagePagerAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.EmojiDiscussGridView;
import com.hh.loseface.content.ImageDiscussGridView;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.hh.loseface.view.MyViewPager;
import com.hh.loseface.widget.ProgressDialog;
import com.hh.loseface.widget.ShareDialog;
import com.rongc.shxj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.FileNameUtils;
import app.common.ImageUtils;
import app.common.StorageUtils;
import entity.DiscussEntity;
import entity.DiscussSubmitEntity;
import entity.ImageMessage;
import entity.ProductEntity;
import entity.UserEntity;
import listener.EmojiSelectDiscussListener;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 作品详情：图片翻页、作者、赞 / 踩、赞过的人、标签、热门评论和评论列表，底部评论栏（文字 / 表情 / 图片）。
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, EmojiSelectDiscussListener, MyViewPager.OnLoadMoreListener {
    /**
     * The product whose detail, comments and menu are shown; every request here uses its
     * productId.
     */
    ProductEntity productEntity;
    /**
     * Backs the image pager; currentProductIndex points into it, and onLoadMore derives the next
     * page number from its size.
     */
    List<ProductEntity> productList = new ArrayList<ProductEntity>();
    /** 作品列表来自的秀场标签：翻过最后一张时加载它的下一页 */
    String xShowType;
    /**
     * Position of productEntity in productList, found by productId in onCreate; it stays 0 when no
     * item matches.
     */
    int currentProductIndex;
    boolean imagehasLoad;
    List<DiscussEntity> discussList = new ArrayList<DiscussEntity>();
    /**
     * Comment paging state; isRefresh starts true and currentPage starts at 1, the value init also
     * restores.
     */
    boolean isRefresh = true;
    boolean isLoadMore;
    int currentPage = 1;
    /** "1" only me, "2" everyone, "3" deleted: the status last sent. */
    String currentStatus;
    /**
     * Comment that a reply is sent to, used by the send button only while discussProduct is false.
     */
    String discussId;
    /**
     * User who receives that reply, paired with discussId.
     */
    String receiveUserId;
    /** true 评论作品，false 回复评论 */
    boolean discussProduct = true;
    /**
     * The last text or emoji comment built for the product, which is rebuilt on each send.
     */
    DiscussSubmitEntity discussSubmitEntity;
    File sourceFile;
    /**
     * Camera output path kept by onLocalChoosed and handed to ImageUtils.pickedPath when the
     * result arrives.
     */
    private String takePhoto;

    MyViewPager preview_image_pager;
    ImageView iv_user;
    private TextView tv_username;
    private TextView tv_description;
    private LinearLayout label_layout;
    private LinearLayout praise_user_layout;
    TextView tv_praise;
    TextView tv_unpraise;
    TextView tv_hotdiscuss;
    LinearLayout hot_discuss_layout;
    PullToRefreshListView commentListView;
    /**
     * DiscussAdapter over discussList, kept as a BaseAdapter so it can be notified after the list
     * changes.
     */
    BaseAdapter adapter;
    /**
     * The comment editor bar; showEditLayout keeps either it or image_msg_layout on screen.
     */
    View discuss_edit_layout;
    View image_msg_layout;
    EditText edit_discuss;
    Button btnMore;
    Button btn_send_discuss;
    private ImageView iv_emoticons;
    EmojiDiscussGridView emojiDiscussGridView;
    ImageDiscussGridView imageDiscussGridView;
    /**
     * The title-bar "more" menu, one third of the screen wide, whose items are set by
     * switchPublicState.
     */
    PopupWindow popupWindow;
    private View popupView;
    /**
     * Created just before each image upload starts.
     */
    ProgressDialog progressDialog;
    /**
     * Receives the replies to the requests made here and by the comment adapter.
     */
    Handler handler = new ProductDetailHandler(this);
    Handler completeHandler = new ProductDetailCommentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initTitleBar(R.string.product_detail, R.drawable.back_btn, R.drawable.more_right, 0, 0);
        findView();
        // The full entity comes first; the id-only and list-only cases below fill it in when it is
        // missing.
        productEntity = (ProductEntity) getIntent().getSerializableExtra("productEntity");
        // Unchecked cast of the serialized list; when the extra is absent, productList stays
        // empty.
        List<ProductEntity> list = (List<ProductEntity>) getIntent().getSerializableExtra("productList");
        if (list != null) {
            productList.addAll(list);
        }
        // Banners send only the id (as whatever type the banner holds); the detail fills the rest.
        if (productEntity == null && getIntent().getExtras() != null && getIntent().getExtras().get("productId") != null) {
            productEntity = new ProductEntity();
            productEntity.productId = String.valueOf(getIntent().getExtras().get("productId"));
        } else if (productEntity == null && productList.size() > 0) {
            // When there is neither an entity nor an id, the first product in the list is shown.
            productEntity = productList.get(0);
        }
        // Every item is checked, so if the id appears twice, the last match wins.
        for (int i = 0; i < productList.size(); i++) {
            if (productEntity.productId.equals(productList.get(i).productId)) {
                currentProductIndex = i;
            }
        }
        // An entity without an image url waits for the detail (1049), which builds the pager.
        if (!StringUtil.isEmpty(productEntity.url)) {
            // A single entity becomes a one-page pager, so the adapter always has at least the
            // shown product.
            if (productList.size() == 0) {
                productList.add(productEntity);
            }
            preview_image_pager.setAdapter(new ImagePagerAdapter(this, productList));
            preview_image_pager.setCurrentItem(currentProductIndex);
            initProductDetail(productEntity);
        }
        // The page listener is attached after setCurrentItem, whatever the url case.
        preview_image_pager.setOnPageChangeListener(new ProductDetailPageChangeListener(this));
        xShowType = getIntent().getStringExtra("xShowType");
        // Only a list that came from a show tag can page further; without xShowType the pager gets
        // no load-more listener.
        if (!StringUtil.isEmpty(xShowType)) {
            preview_image_pager.setOnLoadMoreListener(this);
        }
        // Runs even when the url was present, so the header filled from the intent is refreshed by
        // the detail reply.
        init(productEntity);
        // Needs productEntity set, because the menu depends on its owner and public state.
        switchPublicState();
    }

    /**
     * Finds the bottom-bar views, builds the list header around the pager and product info, wires
     * the listeners and builds the menu popup; it must run before anything reads these fields.
     */
    private void findView() {
        commentListView = (PullToRefreshListView) findViewById(R.id.commentListView);
        image_msg_layout = findViewById(R.id.image_msg_layout);
        discuss_edit_layout = findViewById(R.id.discuss_layout);
        edit_discuss = (EditText) findViewById(R.id.edit_discuss);
        btnMore = (Button) findViewById(R.id.btn_more);
        btn_send_discuss = (Button) findViewById(R.id.btn_send_discuss);
        iv_emoticons = (ImageView) findViewById(R.id.iv_emoticons);
        emojiDiscussGridView = (EmojiDiscussGridView) findViewById(R.id.emojiDiscussGridView);
        imageDiscussGridView = (ImageDiscussGridView) findViewById(R.id.imageDiscussGridView);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_unpraise = (TextView) findViewById(R.id.tv_unpraise);

        View headView = getLayoutInflater().inflate(R.layout.header_product_detail, null);
        preview_image_pager = (MyViewPager) headView.findViewById(R.id.preview_image_pager);
        // The header pager is made square at screen width, for example 1080×1080 on a screen 1080
        // pixels wide, by editing its layout params before layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview_image_pager.getLayoutParams();
        params.width = AppConfig.mScreenWidth;
        params.height = AppConfig.mScreenWidth;
        iv_user = (ImageView) headView.findViewById(R.id.iv_user);
        tv_username = (TextView) headView.findViewById(R.id.tv_username);
        tv_description = (TextView) headView.findViewById(R.id.tv_description);
        label_layout = (LinearLayout) headView.findViewById(R.id.label_layout);
        praise_user_layout = (LinearLayout) headView.findViewById(R.id.praise_user_layout);
        tv_hotdiscuss = (TextView) headView.findViewById(R.id.tv_hotdiscuss);
        hot_discuss_layout = (LinearLayout) headView.findViewById(R.id.hot_discuss_layout);

        preview_image_pager.setOnSingleTouchListener(new ProductDetailSingleTouchListener(this));
        iv_user.setOnClickListener(this);
        tv_praise.setOnClickListener(this);
        tv_unpraise.setOnClickListener(this);
        findViewById(R.id.tv_discuss).setOnClickListener(this);
        btn_send_discuss.setOnClickListener(this);
        edit_discuss.addTextChangedListener(new ProductDetailDiscussTextWatcher(this));
        emojiDiscussGridView.setEmojiSelectDiscussListener(this);
        imageDiscussGridView.setEmojiSelectDiscussListener(this);

        // The header goes in before the adapter (older ListViews refuse it afterwards).
        commentListView.getRefreshableView().addHeaderView(headView);
        // BOTH allows pulling down to refresh and pulling up to load more comments.
        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        DiscussAdapter discussAdapter = new DiscussAdapter(this, discussList, handler);
        discussAdapter.setOnDiscussListener(new ProductDetailReplyListener(this));
        adapter = discussAdapter;
        commentListView.setAdapter(adapter);
        commentListView.setOnRefreshListener(new ProductDetailRefreshListener(this));
        commentListView.setOnTouchListener(new ProductDetailDiscussTouchListener(this));

        popupView = getLayoutInflater().inflate(R.layout.popup_product_more, null);
        // Width is a third of the screen, 360 pixels on a 1080-pixel screen; the height wraps the
        // menu items.
        popupWindow = new PopupWindow(popupView, AppConfig.mScreenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, together with focusable and
        // outside-touchable, lets a tap outside or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupView.findViewById(R.id.tv_chat).setOnClickListener(new ProductDetailChatClick(this));
        popupView.findViewById(R.id.tv_download).setOnClickListener(new ProductDetailDownloadClick(this));
        popupView.findViewById(R.id.tv_report).setOnClickListener(new ProductDetailReportClick(this));
        popupView.findViewById(R.id.tv_toggle_public).setOnClickListener(new ProductDetailTogglePublicClick(this));
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new ProductDetailDeleteClick(this));
        // Share is handled by this activity's onClick, unlike the other menu items.
        popupView.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    /** 重新加载作品详情和第一页评论 */
    final void init(ProductEntity entity) {
        // currentPage goes back to 1 before the first comment page is requested, so later pages
        // count from here.
        currentPage = 1;
        RequestManager.requestImageDetail(handler, entity.productId);
        RequestManager.requestDiscussList(handler, entity.productId);
    }

    /**
     * Fills the header text, counts and praise colours from one entity; it can run again for a new
     * entity because the label row is cleared before it is refilled.
     */
    final void initProductDetail(ProductEntity entity) {
        tv_username.setText(entity.nickName);
        tv_description.setText(entity.description);
        tv_praise.setText(StringUtil.getNum(entity.praiseCount));
        tv_unpraise.setText(StringUtil.getNum(entity.stampCount));
        setPraiseState(entity.hasZ(), entity.hasC());
        // 标签：点击搜索
        label_layout.removeAllViews();
        if (!StringUtil.isEmpty(entity.label)) {
            // "a,b" gives two labels; "a,,b" also gives an empty middle label, because split keeps
            // inner empty strings and drops only trailing ones.
            for (String label : entity.label.split(",")) {
                TextView tv_label = (TextView) getLayoutInflater().inflate(R.layout.item_product_label, label_layout, false);
                tv_label.setText(label);
                tv_label.setOnClickListener(new ProductDetailSearchClick(this));
                label_layout.addView(tv_label);
            }
        }
    }

    /**
     * Rebuilds the row of praising users' avatars; a null list just leaves the row empty.
     */
    final void initPraiseUserList(List<UserEntity> userList) {
        praise_user_layout.removeAllViews();
        if (userList == null) {
            return;
        }
        // The avatar side is a tenth of the screen width: 1080 gives 108-pixel squares with a
        // right gap of 108/5 = 21 pixels.
        int size = AppConfig.mScreenWidth / 10;
        for (UserEntity user : userList) {
            ImageView iv_praise_user = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 0, size / 5, 0);
            iv_praise_user.setLayoutParams(params);
            imageLoader.displayImage(user.headImageUrl, iv_praise_user, getNormalOption());
            // The tag carries the user, so one shared listener type can tell which avatar was
            // tapped.
            iv_praise_user.setTag(user);
            iv_praise_user.setOnClickListener(new ProductDetailUserTagClick(this));
            praise_user_layout.addView(iv_praise_user);
        }
    }

    /**
     * Only adds views and never clears layout, so a reload that should replace the hot comments
     * has to empty layout first.
     */
    final void initHotDiscuss(LinearLayout layout, List<DiscussEntity> hotList) {
        if (hotList == null) {
            return;
        }
        for (DiscussEntity entity : hotList) {
            View view = getLayoutInflater().inflate(R.layout.item_discuss, layout, false);
            DiscussAdapter.bindDiscuss(this, view, entity, getNormalOption());
            view.findViewById(R.id.iv_discuss_user).setOnClickListener(new ProductDetailUserHomeClick(this, entity));
            // Only non-text comments (emoji or image) get a tap handler on their image for
            // preview.
            if (entity.type != AppConstants.ContentType.text) {
                view.findViewById(R.id.iv_discuss_image).setOnClickListener(new ProductDetailImagePreviewClick(this, entity));
            }
            view.findViewById(R.id.tv_discuss_praise).setOnClickListener(new ProductDetailDiscussRequestClick(this, entity));
            view.findViewById(R.id.tv_discuss_reply).setOnClickListener(new ProductDetailReplyClick(this, entity));
            view.setOnClickListener(new ProductDetailDiscussDetailClick(this, entity));
            layout.addView(view);
        }
    }

    /** 已赞不能再赞；赞 / 踩过的显示红色 */
    final void setPraiseState(boolean praised, boolean stamped) {
        // Only praise is disabled once it has been done; stamping stays tappable either way.
        tv_praise.setEnabled(!praised);
        tv_praise.setTextColor(getResources().getColorStateList(praised ? R.color.red_black999_font_color : R.color.black999_red_font_color));
        tv_unpraise.setTextColor(getResources().getColorStateList(stamped ? R.color.red_black999_font_color : R.color.black999_red_font_color));
    }

    /** 菜单随作品状态变化：自己的作品可设公开 / 私密和删除，别人的可私信和举报 */
    final void switchPublicState() {
        // A null userId counts as not owned.
        boolean isOwner = productEntity.userId != null && productEntity.userId.equals(AppPrefs.getUserId());
        popupView.findViewById(R.id.tv_chat).setVisibility(isOwner ? View.GONE : View.VISIBLE);
        popupView.findViewById(R.id.tv_report).setVisibility(isOwner ? View.GONE : View.VISIBLE);
        popupView.findViewById(R.id.tv_toggle_public).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        popupView.findViewById(R.id.tv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        ((TextView) popupView.findViewById(R.id.tv_toggle_public)).setText(productEntity.isPublic() ? "仅自己可见" : "所有人可见");
    }

    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        // A login since the page opened (as the owner, say) changes the menu too.
        switchPublicState();
        // Drops below the title's right icon, moved down by a dimension resource.
        popupWindow.showAsDropDown(iv_right, 0, getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
    }

    /**
     * @param isVisible   是否显示评论栏（否则显示赞 / 踩栏）
     * @param isShowInput 是否显示输入法
     */
    final void showEditLayout(boolean isVisible, boolean isShowInput) {
        // Replies offer only a send button; product comments also offer the emoji and more
        // buttons, which matches onEmojiChoosed and image upload, since they post only to the
        // product.
        if (!discussProduct) {
            btnMore.setVisibility(View.GONE);
            btn_send_discuss.setVisibility(View.VISIBLE);
            iv_emoticons.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            btn_send_discuss.setVisibility(View.GONE);
            iv_emoticons.setVisibility(View.VISIBLE);
        }
        // The bar going out carries the animation whose start brings the other bar in.
        if (isVisible) {
            if (image_msg_layout.getVisibility() == View.VISIBLE) {
                Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                out.setAnimationListener(new ProductDetailEditShowAnimationListener(this));
                image_msg_layout.startAnimation(out);
                image_msg_layout.setVisibility(View.GONE);
            }
        } else {
            if (discuss_edit_layout.getVisibility() == View.VISIBLE) {
                Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                out.setAnimationListener(new ProductDetailImageMsgAnimationListener(this));
                discuss_edit_layout.startAnimation(out);
                discuss_edit_layout.setVisibility(View.GONE);
            }
            // Hiding the editor also wipes the text and any reply hint, and closes both panels.
            edit_discuss.setText("");
            edit_discuss.setHint("");
            showEmotions(false);
            showMoreImage(false);
        }
        // The keyboard follows isShowInput on its own, separately from which bar is shown.
        if (isShowInput) {
            edit_discuss.requestFocus();
            openKeyboard(edit_discuss);
        } else {
            closeKeyboard(edit_discuss);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user: {
                Intent intent = new Intent(this, UserHomeActivity.class);
                intent.putExtra("discussUserId", productEntity.userId);
                startActivity(intent);
                break;
            }
            // Praise and stamp use the same request and differ only in the action constant.
            case R.id.tv_praise:
                RequestManager.requestPraiseProduct(handler, productEntity.productId, AppConstants.PraiseAction.praise);
                break;
            case R.id.tv_unpraise:
                RequestManager.requestPraiseProduct(handler, productEntity.productId, AppConstants.PraiseAction.unpraise);
                break;
            case R.id.tv_discuss:
                // The comment button always switches to commenting on the product, which ends any
                // pending reply.
                discussProduct = true;
                showEditLayout(true, true);
                break;
            case R.id.btn_send_discuss: {
                String submitDiscuss = edit_discuss.getText().toString();
                if (StringUtil.isEmpty(submitDiscuss)) {
                    ToastUtil.showShort("还没输入任何评论哦");
                } else {
                    // A product comment leaves the editor open, while a reply closes it straight
                    // away.
                    if (discussProduct) {
                        discussSubmitEntity = new DiscussSubmitEntity();
                        discussSubmitEntity.type = AppConstants.ContentType.text;
                        discussSubmitEntity.content = submitDiscuss;
                        RequestManager.requestDiscussProduct(handler, productEntity.productId, discussSubmitEntity);
                    } else {
                        RequestManager.requestDiscussReply(handler, discussId, receiveUserId, submitDiscuss);
                        showEditLayout(false, false);
                    }
                    edit_discuss.setText("");
                    edit_discuss.setHint("");
                    // Reset after every send, so the next send goes to the product unless a new
                    // reply is started.
                    discussProduct = true;
                }
                break;
            }
            case R.id.tv_share: {
                popupWindow.dismiss();
                // Sharing uses the product image already in the disk cache; if that file does not
                // exist, the menu closes and nothing else happens.
                File file = imageLoader.getDiskCache().get(productEntity.url);
                if (file.exists()) {
                    ImageMessage imageInfo = new ImageMessage();
                    imageInfo.productId = productEntity.productId;
                    imageInfo.description = productEntity.description;
                    new ShareDialog(this).init(file, imageInfo, false);
                }
                break;
            }
            default:
                break;
        }
    }

    /** 翻过最后一张作品：请求列表的下一页（每页 18 个；未满一页时再请求这一页），1047 接在后面 */
    @Override
    public void onLoadMore(boolean toLeft) {
        // Only swiping past the end toward the left loads more; for example, 36 products request
        // page 36/18+1 = 3, and 40 products also request page 3, repeating the partly filled page.
        if (toLeft) {
            RequestManager.requestXShow(handler, xShowType, AppConstants.RefreshMode.request, productList.size() / 18 + 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path means the result was not a picked image, so nothing is uploaded.
        String path = ImageUtils.pickedPath(this, requestCode, data, takePhoto);
        if (path != null) {
            // Scaled so the longer side is about three fifths of the screen width, then rotated upright.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outWidth = AppConfig.mScreenWidth * 3 / 5;
            // On a 1080-pixel screen the target is 648; a 4000×3000 photo gives 4000/648 = 6,
            // which the decoder may round down to the power of two 4. An image smaller than 648
            // gives 0, which max raises to 1.
            options.inSampleSize = Math.max(1, Math.max(options.outHeight, options.outWidth) / outWidth);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = ImageUtils.rotaingImageView(ImageUtils.readPictureDegree(path), BitmapFactory.decodeFile(path, options));
            String fileName = FileNameUtils.getFileName();
            // The scaled JPEG is written to the send-image folder, and that same file is uploaded
            // next.
            ImageUtils.saveBitmap2File(bitmap, StorageUtils.DIR_DIYIMAGE_SENDIMAGE, fileName, Bitmap.CompressFormat.JPEG);
            progressDialog = new ProgressDialog(this, true);
            RequestManager.uploadImageRUrl(handler, new File(StorageUtils.DIR_DIYIMAGE_SENDIMAGE + fileName));
        }
    }

    @Override
    public void onLocalChoosed(boolean openOtherAlbum, String takePhoto) {
        // true: the camera will write this file (result code 3); false: a local image to send now.
        if (openOtherAlbum) {
            this.takePhoto = takePhoto;
        } else {
            // The dialog is created before the upload starts, so the upload result can dismiss it.
            progressDialog = new ProgressDialog(this, true);
            RequestManager.uploadImageRUrl(handler, new File(takePhoto));
        }
    }

    /**
     * Emoji are posted only as product comments; in reply mode a chosen emoji is ignored.
     */
    @Override
    public void onEmojiChoosed(int resId, String emoji) {
        if (discussProduct) {
            discussSubmitEntity = new DiscussSubmitEntity();
            discussSubmitEntity.type = AppConstants.ContentType.emoji;
            discussSubmitEntity.content = emoji;
            // The drawable resource id is sent as text next to the emoji's name.
            discussSubmitEntity.mrIds = String.valueOf(resId);
            RequestManager.requestDiscussProduct(handler, productEntity.productId, discussSubmitEntity);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the image panel first, then the emoji panel, and leaves the screen only when
        // neither is open.
        if (imageDiscussGridView.isShowing()) {
            showMoreImage(false);
        } else if (emojiDiscussGridView.isShowing()) {
            showEmotions(false);
        } else {
            super.onBackPressed();
        }
    }

    /** 隐藏表情页和发送图片页 */
    public void editClick(View view) {
        showMoreImage(false);
        showEmotions(false);
    }

    /** 显示或隐藏表情页 */
    public void emotionsClick(View view) {
        // Each toggle closes the other panel, so at most one of them is open.
        showEmotions(!emojiDiscussGridView.isShowing());
        showMoreImage(false);
    }

    /** 显示或隐藏发送图片页 */
    public void more(View view) {
        showMoreImage(!imageDiscussGridView.isShowing());
        showEmotions(false);
    }

    /**
     * The keyboard is closed before the panel opens, so the two do not stack, and the grid is
     * initialised each time it is shown.
     */
    final void showEmotions(boolean show) {
        if (show) {
            closeKeyboard(edit_discuss);
            emojiDiscussGridView.init();
            emojiDiscussGridView.setVisibility(View.VISIBLE);
            // The emoji icon shows its enabled image while the panel is open.
            iv_emoticons.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
        } else {
            emojiDiscussGridView.setVisibility(View.GONE);
            iv_emoticons.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
        }
    }

    final void showMoreImage(boolean show) {
        if (show) {
            closeKeyboard(edit_discuss);
            imageDiscussGridView.init();
            imageDiscussGridView.setVisibility(View.VISIBLE);
        } else {
            imageDiscussGridView.setVisibility(View.GONE);
        }
    }
}
