/*
 * Shows a notice from a CommonNoticeBean in one of two layouts chosen by its content type: type 1
 * gets an image-only layout, and any other type gets a layout with a title, a close text and a
 * detail button, showing either text (type 0) or an image. getLayoutId and initView both branch on
 * the same content type, so the views looked up always belong to the layout that was chosen.
 * Within this class, dismiss is called only from onCancelClick, which is wired to the close
 * controls; content and detail clicks go to the caller's listener and leave the dialog open.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.UdeskUtil;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.CommonNoticeBean;

public class NoticeDialog extends BaseDialog {
    TextView tvTitle;
    TextView tvCancel;
    ImageView ivPicture;
    ImageView iv_close;
    TextView tvContent;
    Button btDetail;
    CommonNoticeBean commonNoticeBean;
    AlertDialogManager.DialogOneListener listener;

    public NoticeDialog(Context mContext) {
        super(mContext);
    }

    public NoticeDialog(Context mContext, CommonNoticeBean commonNoticeBean, AlertDialogManager.DialogOneListener listener) {
        super(mContext, R.style.custom_dialog_style);
        this.mContext = mContext;
        this.listener = listener;
        this.commonNoticeBean = commonNoticeBean;
    }

    @Override
    protected int getLayoutId() {
        // Reads commonNoticeBean, which only the three-argument constructor assigns.
        if(commonNoticeBean.getContentType() == 1) {
            return R.layout.dialog_notice_image;
        }
        return R.layout.dialog_notice;
    }

    @Override
    protected void initView() {
        if(commonNoticeBean.getContentType() == 1) {
            iv_close = findViewById(R.id.iv_close);
            ivPicture = findViewById(R.id.iv_picture);
            // In the image layout the message content is handed to the image loader as the picture
            // source rather than shown as text.
            UdeskUtil.loadImage(mContext, ivPicture, commonNoticeBean.getMsgContent());
            iv_close.setOnClickListener(v -> onCancelClick());
            ivPicture.setOnClickListener(view -> {
                listener.onClick();
            });
        } else {
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_msg);
            tvCancel = findViewById(R.id.tv_close);
            ivPicture = findViewById(R.id.iv_picture);
            btDetail = findViewById(R.id.bt_detail);

            tvTitle.setText(commonNoticeBean.getMsgTitle());
            if(commonNoticeBean.getContentType() == 0) {//文本
                tvContent.setVisibility(View.VISIBLE);
                ivPicture.setVisibility(View.GONE);
                tvContent.setText(commonNoticeBean.getMsgContent());
                tvContent.setOnClickListener(view -> {
                    listener.onClick();
                });
            } else {//图文
                tvContent.setVisibility(View.GONE);
                ivPicture.setVisibility(View.VISIBLE);
                UdeskUtil.loadImage(mContext, ivPicture, commonNoticeBean.getMsgContent());
                ivPicture.setOnClickListener(view -> {
                    listener.onClick();
                });
            }

            tvCancel.setOnClickListener(v -> onCancelClick());
            btDetail.setOnClickListener(view -> {
                listener.onClick();
            });

            // With no link to follow, the detail button is relabelled as a plain acknowledgement,
            // but its click still goes to the listener.
            if(TextUtils.isEmpty(commonNoticeBean.getLinkUrl())) {
                btDetail.setText("知道了");
            }
        }

        // Only outside touches are blocked here; unlike the other dialogs in this package,
        // setCancelable is not called.
        setCanceledOnTouchOutside(false);
    }

    public NoticeDialog setContent(String content){
        // Does nothing for image-type notices or before initView has found tvContent; returns this
        // so calls can be chained.
        if(commonNoticeBean.getContentType() != 1 && tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    public void onCancelClick() {
        dismiss();
    }
}
