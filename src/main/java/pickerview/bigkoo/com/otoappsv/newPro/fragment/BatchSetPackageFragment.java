/*
 * Shows an editable, drag-reorderable list of purchase packages. It starts with six defaults and
 * lets the user add, edit, delete and mark packages as recommended, then exposes the live list
 * through getPackage. The list field is the single data store: the adapter renders it, and the
 * dialogs and drag callbacks change it, each change followed by notifyDataSetChanged. The
 * PackageClass bean read from the arguments in init decides which edit dialog opens and how new
 * packages are flagged. It must therefore be set before initPackage builds the defaults. Drag
 * state 0 and state 1 each send a broadcast action, and state 1 also renumbers every sort number.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.BatchSetPackageBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.BatchSetPackageActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.BatchSetPackageAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.DragListView;

/**
 * 批量设置-套餐设置
 */
@ContentView(R.layout.fragment_batch_set_package)
public class BatchSetPackageFragment extends BaseFragment implements View.OnClickListener{

    @ViewInject(R.id.dlv_listView)
    private DragListView listView;
    @ViewInject(R.id.tv_addPackage)
    private TextView tv_addPackage;

    /**
     * The hosting context, cast in onAttach.
     */
    private BatchSetPackageActivity activity;

    private BatchSetPackageAdapter adapter;

    /**
     * Package class taken from the "PackageClass" argument. Its getPackageType picks the dialog
     * (3506 versus 3500 or 3507) and sets the sale-coin flag on new packages.
     */
    private PackageClassBean presentActivityGetPackagesBean;

    /**
     * Backing data shared by reference with the adapter and returned as-is by getPackage. Index
     * order is display order, and sortNum is kept in step with it by addPackage and by drag state
     * 1.
     */
    private List<BatchSetPackageBean> list = new ArrayList<>();

    /**
     * Used only to size both dialogs to 85% of the screen width.
     */
    private Display display;

    /**
     * Emoji-rejecting filter built once in init and reused by both dialogs for the package name
     * field.
     */
    private InputFilter inputFilter;

    /**
     * Unit label used in the confirm-button error toasts. Each dialog overwrites it when it opens,
     * so it always reflects the dialog opened last.
     */
    private String toastMsg = "";

