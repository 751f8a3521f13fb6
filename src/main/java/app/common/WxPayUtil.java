/*
 * Sends a WeChat payment request filled from a server-provided PayOrderEntity; the payment result
 * comes back through the WeChat SDK, not from requestOrder.
 */
package app.common;

import android.app.Activity;

import entity.PayOrderEntity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WxPayUtil {

    private static WxPayUtil wxPayUtil;

    private WxPayUtil() {

    }

    public static WxPayUtil getInstance() {
        if (wxPayUtil == null) {
            wxPayUtil = new WxPayUtil();
        }
        return wxPayUtil;
    }

    private IWXAPI msgApi;

    private PayReq req;

    public void requestOrder(Activity context, PayOrderEntity entity) {
        // A new API object is created and registered on every call.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        //对象
        req = new PayReq();
        // genPayReq writes into the existing req field and returns it, so req must be created on
        // the line above first.
        req = genPayReq(entity);
        msgApi.sendReq(req);
    }

    private PayReq genPayReq(PayOrderEntity orderEntity) {
        req.appId = orderEntity.appid;
        req.partnerId = orderEntity.partnerid;
        req.prepayId = orderEntity.prepayid;
        req.packageValue = orderEntity.packageStr;
        req.nonceStr = orderEntity.noncestr;
        req.timeStamp = orderEntity.timestamp;
        req.sign = orderEntity.sign;
        return req;
    }
}
