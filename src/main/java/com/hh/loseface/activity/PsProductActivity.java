/*
 * Runs a detail screen for one shared-image request. The header holds a square pager of source
 * images, the publisher's info and a reward countdown, and a pull-to-refresh list of products sits
 * below it. onCreate reads the intent extras, calls findView (which must run first, because
 * initDetail and initData use the views it assigns) and then sends a list request chosen by
 * currentState or joinId. initDetail fills the header from one PsSrcEntity, and initData wires the
 * pager, the list, its adapter and the input listeners. The fields discussProduct, productId,
 * discussId and receiveUserId decide whether a send posts a product comment or a reply.
 * currentSrcPage links the pager, the arrow buttons and the image-option dialog, and
 * onActivityResult shrinks, rotates and uploads album or camera images.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.widget.PasteEditText;
import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.PsProductAdapter;
import com.hh.loseface.adapter.PsSrcPagerAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.EmojiDiscussGridView;
import com.hh.loseface.content.ImageDiscussGridView;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.hh.loseface.view.MyViewPager;
import com.hh.loseface.widget.ProgressDialog;
import com.hh.loseface.widget.PsOptionDialog;
import com.hh.loseface.widget.SelectPopupWindow;
import com.rongc.shxj.R;

import app.common.AppConstants;
import app.common.FileNameUtils;
import app.common.ImageUtils;
import app.common.StorageUtils;
import entity.DiscussSubmitEntity;
import entity.PsProductEntity;
import entity.PsSrcEntity;
import entity.PsSrcResponseEntity;
import listener.EmojiSelectDiscussListener;
import request.RequestManager;
import util.DateUtil;
import util.DimenUtil;
import util.FileUtil;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒图详情页
 */
public class PsProductActivity extends BaseActivity implements View.OnClickListener, EmojiSelectDiscussListener {
    /** 默认跳转到第几页Source */
    private static final int DEFAULT_SRC_PAGE = 0;
    /** 默认跳转到第几页状态 */
    private static final int DEFAULT_STATE_PAGE = 1;
    int currentStatePage = DEFAULT_STATE_PAGE;
    /**
     * Index into psSrcList of the source shown in the pager; changed by the arrow buttons and
     * getCurrentSrcPage, and read by initData and openTryPsDialog.
     */
    int currentSrcPage = DEFAULT_SRC_PAGE;
    MyViewPager preview_image_pager;
    ImageView tv_to_left;
    ImageView tv_to_right;
    /** 更多 */
    Button btnMore;
    Button btn_send_discuss;
    PasteEditText edit_discuss;
    PsProductAdapter psProductAdapter;
    String productId;
    /**
     * Taken from the "position" extra, with -1 when it is absent; discussItem resets it to -1.
     */
    int discussPosition;
    /**
     * discussId and receiveUserId address a reply; they are used only when discussProduct is
     * false.
     */
    String discussId;
    String receiveUserId;
    PsSrcEntity psSrcEntity;
    PsSrcResponseEntity psSrcResponseEntity;
    boolean isRefresh = true;
    PullToRefreshListView image_ps_listView;
    /** ListView头部 */
    private View headView;
    private LinearLayout layout_praise;
    private LinearLayout layout_discuss;
    private LinearLayout layout_more;
    private TextView tv_praise;
    private TextView tv_discuss;
    private ImageView iv_praise;
    /**
     * Sources shown in the pager; the arrow buttons keep currentSrcPage between 0 and size - 1.
     */
    List<PsSrcEntity> psSrcList = new ArrayList<PsSrcEntity>();
    /**
     * Shared with the PsProductAdapter built in initData; discussItem maps list position p to
     * element p - 1.
     */
    List<PsProductEntity> psProductList = new ArrayList<PsProductEntity>();
    String joinId;
    private RelativeLayout edittext_layout;
    private EmojiDiscussGridView emojiDiscussGridView;
    private LinearLayout discuss_edit_layout;
    /** 晒图或者找款 */
    private LinearLayout ps_action_layout;
    /**
     * Read from the intent; a non-zero value makes onCreate request the source list for that state
     * instead of using joinId.
     */
    private int currentState = 0;
    /** true表明评论商品，false是回复评论列 */
    boolean discussProduct = true;
    /**
     * While true, the next album result opens AlbumImgActivity instead of uploading a comment
     * image; onActivityResult clears it.
     */
    boolean isPsChoosed = false;
    boolean isLoadMore;
    /**
     * Photo path kept by onLocalChoosed when openOtherAlbum is true, and used by the camera branch
     * of onActivityResult when the result intent has no data.
     */
    private String takePhoto;
    /**晒图*/
    private Button btn_ps_image;
    /**找款*/
    private Button btn_seek_ps;
    /**提交评论*/
    DiscussSubmitEntity discussSubmitEntity;
    private ImageView iv_emoticons;
    private ImageDiscussGridView imageDiscussGridView;
    /**
     * From the intent; initDetail opens the option dialog once and then clears this, so later
     * header refreshes do not reopen it.
     */
    private boolean openTryPs = false;
    /**
     * Set true by discussItem when the comment targets the source itself (position 0), false for a
     * product row.
     */
    boolean replySrc = false;
    /**
     * Built on the first title-bar click and reused after that.
     */
    SelectPopupWindow listPopupWindow;