    /**
     * Starts true, so the over-limit confirm dialog can appear. Once the user accepts it, this
     * becomes false for the life of this fragment, and later recommend clicks toggle freely
     * without the three-item check.
     */
    private boolean canShowdialog = true;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        // It is done before super so the field is set when the base class runs.
        activity = (BatchSetPackageActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void init() {

        // Arguments are read first because initPackage, through addPackage, calls getPackageType
        // on the bean. Without a "PackageClass" argument, that call dereferences null.
        Bundle arguments = getArguments();
        if(arguments != null){
            presentActivityGetPackagesBean = (PackageClassBean) arguments.getSerializable("PackageClass");
        }

        tv_addPackage.setOnClickListener(this);
        initPackage();
        // Fetched after initPackage but before any dialog can open, because the dialogs read
        // display for their width.
        display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        inputFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() succeeds if any character of the inserted text falls in one of the listed
                // surrogate or symbol ranges.
                Matcher emojiMatcher = emoji.matcher(source);
                // Returning null keeps the typed text unchanged.
                if (!emojiMatcher.find()) return null;
                Toast.makeText(mContext, "不支持输入表情", Toast.LENGTH_SHORT).show();
                // Returning an empty string drops the whole inserted chunk, not just the matching
                // character. For example, pasting "ab" followed by an emoji inserts nothing.
                return "";
            }
        };
    }

    /**
     * Seeds six default packages with zero bonus points; addPackage numbers their sortNum 0 to 5.
     * It then wires the adapter and the drag callbacks to the same list.
     */
    private void initPackage(){

            addPackage("1元1币","1.00","1","0");
            addPackage("5元5币","5.00","5","0");
            addPackage("10元10币","10.00","10","0");
            addPackage("20元20币","20.00","20","0");
            addPackage("50元50币","50.00","50","0");
            addPackage("100元100币","100.00","100","0");

        LogUtils.i("套餐列表： " + list.toString());

        adapter = new BatchSetPackageAdapter(mContext, list, new BatchSetPackageAdapter.OnViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                switch (view.getId()){
                    case R.id.ll_tuijian:
                        // The recommend toggle works only when the "ZYB" preference is true;
                        // otherwise a click on this view does nothing.
                        if(SharedPreferencesUtil.getBoolean(getActivity(),"ZYB",false)) {
                            int count = 0;
                            for (BatchSetPackageBean batchSetPackageBean : list) {
                                if (batchSetPackageBean.isRecommend()) {
                                    count++;
                                }
                            }
                            if(canShowdialog){
                                // With three or more packages already recommended, turning on
                                // another asks for confirmation first. Turning one off, or turning
                                // one on while fewer than three are set, toggles directly.
                                if (count >= 3 && !list.get(position).isRecommend()) {
                                    AlertDialogUtils builder = new AlertDialogUtils(mContext).builder();
                                    builder.setMsg(getResources().getString(R.string.dialog_msg11));
                                    // Declining leaves the item unchanged.
                                    builder.setNegativeButton("否", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    builder.setPositiveButton("是", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Accepting disables this check for every later click,
                                            // so any number of items can then be recommended.
                                            canShowdialog = false;
                                            list.get(position).setRecommend(true);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    list.get(position).setRecommend(!list.get(position).isRecommend());
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                list.get(position).setRecommend(!list.get(position).isRecommend());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case R.id.btn_delete:
                        // Deletes the item at the position captured when its button was clicked,
                        // but only after the user confirms. The message appends the package name.
                        final AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                        dialog.setTitle(mContext.getResources().getString(R.string.dialog_title))
                                .setMsg(mContext.getResources().getString(R.string.dialog_msg2) + list.get(position).getName())
                                .setNegativeButton(mContext.getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(mContext.getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                    case R.id.btn_edit:
                        // Editing opens the dialog for the current package type with the existing
                        // bean. Any type other than 3506, 3500 or 3507 opens nothing.
                        if (presentActivityGetPackagesBean.getPackageType() == 3506) {
                            setHeZiDialog(list.get(position));
                        } else if (presentActivityGetPackagesBean.getPackageType() == 3500 || presentActivityGetPackagesBean.getPackageType() == 3507) {
                            setCommonDialog(list.get(position));
                        }
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnChangeListener(new DragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Both indices must lie inside the list; out-of-range callbacks are ignored.
                if (from < list.size() && to < list.size() && from >=0 && to >= 0) {
                    BatchSetPackageBean temp = list.get(from);
                    // Adjacent swaps move the dragged item to its target and shift the items
                    // between by one. For [A,B,C,D] with from 0 and to 2, swap(0,1) gives
                    // [B,A,C,D] and swap(1,2) gives [B,C,A,D], so A is at index 2.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(list, i, i + 1);
                        }
                    } else if (from > to) {
                        for (int i = from; i > to; i--) {
                            Collections.swap(list, i, i - 1);
                        }
                    }
                    // After the swaps the item saved in temp already sits at index to, so this
                    // keeps it there.
                    list.set(to, temp);
                    adapter.notifyDataSetChanged();
                }
            }

        });
        listView.setOnStateChangeListener(new DragListView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                switch (state) {
                    // State 0 only broadcasts an action; no list data changes.
                    case 0:
                        Intent intent = new Intent();
                        intent.setAction("com.bigkoo.viewpager.nomove");
                        mContext.sendBroadcast(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.setAction("com.bigkoo.viewpager.canmove");
                        mContext.sendBroadcast(intent1);

                        // State 1 rewrites every sortNum to match the current index order, 0 to
                        // size-1, so the order dragged on screen is the order stored in the beans.
                        int position = 0;
                        for(BatchSetPackageBean batch : list){
                            batch.setSortNum(position++);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the drag overlay before the base class tears down.
        removeDragImage();
        super.onDestroy();
    }

    /**
     * 是否可滑动
     */
    public void canMoveItem(boolean b) {
        if (listView != null) {
            listView.setMoveItem(b);
        }
    }

    /**
     * Turns off item dragging and removes the drag image, in that order. This does nothing if
     * listView is null.
     */
    public void removeDragImage(){
        if(listView!=null){
            listView.setMoveItem(false);
            listView.removeDragImage();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addPackage:
                // The add button uses the same type dispatch as editing, passing null so the
                // dialog creates a new package instead of changing one.
                if (presentActivityGetPackagesBean.getPackageType() == 3506) {
                    setHeZiDialog(null);
                } else if (presentActivityGetPackagesBean.getPackageType() == 3500 || presentActivityGetPackagesBean.getPackageType() == 3507) {
                    setCommonDialog(null);
                }
                break;
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller also change what the adapter
     * shows.
     */
    public List<BatchSetPackageBean> getPackage(){
        if(list != null){
            return list;
        }else {
            return null;
        }
    }

    /**
     * One dialog handles both adding (null bean) and editing (existing bean), chosen by the null
     * check on confirm.
     */
    private void setCommonDialog(final BatchSetPackageBean batchSetPackageBean){//自定义套餐
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package, null);

        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);//套餐名
        final EditText price = (EditText) view.findViewById(R.id.price);//套餐价格
        final EditText recreational_count = (EditText) view.findViewById(R.id.recreational_count);//游艺币数量
        TextView minus = (TextView) view.findViewById(R.id.minus);//－
        TextView plus = (TextView) view.findViewById(R.id.plus);//＋
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);//取消
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);//确定
        TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);//－
        TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);//＋
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);//积分数量
        // Price input is limited by the StringCheck.isPrice filter.
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});

        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);//单位
        // The two named package classes show a coin-count label. Any other class shows its use
        // unit in parentheses, and the same text goes into toastMsg for the error toasts.
        if(presentActivityGetPackagesBean.getName().equals("充值套餐") | presentActivityGetPackagesBean.getName().equals("兑币机")){
            toastMsg = "币数";
            tv_company.setText("币数");
        }else {
            toastMsg = "单位(" + presentActivityGetPackagesBean.getPackageUseUnit() + ")";
            tv_company.setText("单位(" + presentActivityGetPackagesBean.getPackageUseUnit() + ")");
        }

        // Width is 85% of the screen; for a 1080-pixel-wide display that is 918 pixels.
        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        // When editing, the fields start from the bean's current values. When adding, they start
        // empty, and the steppers then treat empty as their minimum.
        if (batchSetPackageBean != null) {
            package_name.setText(batchSetPackageBean.getName());
            price.setText(Util.getDecimalPoint2(batchSetPackageBean.getPackagePrice()));
            recreational_count.setText(String.valueOf(batchSetPackageBean.getBuyAssetsQty()));
            et_integral.setText(String.valueOf(batchSetPackageBean.getPresentPoints()));
        }

        // Name input first rejects emoji, then is capped at 10 characters.
        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        // The dialog is shown before its content is set, and the window flags are cleared after
        // show. Clearing these focus flags lets the EditTexts in the custom view take focus and
        // open the soft keyboard.
        alertDialog.show();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }


        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1: 1 stays 1, 5 becomes 4, and empty becomes 1.
                if (recreational_count.getText().length() > 0) {
                    int count = Integer.parseInt(recreational_count.getText().toString());
                    if (count <= 1) {
                        recreational_count.setText("1");
                    } else {
                        recreational_count.setText(String.valueOf(--count));
                    }
                } else {
                    recreational_count.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments with no upper bound; empty input becomes 1.
                if (recreational_count.getText().length() > 0) {
                    int count = Integer.parseInt(recreational_count.getText().toString());
                    recreational_count.setText(String.valueOf(++count));
                } else {
                    recreational_count.setText("1");
                }
            }
        });

        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bonus points never drop below 0, unlike the coin count, so zero points is
                // allowed.
                if (et_integral.getText().length() > 0) {
                    int count = Integer.parseInt(et_integral.getText().toString());
                    if (count <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(--count));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });

        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty points input becomes 1 here, although the minus button treats empty as 0.
                if (et_integral.getText().length() > 0) {
                    int count = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(++count));
                } else {
                    et_integral.setText("1");
                }
            }
        });

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: price present and above zero, count present and above zero,
                // then points present and not negative. The first failure shows a toast and keeps
                // the dialog open.
                if(price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0){
                    SToast("请输入套餐价格");
                    return;
                }

                if(recreational_count.getText().length() <= 0){
                    SToast("请输入套餐" + toastMsg);
                    return;
                }
                if(Integer.valueOf(recreational_count.getText().toString()) <= 0){
                    SToast("请输入套餐" + toastMsg);
                    return;
                }
                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }
                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String packageName = "";

                // A blank name is replaced by price, a currency mark, count and a coin mark. For
                // price "5.00" and count "5", this gives "5.00元5币". A typed name is trimmed.
                if (package_name.getText().length() <= 0) {
                    packageName = price.getText().toString() + "元" + recreational_count.getText().toString() + "币";
                } else {
                    packageName = package_name.getText().toString().trim();
                }

                // The dialog closes before the list changes. Editing changes the bean in place, so
                // its position and sortNum stay the same; adding appends it at the end.
                alertDialog.dismiss();

                if (batchSetPackageBean != null) {
                    editPackage(batchSetPackageBean, packageName, price.getText().toString(), recreational_count.getText().toString(), et_integral.getText().toString());
                } else {
                    addPackage(packageName, price.getText().toString(), recreational_count.getText().toString(), et_integral.getText().toString());
                }
                adapter.notifyDataSetChanged();
            }
        });

        alertDialog.setContentView(view);
    }

    /**
     * Same add and edit flow as setCommonDialog, with a fixed coin-count label and a whole-number
     * price filter regardless of package class.
     */
    private void setHeZiDialog(final BatchSetPackageBean batchSetPackageBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_package_heizi, null);

        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        final EditText package_name = (EditText) view.findViewById(R.id.package_name);//游艺币名
        final EditText price = (EditText) view.findViewById(R.id.price);//游艺币价格
        final EditText recreational_count = (EditText) view.findViewById(R.id.recreational_count);//游艺币数量
        TextView minus = (TextView) view.findViewById(R.id.minus);//－
        TextView plus = (TextView) view.findViewById(R.id.plus);//＋
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);//单位
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);//取消
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);//确定
        TextView tv_integral_minus = (TextView) view.findViewById(R.id.tv_integral_minus);//－
        TextView tv_integral_plus = (TextView) view.findViewById(R.id.tv_integral_plus);//＋
        final EditText et_integral = (EditText) view.findViewById(R.id.et_integral);//积分数量

        tv_company.setText("币数");
        // Overwrites toastMsg, so later error toasts from either dialog use this label until
        // another dialog opens.
        toastMsg = "币数";

        // The pattern admits only whole numbers of up to four digits. For example, 9999
        // matches, but 10000 and 1.5 do not. The confirm check then rejects values that are not
        // positive.
        price.setFilters(new InputFilter[]{StringCheck.EditTextFilter("^([1-9]\\d{0,3}|0)?$")});

        ll_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (batchSetPackageBean != null) {
            package_name.setText(batchSetPackageBean.getName());
            // Prefills the price with Util.getDecimalPoint, while setCommonDialog uses
            // getDecimalPoint2.
            price.setText(Util.getDecimalPoint(batchSetPackageBean.getPackagePrice()));
            recreational_count.setText(String.valueOf(batchSetPackageBean.getBuyAssetsQty()));
            et_integral.setText(String.valueOf(batchSetPackageBean.getPresentPoints()));
        }

        package_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.show();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }


        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recreational_count.getText().length() > 0) {
                    int count = Integer.parseInt(recreational_count.getText().toString());
                    if (count <= 1) {
                        recreational_count.setText("1");
                    } else {
                        recreational_count.setText(String.valueOf(--count));
                    }
                } else {
                    recreational_count.setText("1");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recreational_count.getText().length() > 0) {
                    int count = Integer.parseInt(recreational_count.getText().toString());
                    recreational_count.setText(String.valueOf(++count));
                } else {
                    recreational_count.setText("1");
                }
            }
        });

        tv_integral_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_integral.getText().length() > 0) {
                    int count = Integer.parseInt(et_integral.getText().toString());
                    if (count <= 0) {
                        et_integral.setText("0");
                    } else {
                        et_integral.setText(String.valueOf(--count));
                    }
                } else {
                    et_integral.setText("0");
                }
            }
        });

        tv_integral_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_integral.getText().length() > 0) {
                    int count = Integer.parseInt(et_integral.getText().toString());
                    et_integral.setText(String.valueOf(++count));
                } else {
                    et_integral.setText("1");
                }
            }
        });

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same validation order and rules as setCommonDialog. Because of the price
                // filter here, the price check rejects only empty or zero.
                if (price.getText().length() <= 0 || Double.valueOf(price.getText().toString()) <= 0) {
                    SToast("请输入套餐价格");
                    return;
                }

                if (recreational_count.getText().length() <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }
                if (Integer.valueOf(recreational_count.getText().toString()) <= 0) {
                    SToast("请输入套餐" + toastMsg);
                    return;
                }
                if (et_integral.getText().length() <= 0) {
                    SToast("请输入积分数量");
                    return;
                }
                if (Integer.valueOf(et_integral.getText().toString()) < 0) {
                    SToast("请输入积分数量");
                    return;
                }

                String packageName = "";

                // A blank name defaults the same way as in setCommonDialog, but the price here is
                // a whole number, so "10" and "10" give "10元10币".
                if (package_name.getText().length() <= 0) {
                    packageName = price.getText().toString() + "元" + recreational_count.getText().toString() + "币";
                } else {
                    packageName = package_name.getText().toString().trim();
                }

                alertDialog.dismiss();

                if (batchSetPackageBean != null) {
                    editPackage(batchSetPackageBean, packageName, price.getText().toString(), recreational_count.getText().toString(), et_integral.getText().toString());
                } else {
                    addPackage(packageName, price.getText().toString(), recreational_count.getText().toString(), et_integral.getText().toString());
                }
                adapter.notifyDataSetChanged();
            }
        });

        alertDialog.setContentView(view);
    }

    /**
     * Updates only the name, price, coin quantity and bonus points. The recommend flag, sortNum,
     * asset kind and sale-coin flag keep their existing values. The strings are parsed here, so
     * they must already be numeric.
     */
    private void editPackage(BatchSetPackageBean batchSetPackageBean, String name, String price, String count, String presentPoints) {
        batchSetPackageBean.setName(name);
        batchSetPackageBean.setPackagePrice(Double.parseDouble(price));
        batchSetPackageBean.setBuyAssetsQty(Integer.parseInt(count));
        batchSetPackageBean.setPresentPoints(Integer.parseInt(presentPoints));
    }

    /**
     * Builds a package with asset kind 0, no bonus coins and not recommended, then appends it.
     */
    private void addPackage(String name, String price, String count, String presentPoints) {
        BatchSetPackageBean batchSetPackageBean = new BatchSetPackageBean();
        batchSetPackageBean.setName(name);
        batchSetPackageBean.setPackagePrice(Double.parseDouble(price));
        batchSetPackageBean.setBuyAssetsKind(0);
        batchSetPackageBean.setBuyAssetsQty(Integer.parseInt(count));
        batchSetPackageBean.setPresentCoins1(0);
        batchSetPackageBean.setPresentPoints(Integer.parseInt(presentPoints));
        // Package types 3506 and 3507 mark the new package as a sale-coin package; every other
        // type, including 3500, does not.
        if (presentActivityGetPackagesBean.getPackageType() == 3506 || presentActivityGetPackagesBean.getPackageType() == 3507) {
            batchSetPackageBean.setSaleCoinPackage(true);
        } else {
            batchSetPackageBean.setSaleCoinPackage(false);
        }
        // The sort number is the size before appending, so it equals the new index. After the six
        // defaults, the next added package gets 6.
        batchSetPackageBean.setSortNum(list.size());
        batchSetPackageBean.setRecommend(false);

        list.add(batchSetPackageBean);
    }

}
