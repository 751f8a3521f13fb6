/*
 * Builds the comment list for a product. Each call to getView inflates a new item_discuss row,
 * fills it through the static bindDiscuss, and attaches listeners for the avatar, praise, reply
 * and the row itself, each created with this adapter and the comment. The comment's replies are
 * added below it as extra TextViews, and each reply gets its own listener. bindDiscuss is static
 * so other screens can fill an item_discuss view the same way.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import java.util.List;

import entity.DiscussEntity;
import entity.ReplyEntity;
import listener.OnReplyListener;
import util.StringUtil;
import app.common.AppConstants;

/**
 * 作品评论列表：每条评论带头像、内容（文字 / 表情 / 图片）、赞、回复和它的回复列表。
 * Praises go out through the owner's handler; replies are handed to discussListener.
 */
public class DiscussAdapter extends BaseEmojiAdapter {
    /**
     * These fields are package-visible so that the row listeners, built with this adapter, can
     * reach them.
     */
    final Handler handler;
    private final List<DiscussEntity> discussList;
    /** Position of the comment last praised. */
    int zPosition;
    OnReplyListener discussListener;

    public DiscussAdapter(Context context, List<DiscussEntity> discussList, Handler handler) {
        super(context);
        this.discussList = discussList;
        this.handler = handler;
    }

    public void setOnDiscussListener(OnReplyListener discussListener) {
        this.discussListener = discussListener;
    }

    @Override
    public int getCount() {
        return discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscussEntity discussEntity = discussList.get(position);
        // Inflating a new row each time means the visibility changes in bindDiscuss and the added
        // reply views never carry over to another position.
        View view = mLayoutInflater.inflate(R.layout.item_discuss, null);
        bindDiscuss(mContext, view, discussEntity, getNormalOption());
        view.findViewById(R.id.iv_discuss_user).setOnClickListener(new OpenUserHomeClickListener(this, discussEntity));
        TextView tv_praise = (TextView) view.findViewById(R.id.tv_discuss_praise);
        // The praise view carries its list position as a tag, unlike the other views, which get
        // only the comment through their listener.
        tv_praise.setTag(position);
        tv_praise.setOnClickListener(new PraiseClickListener(this, discussEntity));
        view.findViewById(R.id.tv_discuss_reply).setOnClickListener(new ReplyClickListener(this, discussEntity));
        LinearLayout reply_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
        if (discussEntity.replyList != null) {
            for (ReplyEntity replyEntity : discussEntity.replyList) {
                TextView tv_reply = new TextView(mContext);
                // The "回复 name" part is added only when the reply has a receiver; for example
                // discussNickName "A", receiver "B" and content "hi" give "A 回复 B：hi", while an
                // empty receiver gives "A：hi".
                String to = StringUtil.isEmpty(replyEntity.receiveNickName) ? "" : " 回复 " + replyEntity.receiveNickName;
                tv_reply.setText(SmileUtils.getSmiledText(mContext, replyEntity.discussNickName + to + "：" + replyEntity.content));
                tv_reply.setOnClickListener(new ReplyToReplyClickListener(this, discussEntity, replyEntity));
                reply_layout.addView(tv_reply);
            }
        }
        // A click on the row outside the views above goes to this listener.
        view.setOnClickListener(new OpenDiscussDetailClickListener(this, discussEntity));
        return view;
    }

    /** item_discuss 的头像、昵称、时间、内容和赞数（评论列表、作品页热门评论、评论详情共用） */
    public static void bindDiscuss(Context context, View view, DiscussEntity discussEntity, DisplayImageOptions options) {
        // Uses the shared loader singleton because this static method has no adapter instance.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(discussEntity.headImageUrl, (ImageView) view.findViewById(R.id.iv_discuss_user), options);
        ((TextView) view.findViewById(R.id.tv_discuss_name)).setText(discussEntity.nickName);
        ((TextView) view.findViewById(R.id.tv_discuss_time)).setText(StringUtil.getDate(discussEntity.createTime));
        TextView tv_content = (TextView) view.findViewById(R.id.tv_discuss_content);
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_discuss_image);
        // Type 0 is text, 1 an emoji (its url is the content), 2 an uploaded image.
        if (discussEntity.type == AppConstants.ContentType.text) {
            tv_content.setText(SmileUtils.getSmiledText(context, discussEntity.content));
            // For a text comment the image view is hidden; because the caller inflates a new row,
            // it does not need to be shown again for other types.
            iv_image.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.GONE);
            // For an image comment the url comes from imageUrl; for any other non-text type the
            // content string itself is loaded as the url.
            imageLoader.displayImage(discussEntity.type == AppConstants.ContentType.image ? discussEntity.imageUrl : discussEntity.content, iv_image, options);
        }
        ((TextView) view.findViewById(R.id.tv_discuss_praise)).setText(StringUtil.getNum(discussEntity.praises));
    }
}
