/*
 * Wraps Alipay and WeChat Pay client SDK calls behind static helpers. aliPay runs a blocking
 * PayTask on a new thread, parses its status text with PayResult, can toast a message on the UI
 * thread, and reports success to an OnPayListener. wxPay builds a PayReq from a server-issued
 * prepay id, reads app id, partner id and API key from metadata through BaseService on first use
 * and caches them in WXPayConstants statics, then signs the fields with genAppSign and sends the
 * request. PAY_TYPE holds a shared tag-to-name map that addPayType extends.
 */
package com.utility.util.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utility.base.BaseService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*******************************************************************
 * 文 件 名：PayHelper.java
 * 功    能：微信、支付宝 封装类
 *******************************************************************/
public final class PayHelper {
    public static int tag;
    public static final String PAY_SUCC = "pay_succ";

    /**
     * 添加支付类型
     *
     * @param tag     整数，自定义
     * @param tagName 对应的支付类型描述
     */
    public static void addPayType(int tag, String tagName) {
        // Writes into the shared static map, so reusing a tag (0 to 3 are preset) replaces its
        // name for every later getPayType call.
        PAY_TYPE.payType.put(tag, tagName);
    }

    public static String getPayType(int tag) {
        // Returns null for a tag that was never added.
        return PAY_TYPE.payType.get(tag);
    }

    /**
     * 支付宝付款，不显示错误信息
     *
     * @param act          Activity
     * @param orderSign    订单生成Sign返回的orderSign
     * @param payListener
     */
    public static void aliPay(final Activity act, final String orderSign, final OnPayListener payListener) {
        // Delegates with showTip false, so failures reach the caller only through the listener.
        PayHelper.aliPay(act, orderSign, false, payListener);
    }

