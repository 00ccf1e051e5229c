/*
 * BaseAdapter over a list of MachinePackage. For each package it shows the name with a two-decimal
 * price, plus up to two QR codes drawn by Util.createQRImage: one for the WeChat code and one for
 * the Alipay code, each with its own logo drawable. The codes are generated again every time a row
 * is bound, since the adapter keeps no cache of them.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.MachinePackage;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 充值二维码
 **/

public class CollectionCheckQrCodeAdapter extends BaseAdapter {
    Context myContext;
    List<MachinePackage> list;
    ViewHolder holder;
    /**
     * Side length in pixels of both QR images, two thirds of the screen width; for example, 1080
     * px gives 1080 - 360 = 720.
     */
    int qrWH = 0;

    public CollectionCheckQrCodeAdapter(Context c, List<MachinePackage> data) {
        myContext = c;
        list = data;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();

        qrWH = dm.widthPixels - (dm.widthPixels / 3);
    }

    @Override
    public int getCount() {
        // list must not be null. The adapter holds the caller's list itself, so changes to it show
        // up after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports ID 0.
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {

        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(myContext).inflate(R.layout.collection_check_qrcoder_item, null);

            holder.txtPackageName = (TextView) v.findViewById(R.id.txt_coll_qrname);
            holder.imgWXQrCode = (ImageView) v.findViewById(R.id.img_coll_wx_qrcode);
            holder.imgTBQrCode = (ImageView) v.findViewById(R.id.img_coll_ali_qrcode);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        MachinePackage mp = list.get(i);
        // getPackagePrice must parse as a double; for example, "12.5" is shown as "(¥12.50)" after
        // the name.
        holder.txtPackageName.setText(mp.getPackageName() + " (¥" + String.format("%.2f", Double.valueOf(mp.getPackagePrice())) + ")");

        //微信二维码
        holder.imgWXQrCode.setImageBitmap(null);
        // The image was cleared just before this check, so a reused row shows no code when this
        // package has none, rather than the previous package's code.
        if (mp.getWeixinCode() != null && !mp.getWeixinCode().equals("")) {

            Bitmap logoBM;
            BitmapDrawable bmpDraw = (BitmapDrawable) myContext.getResources().getDrawable(R.drawable.weixin_qr);
            logoBM = bmpDraw.getBitmap();

            Environment.getDownloadCacheDirectory();

            Bitmap bitmap = null;
            // If encoding throws WriterException, the stack trace is printed and the image stays
            // empty.
            try {
                bitmap = Util.createQRImage(mp.getWeixinCode(), qrWH, qrWH, logoBM);
                holder.imgWXQrCode.setImageBitmap(bitmap);


            } catch (WriterException e) {
                e.printStackTrace();
            }

        }

        //支付宝二维码
        holder.imgTBQrCode.setImageBitmap(null);

        // The Alipay code follows the same steps as the WeChat code, using the Alipay logo and
        // getZFBCode.
        if (mp.getZFBCode() != null && !mp.getZFBCode().equals("")) {
            Bitmap bitmap = null;
            Bitmap logoBM;
            BitmapDrawable bdZFB = (BitmapDrawable) myContext.getResources().getDrawable(R.drawable.alipay_qr);
            logoBM = bdZFB.getBitmap();

            Environment.getDownloadCacheDirectory();

            try {
                bitmap = Util.createQRImage(mp.getZFBCode(), qrWH, qrWH, logoBM);
                holder.imgTBQrCode.setImageBitmap(bitmap);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        return v;
    }

    private static class ViewHolder {
        TextView txtPackageName;
        ImageView imgWXQrCode, imgTBQrCode;
    }
}
