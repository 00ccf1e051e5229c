/*
 * Static factories that build the app's notice, signing, confirmation and tip dialogs, filling in
 * fixed texts or default labels when the caller passes empty ones. Each method passes the caller's
 * listener through and returns the new dialog object. The two nested interfaces are the callbacks
 * for one-button and two-button dialogs.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import pickerview.bigkoo.com.otoappsv.bean.CommonNoticeBean;

public class AlertDialogManager {
    /**
     * The bean and listener go straight to the dialog constructor; no defaults are applied here.
     */
    public static NoticeDialog showNoticeDialog(Context context, CommonNoticeBean bean, DialogOneListener listener){
        return  new NoticeDialog(context,bean,listener);
    }
    public static SigningDialog showSignDialog(Context context, String url, DialogTwoListener listener){
        return  new SigningDialog(context,url,listener);
    }
    /**
     * 签约成功弹框
     *
     * @param context
     * @param listener
     * @return
     */
    public static OkDialog showOkDialog(Context context, DialogOneListener listener) {
        return new OkDialog(context, "恭喜您，签约成功", "感谢一直对平台的信任与支持", "完成", listener);
    }

    /**
     * 绑卡取消弹框
     *
     * @param context
     * @param listener
     * @return
     */
    public static TwoWithTitleDialog showBindCardTipDialog(Context context, String title, String content, String okText, String cancleText, DialogTwoListener listener) {
        // The title and both button texts fall back to defaults when null or empty, because
        // TextUtils.isEmpty covers both cases. Concatenating with "" turns a null content into the
        // text "null" instead of passing null on.
        return new TwoWithTitleDialog(context, TextUtils.isEmpty(title) ? "温馨提示" : title,
                content + "",
                TextUtils.isEmpty(okText) ? "取消" : okText,
                TextUtils.isEmpty(cancleText) ? "确定" : cancleText,
                listener);
    }

    /**
     * 一个按钮的的tip
     *
     * @param context
     * @param title
     * @param tip
     * @param ok
     * @param listener
     * @return
     */
    public static OneWithTitleDialog showTipDialogWithOneButton(Context context, String title, String tip, String ok, DialogOneListener listener) {
        // Only the button label gets a default; title and tip pass through unchanged, so either
        // may be null.
        return new OneWithTitleDialog(context, title, tip, TextUtils.isEmpty(ok) ? "知道了" : ok, listener);
    }

    /**
     * 提现说明弹框
     *
     * @param context
     * @param listener
     * @return
     */
    public static TwoWithTitleDialog showWithdrawMoneyTipDialog(Context context, DialogTwoListener listener) {
        return new TwoWithTitleDialog(context, "温馨提示",
                "请检查您的钱包是否还有余额待提取，请您及时提现。",
                "取消", "去提现",
                listener);
    }

    /**
     * 提现说明弹框
     *
     * @param context
     * @param listener
     * @return
     */
    public static TwoWithTitleDialog showWithdrawMoneyTipDialog(Context context, String title, String tip, String cancle, String ok, DialogTwoListener listener) {
        // Overload with caller-supplied texts: the tip is passed as given, while an empty title or
        // button label gets a default.
        return new TwoWithTitleDialog(context, TextUtils.isEmpty(title) ? "温馨提示" : title,
                tip,
                TextUtils.isEmpty(cancle) ? "取消" : cancle,
                TextUtils.isEmpty(ok) ? "确定" : ok,
                listener);
    }

    /**
     * This single-button overload takes a SpannableStringBuilder so the tip can carry styled
     * spans. An empty button label defaults to the withdraw text.
     */
    public static OneWithTitleDialog showWithdrawMoneyTipDialog(Context context, String title, SpannableStringBuilder tip, String ok, DialogOneListener listener) {
        return new OneWithTitleDialog(context, TextUtils.isEmpty(title) ? "温馨提示" : title, tip, TextUtils.isEmpty(ok) ? "去提现" : ok, listener);
    }

    public static TwoWithTitleDialog showAppealDialog(Context context, String title, String content, String
            cancle, String ok, String etHint, DialogTwoListener listener) {
        // Applies the same defaults as the withdraw overload and also passes etHint to the
        // six-text TwoWithTitleDialog constructor.
        return new TwoWithTitleDialog(context, TextUtils.isEmpty(title) ? "温馨提示" : title,
                content,
                TextUtils.isEmpty(cancle) ? "取消" : cancle,
                TextUtils.isEmpty(ok) ? "确定" : ok,
                etHint,
                listener);
    }

    public static OneButtonDialog showWithDrawMoneyDialog(Context context, DialogOneListener listener) {
        return new OneButtonDialog(context, "尊敬的商户：为了给您提供更好的用户体验。平台账户将进行技术升级，请您优先将历史余额进行提现，感谢您的配合。", "提现历史余额 —>", listener);
    }

    /*提现成功弹框*/
    public static OneButtonDialog showWithDrawMoneySuccessDialog(Context context, DialogOneListener listener) {
        return new OneButtonDialog(context, "平台会在5到7个工作日内打款到您的银行卡", "确定", listener);
    }

    //  --------------------以下是自定义接口------------------------------------------

    public interface DialogOneListener {
        /**
         * Callback for dialogs with a single action.
         */
        void onClick();
    }

    /**
     * Callback for two-button dialogs, with one method per button.
     */
    public interface DialogTwoListener {
        void onClickLeft();

        void onClickRight();
    }
}
