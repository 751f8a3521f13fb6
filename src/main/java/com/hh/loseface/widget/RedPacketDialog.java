/*
 * A red-packet dialog. Tapping the get button sends the receive request and starts
 * RedPacketOpenAnimator, which steps the background through its frames and then reveals the price.
 * The close icon dismisses the dialog, and tv_has_get opens UserRedPacketActivity. Since the
 * dialog is not cancelable, back presses do not close it, which leaves the close icon as the way
 * out.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.UserRedPacketActivity;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import entity.RedPacketResult;
import request.RequestManager;

public class RedPacketDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These views, the frame table, the index and the result are package-private because
     * RedPacketOpenAnimator reads and changes them directly.
     */
    ImageView iv_red_packet_open_bg, tv_packet_get;
    View packet_get_layout;
    /**
     * These frames are shown in order, and their count tells the animator when to stop.
     */
    int[] package_bg_drawable = {R.drawable.red_packet_open1, R.drawable.red_packet_open2, R.drawable.red_packet_open3, R.drawable.red_packet_open4};
    /**
     * Index of the next frame to show; the animator resets it to 0 after the last frame, so the
     * animation can run again.
     */
    int current = 0;
    TextView tv_price;
    private TextView tv_has_get;

    RedPacketResult redorsign;
    public RedPacketDialog(Context context, RedPacketResult redPacketResult) {
        super(context, R.style.CenterDialog_transparency);
        this.redorsign = redPacketResult;

        View view = mLayoutInflater.inflate(R.layout.dialog_red_packet, null);
        packet_get_layout = view.findViewById(R.id.packet_get_layout);
        iv_red_packet_open_bg = (ImageView)view.findViewById(R.id.iv_red_packet_open_bg);
        tv_packet_get = (ImageView)view.findViewById(R.id.tv_packet_get);
        tv_price = (TextView)view.findViewById(R.id.tv_price);
        tv_has_get = (TextView)view.findViewById(R.id.tv_has_get);

        // The background is half the screen width wide and three quarters tall, so 1080 px gives
        // 540 by 810.
        iv_red_packet_open_bg.getLayoutParams().width = AppConfig.mScreenWidth / 2;
        iv_red_packet_open_bg.getLayoutParams().height = AppConfig.mScreenWidth * 3 / 4;


        view.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_packet_get.setOnClickListener(this);
        tv_has_get.setOnClickListener(this);

        setContentView(view);

        Window window = getWindow();
        // The window is three quarters of the screen width wide and one screen width tall, so 1080
        // px gives 810 by 1080.
        window.setLayout(AppConfig.mScreenWidth * 3 / 4, AppConfig.mScreenWidth);

        setCancelable(false);
    }



    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_has_get:
                Intent intent = new Intent(mContext, UserRedPacketActivity.class);
                mContext.startActivity(intent);

                break;
            case R.id.tv_packet_get:
                //领取红包并播放陆续更新背景动画
                RequestManager.requestReceiveRed();

                // The animation does not wait for the request; the price it reveals comes from the
                // RedPacketResult given at construction.
                iv_red_packet_open_bg.postDelayed(new RedPacketOpenAnimator(this), 10);
                break;
        }
    }
}
