/*
 * Shows bank cards as coloured rows with the bank logo, the bank name, a masked holder name, the
 * last four card characters and a review-state indicator. Holder name and card number arrive
 * encrypted and are decrypted per row through RSAUtils. Logos are loaded by xUtils from the app
 * base URL plus the URL-encoded image path.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardStateBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBankCardActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class BankCardAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<BankCardStateBean> list=new ArrayList<>();
    private ViewHolder holder;
    private Context context;
    private NewBankCardActivity activity;
    /**
     * Shared by every logo: a corner radius of 100dp converted to pixels, with on_pic shown both
     * while loading and when loading fails.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            .setRadius(DensityUtil.dip2px(100))
            .setLoadingDrawableId(R.drawable.on_pic)
            .setFailureDrawableId(R.drawable.on_pic)
            .build();

    public BankCardAdapter(Context context,List<BankCardStateBean> list){
        // The cast throws ClassCastException unless the context is a NewBankCardActivity.
        this.activity = (NewBankCardActivity) context;
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.bank_card_state_item,null);
            holder = new ViewHolder();
            holder.bg = convertView.findViewById(R.id.ll_bg);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.bank = convertView.findViewById(R.id.tv_bank);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.state = convertView.findViewById(R.id.tv_zidong);
            holder.num = convertView.findViewById(R.id.tv_num);
            holder.shenhezhong = convertView.findViewById(R.id.iv_shenhezhong);
            holder.select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Backgrounds cycle red, green, blue by position; position 4 gives 4 % 3 = 1 and a green
        // background.
        int index = position % 3;
        if (index == 0){
            holder.bg.setBackgroundResource(R.drawable.bank_red_background);
        }else if (index == 1){
            holder.bg.setBackgroundResource(R.drawable.bank_green_background);
        }else if (index == 2){
            holder.bg.setBackgroundResource(R.drawable.bank_blue_ground);
        }
        // The image path is URL-encoded before it is appended to the base URL from
        // ActionURL.getAppUrl, so spaces or non-ASCII characters in it are escaped.
        x.image().bind(holder.icon, ActionURL.getAppUrl(context)+ Util.toURLEncoded(list.get(position).getBankImg()),options2);
        holder.bank.setText(list.get(position).getBankName());
        // Name and number are stored encrypted and decrypted here. If decryption or masking
        // throws, the name and number views are left empty.
        holder.name.setText("");
        holder.num.setText("");
        try {
            String name = RSAUtils.decrypt(context,list.get(position).getBankUserName());
            // Masking keeps the first character and replaces only the second: "AB" becomes "A *",
            // and "Alice" becomes "A * ice". An empty name is shown empty.
            if (name.length() > 0){
                if (name.length() <= 2){
                    name = name.substring(0,1)+" *";
                }else {
                    name = name.substring(0,1)+" * "+name.substring(2,name.length());
                }
            }
            // The name is set before the card number is decrypted, so if only the number step
            // throws, the masked name still shows and the number stays blank.
            holder.name.setText(name);
            String number = RSAUtils.decrypt(context,list.get(position).getBankNumber());
            // Shows the last four characters, so a number ending in 1234 shows "1234". A number
            // shorter than four characters makes substring throw, and the number stays blank.
            holder.num.setText(number.substring(number.length()-4,number.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 1 with fewer than three verification attempts shows the automatic-review text;
        // with three or more it shows the shenhezhong icon instead. Status 2 shows the select icon
        // for the default card and the approved text for the others. Status 3 shows the rejected
        // text. Each branch sets all three indicators, so a recycled row is reset.
        if (list.get(position).getStatus() == 1){
            if (list.get(position).getVerityTimes() < 3){
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("自动审核");
                holder.shenhezhong.setVisibility(View.INVISIBLE);
                holder.select.setVisibility(View.INVISIBLE);
            }else {
                holder.state.setVisibility(View.INVISIBLE);
                holder.shenhezhong.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.INVISIBLE);
            }
        }else if (list.get(position).getStatus() == 2){
            if (list.get(position).isDefault()){
                holder.state.setVisibility(View.INVISIBLE);
                holder.shenhezhong.setVisibility(View.INVISIBLE);
                holder.select.setVisibility(View.VISIBLE);
            }else {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("审核通过");
                holder.shenhezhong.setVisibility(View.INVISIBLE);
                holder.select.setVisibility(View.INVISIBLE);
            }
        }else if (list.get(position).getStatus() == 3){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("审核不通过");
            holder.shenhezhong.setVisibility(View.INVISIBLE);
            holder.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout bg;
        ImageView icon,shenhezhong,select;
        TextView bank,name,state,num;
    }
}