    // PSProduct评论布局区域
    /** PS商品评论HeadView */
    TextView header_tv_discuss_flag;
    /** ListView */
    ListView header_discuss_listview;

    /** PS发布者头像 */
    private ImageView iv_user;
    /** 用户名称 */
    private TextView tv_username;
    /** Ps需求Content */
    private TextView tv_ps_require;
    /** Ps需求时间 */
    private TextView tv_time;
    /** Ps参加商品和Ps参数人数 */
    private TextView tv_src_count;
    /** 价格 */
    private TextView tv_price;
    /** 超时的控制器 */
    private TextView tv_out_time;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;
    private View tv_time_layout;
    /**
     * Passed to every RequestManager call in this class.
     */
    Handler handler = new PsProductHandler(this);
    Handler completeHandler = new CompleteHandler(this);
    /**
     * Replaced with a new dialog before each image upload.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_product);
        initTitleBar(R.string.ps_image, R.drawable.back_btn, 0, 0, 0);
        // The four extras below decide the first request and whether the option dialog opens
        // automatically.
        currentState = getIntent().getIntExtra("currentState", 0);
        openTryPs = this.getIntent().getBooleanExtra("openTryPs", false);
        joinId = this.getIntent().getStringExtra("joinId");
        discussPosition = this.getIntent().getIntExtra("position", -1);
        // Padding is set on the right title icon after initTitleBar, so iv_right is expected to
        // exist by this point.
        iv_right.setPadding(0, 0, 5, 0);
        // Views must be bound before any request is sent, because the response path fills these
        // views.
        findView();
        // A non-zero state takes priority over joinId; with neither value, no list request is
        // sent.
        if (currentState != 0) {
            RequestManager.requestSrcPsList(handler, currentState);
        } else if (joinId != null) {
            RequestManager.requestPsList(handler, joinId, DEFAULT_STATE_PAGE);
        }
    }

    private void findView() {
        image_ps_listView = (PullToRefreshListView) findViewById(R.id.image_ps_listView);
        ps_action_layout = (LinearLayout) findViewById(R.id.ps_action_layout);
        discuss_edit_layout = (LinearLayout) findViewById(R.id.discuss_layout);
        edit_discuss = (PasteEditText) findViewById(R.id.edit_discuss);
        btn_send_discuss = (Button) findViewById(R.id.btn_send_discuss);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        emojiDiscussGridView = (EmojiDiscussGridView) findViewById(R.id.emojiDiscussGridView);
        imageDiscussGridView = (ImageDiscussGridView) findViewById(R.id.imageDiscussGridView);
        iv_emoticons = (ImageView) findViewById(R.id.iv_emoticons);
        btnMore = (Button) findViewById(R.id.btn_more);
        // The input bar takes focus at startup, so the comment field does not grab it first.
        edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        edittext_layout.requestFocus();
        btn_ps_image = (Button) findViewById(R.id.btn_ps_image);
        btn_seek_ps = (Button) findViewById(R.id.btn_seek_ps);

        // The header view holds the pager, publisher info, praise/comment/more buttons and the
        // countdown; it is later added to the list as a header.
        headView = getLayoutInflater().inflate(R.layout.header_seek_ps, null);
        View layout_image_msg = headView.findViewById(R.id.image_msg_layout);
        layout_praise = (LinearLayout) headView.findViewById(R.id.layout_praise);
        layout_more = (LinearLayout) headView.findViewById(R.id.layout_more);
        layout_discuss = (LinearLayout) headView.findViewById(R.id.layout_discuss);

        tv_praise = (TextView) headView.findViewById(R.id.tv_praise);
        tv_discuss = (TextView) headView.findViewById(R.id.tv_discuss);
        iv_praise = (ImageView) headView.findViewById(R.id.iv_praise);

        preview_image_pager = (MyViewPager) headView.findViewById(R.id.preview_image_pager);
        // The pager's existing params object is changed in place, making the pager a square as
        // wide as the screen once it is laid out, e.g. 1080×1080 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview_image_pager.getLayoutParams();
        params.width = AppConfig.mScreenWidth;
        params.height = AppConfig.mScreenWidth;

        tv_to_left = (ImageView) headView.findViewById(R.id.tv_to_left);
        tv_to_right = (ImageView) headView.findViewById(R.id.tv_to_right);
        

        // Ps发布信息
        iv_user = (ImageView) headView.findViewById(R.id.iv_user);
        tv_username = (TextView) headView.findViewById(R.id.tv_username);
        tv_ps_require = (TextView) headView.findViewById(R.id.tv_ps_require);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        tv_src_count = (TextView) headView.findViewById(R.id.tv_src_count);
        tv_price = (TextView) headView.findViewById(R.id.tv_price);
        tv_out_time = (TextView) headView.findViewById(R.id.tv_out_time);

        // PSProduct评论布局区域
        /** PS商品评论HeadView */
        header_tv_discuss_flag = (TextView) headView.findViewById(R.id.header_tv_discuss_flag);
        /** ListView */
        header_discuss_listview = (ListView) headView.findViewById(R.id.header_discuss_listview);
        tv_time_layout = headView.findViewById(R.id.tv_time_layout);
        tv_hour = (TextView) headView.findViewById(R.id.tv_hour);
        tv_min = (TextView) headView.findViewById(R.id.tv_min);
        tv_second = (TextView) headView.findViewById(R.id.tv_second);

