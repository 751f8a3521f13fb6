/*
 * Shows one comment as the list header with its replies below, and lets the user praise the
 * comment and send replies. receiveUserId decides who the next reply goes to. It starts as the
 * commenter, DiscussDetailReplyListener changes it when a person is picked, and sending resets it.
 * Requests go through RequestManager with the handler. setTextStyle formats each reply line.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.hh.loseface.adapter.DiscussAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import entity.DiscussEntity;
import entity.ReplyEntity;
import listener.OnReplyListener;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 评论详情：一条评论和它的全部回复，可赞、可回复评论或某条回复。
 */
public class DiscussDetailActivity extends BaseActivity implements View.OnClickListener {
    DiscussEntity discussEntity;
    List<ReplyEntity> replyslist = new ArrayList<ReplyEntity>();
    BaseAdapter adapter = new DiscussReplyAdapter(this);
    EditText edit_discuss;
    TextView tv_praise;
    Handler handler = new DiscussDetailHandler(this);
    /**
     * The same callback handles the header's reply button and whatever else calls reply on it.
     */
    OnReplyListener discussListener = new DiscussDetailReplyListener(this);
    /** 回复对象，默认是评论者 */
    String receiveUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_detail);
        initTitleBar(R.string.discuss_detail, R.drawable.back_btn, 0, 0, 0);
        // The extra must be present; it is dereferenced on the next line.
        discussEntity = (DiscussEntity) getIntent().getSerializableExtra("discussEntity");
        receiveUserId = discussEntity.discussUserId;
        ListView replyListView = (ListView) findViewById(R.id.replyListView);
        View headView = getLayoutInflater().inflate(R.layout.item_discuss, null);
        // The header is filled with the comment first, then its praise and reply views are wired
        // to this activity.
        DiscussAdapter.bindDiscuss(this, headView, discussEntity, getNormalOption());
        tv_praise = (TextView) headView.findViewById(R.id.tv_discuss_praise);
        tv_praise.setOnClickListener(this);
        headView.findViewById(R.id.tv_discuss_reply).setOnClickListener(this);
        replyListView.addHeaderView(headView);
        replyListView.setAdapter(adapter);
        edit_discuss = (EditText) findViewById(R.id.edit_discuss);
        findViewById(R.id.btn_send_discuss).setOnClickListener(this);
        // Asks for page 1 of the replies to this comment.
        RequestManager.requestAllTwoDiscussList(handler, discussEntity.discussId, 1);
    }

    /** 回复文字：回复者（回复 被回复者）：内容 */
    final void setTextStyle(TextView textView, ReplyEntity replyEntity) {
        int nameColor = getResources().getColor(R.color.red_fe09fe_normal);
        SpannableStringBuilder builder = new SpannableStringBuilder(replyEntity.discussNickName);
        builder.setSpan(new ForegroundColorSpan(nameColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!StringUtil.isEmpty(replyEntity.receiveNickName)) {
            builder.append(" 回复 ");
            // The start is taken before appending, so only the receiver's name is coloured.
            int start = builder.length();
            builder.append(replyEntity.receiveNickName);
            builder.setSpan(new ForegroundColorSpan(nameColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append("：").append(SmileUtils.getSmiledText(this, replyEntity.content));
        textView.setText(builder);
        // Sets the colour of every part the spans leave uncoloured.
        textView.setTextColor(getResources().getColor(R.color.black_333333));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_discuss_praise:
                RequestManager.requestDiscussZ(handler, discussEntity.discussId);
                break;
            case R.id.tv_discuss_reply:
                // Points the next reply back at the commenter and shows their nickname as the
                // hint.
                discussListener.reply(true, discussEntity.discussId, discussEntity.discussUserId, discussEntity.nickName);
                break;
            case R.id.btn_send_discuss: {
                String content = edit_discuss.getText().toString();
                // On empty input only a toast is shown, and the chosen reply target is kept.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showShort("还没输入任何评论哦");
                } else {
                    RequestManager.requestDiscussReply(handler, discussEntity.discussId, receiveUserId, content);
                    // After sending, the target and hint reset, so the next reply goes to the
                    // comment's author unless someone else is picked.
                    receiveUserId = discussEntity.discussUserId;
                    edit_discuss.setHint("");
                }
                break;
            }
            default:
                break;
        }
    }
}
