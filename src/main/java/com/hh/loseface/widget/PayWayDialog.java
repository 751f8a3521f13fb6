/*
 * A bottom-anchored dialog that pays a fixed total with the wallet balance, one external channel
 * (ali or wx), or the wallet plus a channel. Taps on the three rows toggle checkboxes, and each
 * tap refreshes the summary line through updatePayWay. The order button reads the final checkbox
 * state and maps it to a pay type. It then hands the type and the amount left for the external
 * channel to the registered PayWayChoosedListener. The balance info and the total are fixed at
 * construction and shared by every handler.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import java.math.BigDecimal;

import entity.BalanceInfo;
import util.ToastUtil;

public class PayWayDialog extends BaseDialog implements View.OnClickListener{

    // 1表示微信支付,2表示支付宝支付,3表示全部钱包支付 4表示钱包加支付宝支付, 5表示钱包加微信支付
    private int PAY_TYPE = -1;


    /**
     * This must be non-null, since the constructor already calls getWalletPrice on it.
     */
    private BalanceInfo queryBalanceEntity;
    /**
     * Each channel has a row checkbox and an icon checkbox that are set together, and decisions
     * read only the plain row checkboxes.
     */
    private CheckBox checkBox_wx_icon, checkBox_ali_icon, checkBox_balance, checkBox_wx, checkBox_ali;
    private Button btn_order;
    private TextView tv_price_show, tv_balance, tv_pay_way;
    private float totlePrice;

    private View wx_pay_layout, ali_pay_layout, balance_pay_layout;

    private PayWayChoosedListener payWayChoosedListener;

    public PayWayDialog(Context context, BalanceInfo queryBalanceEntity, float totlePrice) {
        super(context, R.style.CustomDialog);

        this.queryBalanceEntity = queryBalanceEntity;
        this.totlePrice = totlePrice;

        View view = mLayoutInflater.inflate(R.layout.dialog_pay_way, null);
        balance_pay_layout = view.findViewById(R.id.balance_pay_layout);
        ali_pay_layout = view.findViewById(R.id.ali_pay_layout);
        wx_pay_layout = view.findViewById(R.id.wx_pay_layout);
        checkBox_balance = (CheckBox) view.findViewById(R.id.checkBox_balance);
        checkBox_wx = (CheckBox) view.findViewById(R.id.checkBox_wx);
        checkBox_ali = (CheckBox) view.findViewById(R.id.checkBox_ali);
        checkBox_wx_icon = (CheckBox) view.findViewById(R.id.checkBox_wx_icon);
        checkBox_ali_icon = (CheckBox) view.findViewById(R.id.checkBox_ali_icon);
        btn_order = (Button) view.findViewById(R.id.btn_order);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_price_show = (TextView) view.findViewById(R.id.tv_price_show);
        tv_pay_way = (TextView) view.findViewById(R.id.tv_pay_way);



        setContentView(view);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_Animation);

        btn_order.setOnClickListener(this);

        // Only a positive wallet makes the balance row respond to taps, so with a zero balance
        // that option cannot be turned on through this row.
        if(queryBalanceEntity.getWalletPrice() > 0) {
            balance_pay_layout.setOnClickListener(this);
        }
        ali_pay_layout.setOnClickListener(this);
        wx_pay_layout.setOnClickListener(this);

        tv_balance.setText(String.valueOf(queryBalanceEntity.getWalletPrice()) + "元");
        tv_price_show.setText(String.valueOf(totlePrice) + "元");
    }

    /**
     * Toggles the chosen channel and clears the other, so at most one of ali and wx is checked.
     * The icon is set from the negated row state before the row flips, which leaves both with the
     * same new value.
     */
    private void clicked(boolean ali, boolean wx){
        if(ali){
            checkBox_ali_icon.setChecked(!checkBox_ali.isChecked());
            checkBox_ali.setChecked(!checkBox_ali.isChecked());

            checkBox_wx_icon.setChecked(false);
            checkBox_wx.setChecked(false);

        }else if(wx){

            checkBox_ali_icon.setChecked(false);
            checkBox_ali.setChecked(false);

            checkBox_wx_icon.setChecked(!checkBox_wx.isChecked());
            checkBox_wx.setChecked(!checkBox_wx.isChecked());
        }

        updatePayWay();
    }

    public void setPayWayChoosedListener(PayWayChoosedListener payWayChoosedListener){
        this.payWayChoosedListener = payWayChoosedListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // With the balance on but short of the total, a channel must pay the rest: 4 for ali,
            // 5 for wx, receiving total minus wallet (a total of 10 and a wallet of 3 give 7). A
            // covering balance yields 3 with 0, even if a channel is checked. Without the balance,
            // 2 for ali or 1 for wx receives the full total. With nothing usable, a toast asks for
            // a choice and no listener is called.
            case R.id.btn_order:
                if(checkBox_balance.isChecked()) {
                    if (queryBalanceEntity.getWalletPrice() < totlePrice) {
                        if (checkBox_ali.isChecked() || checkBox_wx.isChecked()) {
                            if (checkBox_ali.isChecked()) {
                                PAY_TYPE = 4;
                                if(payWayChoosedListener != null){
                                    payWayChoosedListener.payWayChoosed(PAY_TYPE, totlePrice - queryBalanceEntity.getWalletPrice());
                                }

                            } else if (checkBox_wx.isChecked()){
                                PAY_TYPE = 5;
                                if(payWayChoosedListener != null){
                                    payWayChoosedListener.payWayChoosed(PAY_TYPE, totlePrice - queryBalanceEntity.getWalletPrice());
                                }
                            }
                        } else {
                            ToastUtil.showShort("钱包余额不足，请再选择一种支付方式");
                        }
                    } else {
                        PAY_TYPE = 3;
                        if(payWayChoosedListener != null){
                            payWayChoosedListener.payWayChoosed(PAY_TYPE, 0);
                        }
                    }
                }else{
                    if (checkBox_ali.isChecked() || checkBox_wx.isChecked()) {
                        if (checkBox_ali.isChecked()) {
                            PAY_TYPE = 2;
                            if(payWayChoosedListener != null){
                                payWayChoosedListener.payWayChoosed(PAY_TYPE, totlePrice);
                            }

                        } else if (checkBox_wx.isChecked()){
                            PAY_TYPE = 1;
                            if(payWayChoosedListener != null){
                                payWayChoosedListener.payWayChoosed(PAY_TYPE, totlePrice);
                            }
                        }
                    } else {
                        ToastUtil.showShort("请选择一种支付方式");
                    }
                }
                break;

            case R.id.wx_pay_layout:
                // When the checked balance already covers the total, a channel tap can only clear
                // that channel, never select it.
                if(checkBox_balance.isChecked() && queryBalanceEntity.getWalletPrice() >= totlePrice){
                    checkBox_wx_icon.setChecked(false);
                    checkBox_wx.setChecked(false);

                    updatePayWay();
                }else {
                    clicked(false, true);
                }
                break;

            case R.id.ali_pay_layout:
                // Same rule as the wx row.
                if(checkBox_balance.isChecked() && queryBalanceEntity.getWalletPrice() >= totlePrice){
                    checkBox_ali_icon.setChecked(false);
                    checkBox_ali.setChecked(false);

                    updatePayWay();
                }else{
                    clicked(true, false);
                }


                break;

            case R.id.balance_pay_layout:

                // Toggling the balance leaves any channel selection in place, and the order button
                // ignores the channel when the balance covers the total.
                checkBox_balance.setChecked(!checkBox_balance.isChecked());

                updatePayWay();
                break;

            default:break;
        }
    }

    /**
     * Rebuilds the summary from the checkboxes: the wallet share is min(wallet, total), and the
     * channel share is max(0, total - wallet) rounded half-up to two places. For example, a total
     * of 9.99f and a wallet of 5 give a float just under 4.99, which rounds back to 4.99. Without
     * the balance the unrounded total is shown, and with nothing checked the text is empty.
     */
    private void updatePayWay(){

        if(checkBox_ali.isChecked()){

            if(checkBox_balance.isChecked()) {
                BigDecimal bigDecimal = new BigDecimal(Math.max(0, totlePrice - queryBalanceEntity.getWalletPrice()));
                double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_pay_way.setText("(钱包支付" + String.valueOf(Math.min(queryBalanceEntity.getWalletPrice(), totlePrice)) + "元,支付包支付" + String.valueOf(price) + "元)");
            }else{
                tv_pay_way.setText("(支付包支付" + String.valueOf(totlePrice) + "元)");
            }

        }else if(checkBox_wx.isChecked()){

            if(checkBox_balance.isChecked()) {
                BigDecimal bigDecimal = new BigDecimal(Math.max(0, totlePrice - queryBalanceEntity.getWalletPrice()));
                double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_pay_way.setText("(钱包支付" + String.valueOf(Math.min(queryBalanceEntity.getWalletPrice(), totlePrice)) + "元,微信支付" + String.valueOf(price) + "元)");
            }else{
                tv_pay_way.setText("(微信支付" + String.valueOf(totlePrice) + "元)");
            }
        }else{
            if(checkBox_balance.isChecked()) {
                tv_pay_way.setText("(钱包支付" + String.valueOf(Math.min(queryBalanceEntity.getWalletPrice(), totlePrice)) + "元)" );
            }else{
                tv_pay_way.setText("");
            }
        }
    }

    /**
     * Receives the pay type and the amount the external channel must charge: the full total for 1
     * and 2, total minus wallet for 4 and 5, and 0 for 3.
     */
    public interface PayWayChoosedListener {
        void payWayChoosed(int PAY_TYPE, float wxOrAliPrice);
    }
}