        // Three header views are limited to three quarters of the screen width, e.g. 1080 → 810
        // px, with integer math.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_ps_require.getLayoutParams();
        params2.width = AppConfig.mScreenWidth * 3 / 4;
        tv_ps_require.setLayoutParams(params2);
        params2 = (LinearLayout.LayoutParams) tv_src_count.getLayoutParams();
        params2.width = AppConfig.mScreenWidth * 3 / 4;
        tv_src_count.setLayoutParams(params2);
        params2 = (LinearLayout.LayoutParams) layout_image_msg.getLayoutParams();
        params2.width = AppConfig.mScreenWidth * 3 / 4;
        layout_image_msg.setLayoutParams(params2);


        // Praise and more get their click listeners in initDetail instead, once a source entity
        // exists.
        iv_user.setOnClickListener(this);
        btn_ps_image.setOnClickListener(this);
        btn_seek_ps.setOnClickListener(this);
        tv_to_left.setOnClickListener(this);
        tv_to_right.setOnClickListener(this);
        btn_send_discuss.setOnClickListener(this);

        // Header and footer are added here, before initData sets the adapter, which older ListView
        // versions require.
        image_ps_listView.getRefreshableView().addHeaderView(headView);
        View footerView = getLayoutInflater().inflate(R.layout.header_xshow_list, null);
        // The footer is a 50 dp spacer, e.g. 150 px at density 3, so the last row is not hidden
        // behind the bottom bar.
        footerView.findViewById(R.id.imageView).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) DimenUtil.getSizeOfDip(this, 50)));
        image_ps_listView.getRefreshableView().addFooterView(footerView);
    }

    /**
     * Fills the header from one source entity, sets the praise state and countdown, and rebinds
     * the header buttons to this entity.
     */
    final void initDetail(PsSrcEntity src) {
        imageLoader.displayImage(src.headImageUrl, iv_user, getNormalOption());
        // 晒图需求
        tv_ps_require.setText(src.description);
        // PS参加时间
        tv_time.setText(StringUtil.getDate(src.joinTime));
        // 晒图数量、参加验证人数
        tv_src_count.setText(src.joinProducts + "楼/" + src.joinUser + "人");

        tv_praise.setText(String.valueOf(src.praiseCount));
        tv_discuss.setText(String.valueOf(src.discussCount));
        // PS发布者昵称
        tv_username.setText(src.nickName);
        tv_price.setText("悬赏" + src.price + "元");
        // An already-praised source gets the grey icon and a disabled praise button, the same
        // state the praise click produces.
        if (src.hasZ()) {
            iv_praise.setImageResource(R.drawable.praise_detail_btn_grey);
            tv_praise.setTextColor(getResources().getColorStateList(R.color.red_black999_font_color));
            layout_praise.setEnabled(false);
        } else {
            iv_praise.setImageResource(R.drawable.praise_detail_btn);
            tv_praise.setTextColor(getResources().getColorStateList(R.color.black999_red_font_color));
            layout_praise.setEnabled(true);
        }

        // 是否超时
        if (src.timeOut()) {
            tv_out_time.setVisibility(View.VISIBLE);
            tv_time_layout.setVisibility(View.GONE);
            tv_out_time.setText("选赏超时，赏金已收回");
        } else if (src.hasGet()) {
            tv_out_time.setVisibility(View.VISIBLE);
            tv_time_layout.setVisibility(View.GONE);
            tv_out_time.setText("悬赏完成");
        } else if (Float.parseFloat(src.price) > 0) {
            tv_out_time.setVisibility(View.GONE);
            tv_time_layout.setVisibility(View.VISIBLE);
            initTimeLayout(src.joinTime, tv_hour, tv_min, tv_second);
        } else {
            tv_out_time.setVisibility(View.GONE);
            tv_time_layout.setVisibility(View.GONE);
        }

        // The header's comment area is always hidden on this screen.
        header_tv_discuss_flag.setVisibility(View.GONE);
        header_discuss_listview.setVisibility(View.GONE);

        // The comment listener captures this src, so each call to initDetail replaces it with one
        // bound to the new entity.
        layout_discuss.setOnClickListener(new DiscussClickListener(this, src));
        layout_praise.setOnClickListener(this);
        layout_more.setOnClickListener(this);

        // Opens the option dialog only on the first initDetail after launch with openTryPs set.
        if (openTryPs) {
            openTryPsDialog();
            openTryPs = false;
        }
    }

    /**
     * Sets up the pager over the given source list and the product list with its listeners; the
     * pager opens at currentSrcPage, so that index must be set before the call.
     */
    final void initData(List<PsSrcEntity> list) {
        // BOTH enables pull-down refresh and pull-up loading.
        image_ps_listView.setMode(PullToRefreshBase.Mode.BOTH);
        preview_image_pager.setAdapter(new PsSrcPagerAdapter(PsProductActivity.this, list));
        preview_image_pager.setCurrentItem(currentSrcPage);
        preview_image_pager.setOnPageChangeListener(new PageChangeListener(PsProductActivity.this, list));
        image_ps_listView.setOnTouchListener(new ListTouchListener(this));
        image_ps_listView.setOnRefreshListener(new ListRefreshListener(this, list));
        // The adapter wraps psProductList itself, the same list that discussItem indexes.
        psProductAdapter = new PsProductAdapter(this, psProductList);
        image_ps_listView.setAdapter(psProductAdapter);
        psProductAdapter.setOnDiscussListener(new ProductDiscussListener(this));
        edit_discuss.addTextChangedListener(new DiscussEditWatcher(this));
        emojiDiscussGridView.setEmojiSelectDiscussListener(this);
        imageDiscussGridView.setEmojiSelectDiscussListener(this);
    }

    /**
     * Parses joinTime with the yyyyMMddHHmmssS pattern into epoch milliseconds and posts a
     * countdown task on the hour view, so it runs on the UI thread after the current pass.
     */
    private void initTimeLayout(String joinTime, TextView hour, TextView min, TextView second) {
        long orignTime = DateUtil.parse(joinTime, DateUtil.formatStr_yyyyMMddHHmmssS).getTime();
        hour.post(new TimeCountdownRunnable(this, orignTime, hour, min, second));
    }

    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        if (listPopupWindow == null) {
            listPopupWindow = new SelectPopupWindow(this);
            List<String> nameList = new ArrayList<String>();
            nameList.add("收藏");
            listPopupWindow.init(AppConfig.mScreenWidth / 4, nameList);
        }
        listPopupWindow.showAsDropDown(iv_right, 0, this.getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
        // The item listener is set again on every show.
        listPopupWindow.setOnItemClicklistener(new PsProductMenuItemListener(this));
    }

    /** 获取当前PsSrc的Position */
    final int getCurrentSrcPage(String srcId) {
        // Linear search by id that stops at the first match; e.g. ids [a, b, c] with srcId "c"
        // gives 2. With no match or an empty list, the previous currentSrcPage is returned
        // unchanged.
        if (psSrcList != null && psSrcList.size() > 0) {
            for (int i = 0; i < psSrcList.size(); i++) {
                if (psSrcList.get(i).id.equals(srcId)) {
                    currentSrcPage = i;
                    break;
                }
            }
        }
        return currentSrcPage;
    }

    /**
     * @param isVisible   是否显示EditLayout
     * @param isShowInput 是否显示输入法
     */
    final void showEditLayout(boolean isVisible, boolean isShowInput) {
        // Reply mode (discussProduct false) shows only the send button; product mode shows the
        // more and emoji buttons and hides send.
        if (!discussProduct) {
            // 隐藏Menu
            btnMore.setVisibility(View.GONE);
            btn_send_discuss.setVisibility(View.VISIBLE);
            iv_emoticons.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            btn_send_discuss.setVisibility(View.GONE);
            iv_emoticons.setVisibility(View.VISIBLE);
        }

        // The comment editor and the action bar replace each other; hiding the editor also clears
        // the text and hint and closes both panels.
        if (isVisible) {
            discuss_edit_layout.setVisibility(View.VISIBLE);
            ps_action_layout.setVisibility(View.GONE);
        } else {
            discuss_edit_layout.setVisibility(View.GONE);
            edit_discuss.setText("");
            edit_discuss.setHint("");
            showEmotions(false);
            showMoreImage(false);
            ps_action_layout.setVisibility(View.VISIBLE);
        }

        if (isShowInput) {
            edit_discuss.requestFocus();
            openKeyboard(edit_discuss);
        } else {
            closeKeyboard(edit_discuss);
        }
    }

    /** 评论晒图  或者  评论晒图ListView的item
     * @param position 评论晒图时position = 0，否则评论ListView中第position-1项 */
    final void discussItem(int position) {
        // Position 0 comments on the source and always requests page 1 of its comments. Any other
        // position p targets product p - 1, requests comments only when the adapter has none
        // cached for it, and selects list row p + 1; e.g. p = 3 means product index 2 and row 4.
        // Both open the editor without the keyboard.
        discussPosition = -1;
        if (position == 0) {
            replySrc = true;
            discussProduct = true;
            productId = psSrcEntity.productId;
            showEditLayout(true, false);
            RequestManager.requestMoreDiscussList(handler, psSrcEntity.productId, 1);
        } else {
            replySrc = false;
            discussProduct = true;
            productId = psProductList.get(position - 1).productId;
            showEditLayout(true, false);
            // 加载评论列表
            if (psProductAdapter.getDiscussList(productId) == null) {
                RequestManager.requestMoreDiscussList(handler, productId, 1);
            }
            image_ps_listView.getRefreshableView().setSelection(position + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /** 晒图人头像，跳转到用户主页 */
            case R.id.iv_user: {
                if (psSrcEntity != null) {
                    Intent intent = new Intent(this, UserHomeActivity.class);
                    intent.putExtra("discussUserId", psSrcEntity.userId);
                    startActivity(intent);
                }
                break;
            }
            /** 直接发表评论 */
            case R.id.btn_send_discuss: {
                // Blank input only shows a toast and keeps the current mode.
                String submitDiscuss = edit_discuss.getText().toString();
                if (StringUtil.isEmpty(submitDiscuss)) {
                    ToastUtil.showShort("还没输入任何评论哦");
                } else {
                    // In product mode the text is posted as a text-type comment on productId and
                    // the editor stays open; in reply mode it is sent to discussId/receiveUserId
                    // and the editor closes.
                    if (discussProduct) {
                        discussSubmitEntity = new DiscussSubmitEntity();
                        discussSubmitEntity.type = AppConstants.ContentType.text;
                        discussSubmitEntity.content = submitDiscuss;
                        RequestManager.requestDiscussProduct(handler, productId, discussSubmitEntity);
                    } else {
                        RequestManager.requestDiscussReply(handler, String.valueOf(discussId),
                                String.valueOf(receiveUserId), submitDiscuss);
                        showEditLayout(false, false);
                    }
                    edit_discuss.setText("");
                    edit_discuss.setHint("");
                    // Each send falls back to product mode, so the next send comments on the
                    // product unless a reply is started again.
                    discussProduct = true;
                }
                break;
            }
            /** 晒图点赞 */
            case R.id.layout_praise: {
                if (psSrcEntity != null) {
                    // The count and the isZ flag are updated locally before the request, and the
                    // header switches to the same praised state initDetail shows.
                    if (!psSrcEntity.hasZ()) {
                        psSrcEntity.praiseCount += 1;
                        psSrcEntity.isZ = "1";
                        RequestManager.requestPraiseProduct(handler, psSrcEntity.productId, AppConstants.PraiseAction.praise);
                        tv_praise.setText(String.valueOf(psSrcEntity.praiseCount));
                        iv_praise.setImageResource(R.drawable.praise_detail_btn_grey);
                        tv_praise.setTextColor(getResources().getColorStateList(R.color.red_black999_font_color));
                        layout_praise.setEnabled(false);
                    } else {
                        ToastUtil.showShort("您已点过赞");
                    }
                }
                break;
            }
            /** 晒图 */
            case R.id.btn_ps_image: {
                openTryPsDialog();
                break;
            }
            /** 找款 */
            case R.id.btn_seek_ps: {
                Intent intent = new Intent(this, SeekPsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_to_right:
                // Stops at the last page; e.g. with 3 sources, page 2 only shows the toast.
                if (psSrcList != null && currentSrcPage < psSrcList.size() - 1) {
                    currentSrcPage += 1;
                    preview_image_pager.setCurrentItem(currentSrcPage);
                } else {
                    ToastUtil.showShort("亲，已经到头了，请赶紧上图吧");
                }

                break;

            case R.id.tv_to_left:
                // Stops at page 0 with the same toast.
                if (psSrcList != null && currentSrcPage > 0) {
                    currentSrcPage -= 1;
                    preview_image_pager.setCurrentItem(currentSrcPage);
                } else {
                    ToastUtil.showShort("亲，已经到头了，请赶紧上图吧");
                }
                break;

            /** 分享、下载、举报 */
            case R.id.layout_more: {
                // Builds a new share/download/report popup on every click; each of the three
                // listeners receives this popup.
                View moreView = getLayoutInflater().inflate(R.layout.popup_ps_more, null);

                int popupHeight = getResources().getDimensionPixelSize(R.dimen.ps_popup_height);
                int popupWidth = getResources().getDimensionPixelSize(R.dimen.ps_popup_width);

                PopupWindow morePopup = new PopupWindow(moreView, getResources().getDimensionPixelSize(
                        R.dimen.ps_popup_width), popupHeight);
                // The transparent background together with focusable and outside-touchable
                // settings lets a touch outside the popup dismiss it.
                ColorDrawable dw = new ColorDrawable(0x00000000);
                morePopup.setBackgroundDrawable(dw);
                morePopup.setFocusable(true);
                morePopup.setOutsideTouchable(true);
                morePopup.setAnimationStyle(R.style.popup_lr_Animation);

                // Places the popup to the left of v and centred on it vertically: the drop-down
                // top starts at v's bottom, and the y offset moves it up by (popupHeight +
                // vHeight) / 2; e.g. 100 and 40 give -70, so the top sits 30 px above v.
                morePopup.showAsDropDown(v, -popupWidth, -(popupHeight + v.getHeight()) / 2);

                moreView.findViewById(R.id.layout_share).setOnClickListener(new ShareClickListener(this, morePopup));
                moreView.findViewById(R.id.layout_download).setOnClickListener(
                        new DownloadClickListener(this, morePopup));
                moreView.findViewById(R.id.layout_report).setOnClickListener(new ReportClickListener(this, morePopup));
                break;
            }
            default:
                break;
        }
    }

    /** 点击晒图，弹出选择晒图方式的Dialog */
    private void openTryPsDialog() {
        if (psSrcList != null && currentSrcPage < psSrcList.size()) {
            File imagFile = imageLoader.getDiskCache().get(psSrcList.get(currentSrcPage).url);
            if (imagFile.exists()) {
                final PsOptionDialog dialog = new PsOptionDialog(this);
                dialog.show();
                PsOptionClickListener psOptionClickListener = new PsOptionClickListener(this, imagFile, dialog);
                dialog.getView().findViewById(R.id.album_ps_layout).setOnClickListener(psOptionClickListener);
                dialog.getView().findViewById(R.id.theme_ps_layout).setOnClickListener(psOptionClickListener);
                dialog.getView().findViewById(R.id.edit_ps_layout).setOnClickListener(psOptionClickListener);
                dialog.getView().findViewById(R.id.tv_cancel).setOnClickListener(psOptionClickListener);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path = null;
        switch (requestCode) {
            // 相册选图
            case AppConstants.RequestCode.ALBUM_REQUEST: {
                if (data != null) {
                    path = ImageUtils.getUriPath(this, data.getData());
                }
                // When the photo was picked through the PS option dialog, the path goes to
                // AlbumImgActivity (a pick left without a photo opens nothing) and the method
                // returns. This skips the discussion image upload below, and the flag is cleared
                // so the next album result uploads normally.
                if(isPsChoosed){
                    if (!StringUtil.isEmpty(path)) {
                        Intent intent = new Intent(PsProductActivity.this, AlbumImgActivity.class);
                        intent.putExtra("album_image_path", path);
                        startActivity(intent);
                    }
                    isPsChoosed = false;
                    return;
                }
                break;
            }
            // 拍照
            case AppConstants.RequestCode.TAKE_PHOTO_REQUEST: {
                // Without result data, the camera path stored earlier by onLocalChoosed is used.
                if (data == null || data.getData() == null) {
                    path = takePhoto;
                } else {
                    Uri photoUri = data.getData();
                    if (photoUri != null) {
                        path = ImageUtils.getUriPath(this, photoUri);
                    } else {
                        Bitmap cameraBitmap = (Bitmap) data.getExtras().get("data");
                        path = MediaStore.Images.Media.insertImage(this.getContentResolver(), cameraBitmap, null, null);
                        path = ImageUtils.getUriPath(this, Uri.parse(path));
                    }
                }
                break;
            }
        }
        // The pipeline copies the original under a new file name, reads its bounds, decodes a
        // downsampled bitmap, rotates it, saves it as JPEG and uploads the file built from the
        // same directory and name.
        if (!StringUtil.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // The progress dialog is created before the upload request is sent.
                progressDialog = new ProgressDialog(this, true);
                String sendImagePath = StorageUtils.DIR_DIYIMAGE_SENDIMAGE;
                String fileName = FileNameUtils.getFileName();
                FileUtil.copyFile(file.getAbsolutePath(), sendImagePath + fileName);

                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                /* 下面的设置可以设置只加载图片的边缘信息 */
                    options.inJustDecodeBounds = true;
                /* 获取边缘信息 */
                    BitmapFactory.decodeFile(path, options);

                    // The sample size is the longer side divided by 3/5 of the screen width; e.g.
                    // with a 1080 px screen the target is 648, so a 4000×3000 photo gets 4000 /
                    // 648 = 6.
                    int outWidth = AppConfig.mScreenWidth * 3 / 5;
                    if (options.outHeight >= options.outWidth) {
                        options.inSampleSize = options.outHeight / outWidth;
                    } else {
                        options.inSampleSize = options.outWidth / outWidth;
                    }

                    // When both sides are below the target, the division would give 0, so the size
                    // is forced to 1; this means the sample size is never 0.
                    if (options.outHeight < outWidth && options.outWidth < outWidth) {
                        options.inSampleSize = 1;
                    }

                /* 加载图片 */
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);

                /* 判断角度 */
                    int degree = ImageUtils.readPictureDegree(file.getAbsolutePath());
                    bitmap = ImageUtils.rotaingImageView(degree, bitmap);

                    // imageFile points at the same directory and name that saveBitmap2File
                    // receives, so the upload sends the processed file.
                    File imageFile = new File(sendImagePath + fileName);
                    ImageUtils.saveBitmap2File(bitmap, sendImagePath, fileName, Bitmap.CompressFormat.JPEG);
                    RequestManager.uploadImageRUrl(handler, imageFile);
                }
            }
        }

    }

    @Override
    public void onLocalChoosed(boolean openOtherAlbum, String takePhoto) {
        if (openOtherAlbum) {
            this.takePhoto = takePhoto;
        } else {
            progressDialog = new ProgressDialog(this, true);
            RequestManager.uploadImageRUrl(handler, new File(takePhoto));
        }
    }

    @Override
    public void onEmojiChoosed(int resId, String emoji) {
        if (discussProduct) {
            discussSubmitEntity = new DiscussSubmitEntity();
            discussSubmitEntity.type = AppConstants.ContentType.emoji;
            discussSubmitEntity.content = emoji;
            discussSubmitEntity.mrIds = String.valueOf(resId);
            RequestManager.requestDiscussProduct(handler, productId, discussSubmitEntity);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the image panel first, then the emoji panel, and only leaves the screen when
        // neither is showing.
        if (imageDiscussGridView.isShowing()) {
            showMoreImage(false);
        } else if (emojiDiscussGridView.isShowing()) {
            showEmotions(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 隐藏表情页和发送图片页
     */
    public void editClick(View view) {
        // Tapping the text field closes both panels so the keyboard has room.
        showMoreImage(false);
        showEmotions(false);
    }

    /**
     * 显示或隐藏表情页
     */
    public void emotionsClick(View view) {
        // Toggles the emoji panel; the image panel is always hidden, so at most one panel is open
        // at a time.
        if (emojiDiscussGridView.isShowing()) {
            showEmotions(false);
            showMoreImage(false);
        } else {
            showEmotions(true);
            showMoreImage(false);
        }

    }

    /**
    * more更多，显示或隐藏发送图片页
    */
    public void more(View view) {
        // Toggles the image panel and always hides the emoji panel, matching emotionsClick.
        if (imageDiscussGridView.isShowing()) {
            showMoreImage(false);
            showEmotions(false);
        } else {
            showMoreImage(true);
            showEmotions(false);
        }

    }

    /**
     * 显示隐藏表情页
     * @param show 是否显示
     */
    private void showEmotions(boolean show) {
        // The keyboard is closed and the grid is initialised again each time the panel opens; the
        // emoji icon shows the panel's state.
        if (show) {
            // 隐藏软件盘
            closeKeyboard(edit_discuss);
            emojiDiscussGridView.init();
            emojiDiscussGridView.setVisibility(View.VISIBLE);
            iv_emoticons.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
        } else {
            emojiDiscussGridView.setVisibility(View.GONE);
            iv_emoticons.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
        }
    }

    /** 显示隐藏发送图片页  @param show 是否显示*/
    private void showMoreImage(boolean show) {
        // Showing the panel closes the keyboard and initialises the grid again each time.
        if (show) {
            // 隐藏软件盘
            closeKeyboard(edit_discuss);
            imageDiscussGridView.init();
            imageDiscussGridView.setVisibility(View.VISIBLE);
        } else {
            imageDiscussGridView.setVisibility(View.GONE);
        }
    }
}
