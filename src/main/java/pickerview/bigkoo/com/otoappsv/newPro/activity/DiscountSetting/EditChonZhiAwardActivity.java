/*
 * Lets the user edit up to four prize tiers for a recharge red-packet activity and hands the
 * result back to the calling screen. init copies the AwardBean list received as "List_Award" into
 * AwardFocusBean rows shown by EditAwardAdapter. The add button appends the next tier, and the
 * adapter's removeItem callback deletes one. Save checks every row, sums the rates and returns a
 * rebuilt AwardBean list with result code 101. The add button's background only signals whether
 * another tier fits; the four-tier limit itself is checked in onClick.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.AwardBean;
import pickerview.bigkoo.com.otoappsv.bean.AwardFocusBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.EditAwardAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

@ContentView(R.layout.activity_edit_chon_zhi_award)
public class EditChonZhiAwardActivity extends BaseActivity implements EditAwardAdapter.DelectItem {
    @ViewInject(R.id.lv_award)
    private ListView lv_award;//奖项
    @ViewInject(R.id.btn_addAward)
    private Button addAward;
    /**
     * Rows are edited through this adapter, so onClick reads the current rows back with getList
     * before using them.
     */
    private EditAwardAdapter adapter;

    /**
     * Filled from the intent in init and rebuilt from the checked rows on save.
     */
    private ArrayList<AwardBean> list_award = new ArrayList<>();//编辑完成后的新的list_award

    /**
     * Working copy of the tiers in the AwardFocusBean form that the editing adapter takes.
     */
    private ArrayList<AwardFocusBean> list = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("奖项设置");
        // The same key is used when the edited list is put back into the result intent.
        list_award = getIntent().getParcelableArrayListExtra("List_Award");
        if (list_award.size() < 4)
            setAddAward(true);
        else setAddAward(false);
        list.clear();
        // Each tier becomes a new AwardFocusBean, so edits change these objects and not the
        // AwardBean objects that were passed in.
        for (AwardBean item : list_award) {
            AwardFocusBean bean = new AwardFocusBean();
            bean.setNumber(item.getNumber());
            bean.setAwardAmount(item.getAwardAmount());
            bean.setAwardNum(item.getAwardNum());
            bean.setAwardType(item.getAwardType());
            bean.setName(item.getName());
            bean.setRate(item.getRate());
            list.add(bean);
        }
        adapter = new EditAwardAdapter(this, list, this);
        lv_award.setDividerHeight(0);
        lv_award.setAdapter(adapter);


    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_addAward://添加奖项
                // Re-read from the adapter so that rows added or edited there are counted.
                list = adapter.getList();
                if (list.size() >= 4) {
                    SToast("最多能设置4个奖项");
                    return;
                }
                // The new tier takes the number one past the current size and goes at the end;
                // with two rows, for example, tier 3 named 三等奖 is added. Every numeric field
                // starts at 1.
                if (list.size() == 0) list.add(0, new AwardFocusBean(1, "一等奖", 1, 1, 1, 1, false));
                else if (list.size() == 1)
                    list.add(1, new AwardFocusBean(2, "二等奖", 1, 1, 1, 1, false));
                else if (list.size() == 2)
                    list.add(2, new AwardFocusBean(3, "三等奖", 1, 1, 1, 1, false));
                else if (list.size() == 3)
                    list.add(3, new AwardFocusBean(4, "四等奖", 1, 1, 1, 1, false));
                // The fourth added row turns the button grey.
                if (list.size() < 4)
                    setAddAward(true);
                else setAddAward(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_save://确定
                list = adapter.getList();
                // Cleared first so the result holds only rows rebuilt in this pass.
                list_award.clear();
                int rate = 0;
                for (AwardFocusBean bean : list) {
                    // Rows are checked in order, and the first failing check shows its message and
                    // returns with the screen still open. Accepted ranges are amount 1 to 100 and
                    // count 1 to 999, and the rate must be nonzero.
                    if (!(String.valueOf(bean.getAwardAmount()).length() > 0) || bean.getAwardAmount() == 0) {
                        ToastUtils.showToast(this, "奖项币数不能为空或者0");
                        return;
                    } else if (bean.getAwardAmount() > 100) {
                        ToastUtils.showToast(this, "单个奖项币数不能超过100");
                        return;
                    } else if (!(String.valueOf(bean.getAwardNum()).length() > 0) || bean.getAwardNum() == 0) {
                        ToastUtils.showToast(this, "奖项数量不能为空或者0");
                        return;
                    } else if (bean.getAwardNum() > 999) {
                        ToastUtils.showToast(this, "单个奖项数量不能超过999");
                        return;
                    } else if (!(String.valueOf(bean.getRate()).length() > 0) || bean.getRate() == 0) {
                        ToastUtils.showToast(this, "奖项中奖率不能为空或者0");
                        return;
                    }
                    double j = bean.getAwardNum();
                    double c0 = bean.getAwardAmount();
                    // Rates are summed as whole numbers across all tiers; for example 30 + 40 + 40
                    // = 110, which the total check below rejects.
                    rate += bean.getRate();
                    AwardBean item = new AwardBean(bean.getNumber(), bean.getName(), bean.getAwardAmount(), bean.getAwardNum(), bean.getRate(), bean.getAwardType());
                    list_award.add(item);
                }
                if (rate > 100) {
                    SToast("总中奖率不能大于100%");
                    return;
                }
                Intent intent = new Intent(EditChonZhiAwardActivity.this, NewChonZhiRedPackageTwoActivity.class);
                intent.putExtra("List_Award", list_award);
                // The caller receives result code 101 with the tier list under "List_Award".
                setResult(101, intent);
                finish();
                break;
        }
    }

    /**
     * Only the background changes: true uses the normal button drawable, false the grey one.
     */
    private void setAddAward(boolean status) {
        if (status)
            addAward.setBackground(getResources().getDrawable(R.drawable.button));
        else addAward.setBackground(getResources().getDrawable(R.drawable.grey_radius_5));
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void removeItem(int position) {
        // A row was just removed, so at most three remain and the add button is shown as enabled
        // again.
        list.remove(position);
        adapter.notifyDataSetChanged();
        setAddAward(true);
    }
}
