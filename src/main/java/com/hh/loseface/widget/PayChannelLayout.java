/*
 * An action layout offering two fixed payment-channel labels, set up through initActionLayout when
 * it is constructed.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.BaseActionLayout;

public class PayChannelLayout extends BaseActionLayout {
    public PayChannelLayout(Context context){
        super(context);
        initActionLayout(new String[]{"支付宝支付", "微信支付"});
    }
}
