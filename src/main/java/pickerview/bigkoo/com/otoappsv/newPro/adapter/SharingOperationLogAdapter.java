/*
 * Binds profit-sharing operation log entries to list rows. getView inflates a row or recycles one,
 * caches the row's views in a ViewHolder stored in its tag, and fills each field from the
 * SharingOperationLog at that position in the inherited list. The before and after payment types
 * and rates are shown side by side, and the placeholder "未设置" replaces an empty or null rate. Both
 * timestamps are cut to 19 characters with the 'T' replaced. getRate and its Rate class turn a
 * JSON array of name/rate pairs into one comma-joined string, using the same placeholder as a
 * fallback.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingOperationLog;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class SharingOperationLogAdapter extends MyBaseAdapter<SharingOperationLog> {
    /**
     * Gson instance used only by getRate to parse the rate JSON.
     */
    private Gson gson = new Gson();

    public SharingOperationLogAdapter(Context context) {
        super(context);
    }

    /**
     * Holder of the row currently being bound, reassigned on every getView call; each row keeps
     * its own holder in its view tag.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available, so the layout is inflated and its views
        // are looked up once; recycled rows reuse the holder saved with setTag.
        if (view == null) {
            view = inflater.inflate(R.layout.sharing_operation_log_item, null);
            holder = new ViewHolder();
            holder.place = (TextView) view.findViewById(R.id.tv_placeName);
            holder.balenceBefore = (TextView) view.findViewById(R.id.tv_balenceBefore);
            holder.balenceAfter = (TextView) view.findViewById(R.id.tv_balenceAfter);
            holder.takeEffectTime = (TextView) view.findViewById(R.id.tv_takeEffectTime);
            holder.operationTime = (TextView) view.findViewById(R.id.tv_operationTime);
            holder.operationPeople = (TextView) view.findViewById(R.id.tv_operationPeople);
            holder.sharingPeopleBefore = (ScrollTextView) view.findViewById(R.id.stv_sharingPeopleBefore);
            holder.sharingPeopleAfter = (ScrollTextView) view.findViewById(R.id.stv_sharingPeopleAfter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.place.setText(list.get(position).getName());
        holder.balenceBefore.setText(list.get(position).getBeforePayType());
        // An empty or null rate falls back to the "未设置" placeholder so the field is never blank;
        // the after-change rate below follows the same rule.
        if (!Util.isEmptyOrNull(list.get(position).getBeforeRate())) {
            holder.sharingPeopleBefore.setText(list.get(position).getBeforeRate());
        } else {
            holder.sharingPeopleBefore.setText("未设置");
        }
        holder.balenceAfter.setText(list.get(position).getAfterPayType());
        if (!Util.isEmptyOrNull(list.get(position).getAfterRate())) {
            holder.sharingPeopleAfter.setText(list.get(position).getAfterRate());
        } else {
            holder.sharingPeopleAfter.setText("未设置");
        }
        // Keep "yyyy-MM-ddTHH:mm:ss" and show it with a space instead of the 'T'
        if (list.get(position).getDivPubDate().length() >= 19) {
            holder.takeEffectTime.setText(list.get(position).getDivPubDate().substring(0, 19).replace("T", " "));
        } else {
            holder.takeEffectTime.setText(list.get(position).getDivPubDate());
        }
        // Same 19-character trim as the effective time. A shorter value, such as a plain
        // 10-character date, is shown unchanged because substring(0, 19) would throw on it.
        if (list.get(position).getOperateDate().length() >= 19) {
            holder.operationTime.setText(list.get(position).getOperateDate().substring(0, 19).replace("T", " "));
        } else {
            holder.operationTime.setText(list.get(position).getOperateDate());
        }
        holder.operationPeople.setText(list.get(position).getOperateName());
        return view;
    }


    class ViewHolder {
        TextView place;
        TextView balenceBefore;
        TextView balenceAfter;
        TextView takeEffectTime;
        TextView operationTime;
        TextView operationPeople;
        ScrollTextView sharingPeopleBefore;
        ScrollTextView sharingPeopleAfter;

    }

    /**
     * Builds a display string from a JSON array of rate objects. Each entry becomes its name, then
     * its rate formatted by Util.getDecimalPoint2, then "%,". The last comma is dropped by keeping
     * all but the final character. Null or empty input, a parse error (caught and printed) or an
     * empty array all leave str null, which returns "未设置".
     */
    private String getRate(String rate) {
        String str = null;
        boolean flag = Util.isEmptyOrNull(rate);
        if (!flag) {
            try {
                ArrayList<Rate> rates = gson.fromJson(rate, new TypeToken<ArrayList<Rate>>() {
                }.getType());
                if (rates != null && rates.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (Rate r : rates) {
                        buffer.append(r.getName() + Util.getDecimalPoint2(r.getRate()) + "%,");
                    }
                    str = buffer.substring(0, buffer.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Util.isEmptyOrNull(str)) {
            return "未设置";
        } else {
            return str;
        }
    }

    /**
     * Shape Gson fills from each array element; the capitalized field names are the JSON keys that
     * Gson matches by default.
     */
    class Rate {
        private String Name = "";
        private double Rate = 0;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public double getRate() {
            return Rate;
        }

        public void setRate(double rate) {
            Rate = rate;
        }
    }
}
