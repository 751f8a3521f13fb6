/*
 * Steps RedPacketDialog's background frames. Each run shows the current frame and advances the
 * shared index, reposting itself after 100 ms until the last frame is shown. It then hides the get
 * button, shows the price layout and resets the index. With four frames it runs four times over
 * about 300 ms.
 */
package com.hh.loseface.widget;

import android.view.View;

class RedPacketOpenAnimator implements Runnable {
    final RedPacketDialog dialog;

    RedPacketOpenAnimator(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.iv_red_packet_open_bg.setImageResource(dialog.package_bg_drawable[dialog.current]);
        dialog.current++;

        if (dialog.current < dialog.package_bg_drawable.length) {
            dialog.iv_red_packet_open_bg.postDelayed(this, 100);
        } else if (dialog.current == dialog.package_bg_drawable.length) {
            dialog.tv_packet_get.setVisibility(View.GONE);
            dialog.packet_get_layout.setVisibility(View.VISIBLE);
            dialog.tv_price.setText(String.valueOf(dialog.redorsign.getRedpacket()));
            dialog.current = 0;
            dialog.iv_red_packet_open_bg.removeCallbacks(this);
        }
    }
}