    /**
     * 支付宝支付
     *
     * @param act          Activity
     * @param orderSign    订单生成Sign返回的orderSign
     * @param showTip      是否显示，false：不显示错误信息，true显示错误信息
     * @param payListener
     */
    public static void aliPay(final Activity act, final String orderSign, final boolean showTip, final OnPayListener payListener) {
        // PayTask.pay blocks while the payment flow runs, so the whole call is wrapped in a
        // Runnable and started on its own thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Boolean payResult = false;

                PayTask alipay = new PayTask(act);
                String result = alipay.pay(orderSign, true);
                PayResult zfbResult = new PayResult(result);

                String resultStatus = zfbResult.getResultStatus();
                Log.d("resultStatus", resultStatus + "");
                // Only status "9000" counts as success; every other code, including "8000"
                // (confirmation pending in resultMap), is reported as false.
                if (resultStatus.equals(ALIPAY_RESULT.ALIPAY_SUCCESS)) {
                    payResult = true;
                } else {
                    payResult = false;
                }
                if (!payResult && showTip) {
                    // Toasts must be shown on the UI thread, so the message is posted through
                    // runOnUiThread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, ALIPAY_RESULT.resultMap.get(resultStatus), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Runs on the background payment thread, not the UI thread, and may run before the
                // posted toast; listeners that touch views must switch threads themselves.
                payListener.onPayFinish(payResult);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface OnPayListener {
        /**
         * 支付完成事件
         *
         * @param payResult 支付结果，true：表示成功，false失败
         */
        void onPayFinish(boolean payResult);
    }


    /**
     * 微信支付
     *
     * @param ctx
     * @param koPayParam 订单生成返回的对象，需包含prepayId
     */
    public static void wxPay(Context ctx, Map<String, Object> koPayParam) {
        // Passes null extData, so the request carries no extra data.
        PayHelper.wxPay(ctx, koPayParam, null);
    }

    /**
     * 微信支付
     *
     * @param ctx        上下文context
     * @param koPayParam 订单生成返回的对象，需包含prepayId
     */
    public static void wxPay(Context ctx, Map<String, Object> koPayParam, String extData) {
        // The app id is read from metadata on first use and cached in WX_APP_ID; that cached value
        // is then reused for the API object, req.appId and registerApp.
        IWXAPI api = createWXAPI(ctx, (WXPayConstants.WX_APP_ID == null) ? (WXPayConstants.WX_APP_ID = BaseService.getStringMateData(ctx, WXPayConstants.WX_KEY_APP_ID)) : WXPayConstants.WX_APP_ID);

        PayReq req = new PayReq();
        req.appId = WXPayConstants.WX_APP_ID;
        // The partner id is read as an int and cached as its decimal text, e.g. 1234567 becomes
        // "1234567".
        req.partnerId = (WXPayConstants.WX_PARTNER_ID == null) ? (WXPayConstants.WX_PARTNER_ID = String.valueOf(BaseService.getIntMateData(ctx, WXPayConstants.WX_KEY_PARTNER_ID))) : WXPayConstants.WX_PARTNER_ID;
        // String.valueOf turns a missing prepayId entry into the text "null" instead of failing.
        req.prepayId = String.valueOf(koPayParam.get(WXPayConstants.WX_KEY_PREPAY_ID));//预支付订单
        req.packageValue = "Sign=WXPay";
        req.extData = extData; // optional

        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // The six signed fields are added in ascending key order because genAppSign joins them in
        // list order without sorting; they reuse the values already set on req, so these lines
        // must follow those assignments.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The sign covers the final field values, so it has to be computed after all of them are
        // set and before sendReq.
        req.sign = genAppSign(ctx, signParams);


        api.registerApp(WXPayConstants.WX_APP_ID);
        // The returned flag only tells whether the request was handed to WeChat; it is logged and
        // not returned, since wxPay returns nothing.
        boolean isPaySuccess = api.sendReq(req);

        Log.d("PayHelper", "IsOkay:" + isPaySuccess + "   AppID:" + WXPayConstants.WX_APP_ID + "   PartnerID:" + WXPayConstants.WX_PARTNER_ID);
        Log.d("IsOkay:", isPaySuccess + "   AppID:" + WXPayConstants.WX_APP_ID + "   PartnerID:" + WXPayConstants.WX_PARTNER_ID);
    }

    private static long genTimeStamp() {
        // Converts milliseconds to whole seconds, e.g. 12345678 ms becomes 12345.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 生成随机字符串
     */
    public static String genNonceStr() {
        Random random = new Random();
        // Hashes a random number in 0..9999, giving a 32-character lowercase hex nonce.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 微信支付签名计算
     *
     * @param ctx
     * @param params
     * @return
     */
    public static String genAppSign(Context ctx, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        // Each pair becomes name=value& in list order, e.g. [(appid,A),(noncestr,N)] gives
        // "appid=A&noncestr=N&" before the key is appended.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        // The API key is fetched from metadata once and cached in WX_API_KEY; the outer assignment
        // stores the same value back.
        sb.append((WXPayConstants.WX_API_KEY = (WXPayConstants.WX_API_KEY == null) ? (WXPayConstants.WX_API_KEY = BaseService.getStringMateData(ctx, WXPayConstants.WX_KEY_API_KEY)) : WXPayConstants.WX_API_KEY));
        // MD5 returns lowercase hex, so toUpperCase yields the 32 uppercase characters used as the
        // sign; if hashing failed, the sign is empty.
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    public static IWXAPI createWXAPI(Context ctx, String appID) {
        return WXAPIFactory.createWXAPI(ctx, appID);
    }

    /*************************************************************************
     * 常量定义类
     *************************************************************************/

    public static class PAY_TYPE {

        /**
         * Preset tags 0 to 3 are mapped to the type names below by the static block; addPayType
         * can overwrite or extend them.
         */
        public static final int ALIPAY = 0;
        public static final int WECHAT = 1;
        public static final int DELIVERY = 2;
        public static final int WALLET = 3;

        public static final String ALIPAY_TYPE = "ALIPAY";
        public static final String WECHAT_TYPE = "WXPAY";
        public static final String DELIVERY_TYPE = "OUTLINEPAY";
        public static final String WALLET_TYPE = "WALLETPAY";

        /**
         * One map shared by every caller for the life of the class.
         */
        private static final Map<Integer, String> payType = new HashMap<Integer, String>();

        static {
            payType.put(PayHelper.PAY_TYPE.ALIPAY, PayHelper.PAY_TYPE.ALIPAY_TYPE);
            payType.put(PayHelper.PAY_TYPE.WECHAT, PayHelper.PAY_TYPE.WECHAT_TYPE);
            payType.put(PayHelper.PAY_TYPE.DELIVERY, PayHelper.PAY_TYPE.DELIVERY_TYPE);
            payType.put(PayHelper.PAY_TYPE.WALLET, PayHelper.PAY_TYPE.WALLET_TYPE);
        }

    }

    public static class WXPayConstants {
        public static final String WX_KEY_API_KEY = "wx_apiKey";
        public static final String WX_KEY_APP_ID = "wx_appID";
        public static final String WX_KEY_PARTNER_ID = "wx_partnerId";
        public static final String WX_KEY_NONCE_STR = "nonceStr";
        public static final String WX_KEY_PREPAY_ID = "prepayId";
        public static final String WX_KEY_SIGN = "sign";
        public static final String WX_KEY_TIME_STAMP = "timeStamp";
        /**
         * Filled on first use by wxPay or genAppSign and never reset, so later metadata changes
         * are not picked up while the class stays loaded.
         */
        private static String WX_API_KEY;
        private static String WX_APP_ID;
        private static String WX_PARTNER_ID;

        /**
         * Returns the cached values, which stay null until wxPay or genAppSign has loaded them;
         * nonce, prepay id, sign and timestamp are not included.
         */
        public static Map<String, String> getWXPayParams() {
            Map<String, String> map = new HashMap<>();
            map.put(WX_KEY_API_KEY, WX_API_KEY);
            map.put(WX_KEY_APP_ID, WX_APP_ID);
            map.put(WX_KEY_PARTNER_ID, WX_PARTNER_ID);
            return map;
        }
    }

    public static class ALIPAY_RESULT {
        public static final String ALIPAY_SUCCESS = "9000";
        /**
         * Maps Alipay status codes to the messages shown in the failure toast; unlisted codes give
         * no message text.
         */
        public static final Map<String, String> resultMap = new HashMap<>();

        static {
            resultMap.put("9000", "支付成功");
            resultMap.put("8000", "支付结果确认中");
            resultMap.put("4000", "订单支付失败");
            resultMap.put("4001", "数据格式不正确");
            resultMap.put("6001", "用户中途取消支付操作");
            resultMap.put("6002", "网络链接异常");
        }
    }

    /**************************************************************************
     * 支付结果类
     **************************************************************************/
    public static final class PayResult {

        /**
         * 支付宝结果：
         * resultStatus:结果状态
         * memo：结果信息
         * result：结果内容
         */
        private String resultStatus;
        private String result;
        private String memo;

        //结果分开
        public PayResult(String result) {
            // Null or empty input leaves all three fields null.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Log.d("支付结果:", result);
            // Expects segments in the same key={value} form that toString produces, separated by
            // ';'.
            final String[] s = result.split(";");
            for (String v : s) {
                if (v.startsWith("resultStatus")) {
                    this.resultStatus = gatValue(v, "resultStatus");
                }
                if (v.startsWith("result")) {
                    this.result = gatValue(v, "result");
                }
                if (v.startsWith("memo")) {
                    this.memo = gatValue(v, "memo");
                }
            }
        }

        //结果文本：特殊的key-value对
        @Override
        public String toString() {
            return "resultStatus={" + this.resultStatus + "};memo={" + this.memo
                    + "};result={" + this.result + "}";
        }

        /**
         * 用指定key提取result的value值
         *
         * @param content 内容
         * @param key     关键字，对应resultStatus，result、memo字段
         * @return
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            // Takes the text between the first "key={" and the segment's last '}'; e.g.
            // gatValue("memo={ok}", "memo") starts at index 6 and ends at 8, giving "ok".
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus：成功时“9000”、失败时其他
         */
        public String getResultStatus() {
            // Null when the input was empty or had no resultStatus segment.
            return resultStatus;
        }

        /**
         * @return the memo：提示信息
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
