/*
 * Builds an Alipay order string from a server-supplied PayOrderEntity, runs the SDK payment on a
 * background thread, and reports the outcome through CircleEventPoster. requestOrder appends the
 * entity's own sign and sign_type to the fields from getOrderInfo, so that signature must cover
 * exactly the string getOrderInfo produces. The inner PayResult splits the SDK's raw result text
 * into resultStatus, result and memo, and only resultStatus decides which event is posted.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import entity.PayOrderEntity;

import event.CircleEventPoster;

import com.alipay.sdk.app.PayTask;

/**
 * 阿里支付
 */

public class AliPayUtil {

    private static AliPayUtil aliPayUtil;

    private AliPayUtil() {

    }

    public static AliPayUtil getInstance() {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        return aliPayUtil;
    }

    /**
     * Returns at once; the payment outcome arrives later as an event posted from the worker
     * thread, not from the caller's thread.
     */
    public void requestOrder(final Activity activity, PayOrderEntity orderEntity) {
        String orderInfo = getOrderInfo(orderEntity);

        // 订单签名由订单信息提供
        String sign = orderEntity.sign;

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + "sign_type=\"" + orderEntity.sign_type + "\"";

        // PayTask.pay blocks until the payment screen is closed, which is why it runs inside this
        // Runnable on a new thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // Example: a raw result of resultStatus={9000};memo={};result={...} yields
                // resultStatus "9000" and a success event.
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    CircleEventPoster.postOrderState(true, 0);
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    // Status "8000" is reported as unsuccessful with code -3, kept apart from the
                    // -1 used for every other status, including a null status when nothing could
                    // be parsed.
                    CircleEventPoster.postOrderState(false, -3);
                }else  {
                    // 其余状态视为支付失败
                    CircleEventPoster.postOrderState(false, -1);
                }
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(PayOrderEntity orderEntity) {
        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + orderEntity.partner + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + orderEntity.seller_id + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderEntity.out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + orderEntity.subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + orderEntity.body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + orderEntity.total_fee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + orderEntity.notify_url + "\"";

        // 服务接口名称
        orderInfo += "&service=" + "\"" + orderEntity.service + "\"";

        // 支付类型
        orderInfo += "&payment_type=" + "\"" + orderEntity.payment_type + "\"";

        // 参数编码
        orderInfo += "&_input_charset=" + "\"" + orderEntity._input_charset + "\"";

        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Each value is wrapped in double quotes and pairs are joined with &, e.g.
        // partner="p"&seller_id="s"; the timeout and return_url pairs are fixed and do not come
        // from the entity.
        return orderInfo;
    }


    class PayResult {
        private String resultStatus;

        private String result;

        private String memo;

        public PayResult(String rawResult) {

            if (!TextUtils.isEmpty(rawResult)) {
                // Each ;-separated segment is matched by its key prefix; a missing key leaves its
                // field null, and an empty or null raw result leaves all three null.
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = gatValue(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = gatValue(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = gatValue(resultParam, "memo");
                    }
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo=" + "{" + memo
                    + "};result={" + result + "}";
        }

        /**
         * Takes the text between "key={" and the last } in the segment, e.g. memo={ok} gives ok.
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
