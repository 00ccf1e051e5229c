/*
 * Fills a two-level expandable list of group-purchase details. Each group row shows one
 * GroupPurchaseRecordDetailBean from groupList, and its children are the
 * GroupPurchaseRecordDetailBean2 entries stored in childMap under that group's position. The owner
 * passes data in through setGroupList and setChildList, and each call replaces the held collection
 * and redraws the list. Both row types load an avatar through xUtils with options2. A tap on
 * tv_paibi in either row type sends the row's member ID to the registered OnMyItemClickListener.
 * Group and child indices must stay aligned, because childMap keys are group positions and child
 * rows also read groupList at the same position.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.GroupPurchaseRecordDetailBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GroupPurchaseRecordDetailBean2;

public class NewGroupPurchaseSucceedDetailsAdapter2 extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GroupPurchaseRecordDetailBean> groupList = new ArrayList<GroupPurchaseRecordDetailBean>();
    /**
     * Keys are group positions in groupList, not IDs; a group whose position has no key reports
     * zero children.
     */
    private HashMap<Integer, ArrayList<GroupPurchaseRecordDetailBean2>> childMap = new HashMap<Integer, ArrayList<GroupPurchaseRecordDetailBean2>>();
    private OnMyItemClickListener mItemClickListener;
    /**
     * Shared by group and child avatars: corners rounded by 5 dp, converted to pixels when the
     * adapter is built, with the weixin drawable shown while loading and on failure.
     */
    ImageOptions options2 = new ImageOptions.Builder()
            .setRadius(DensityUtil.dip2px(5))
            .setLoadingDrawableId(R.drawable.weixin)
            .setFailureDrawableId(R.drawable.weixin)
            .build();

    /**
     * Whatever the parameter name, both row types pass the value of getMemberID() of the tapped
     * row.
     */
    public interface OnMyItemClickListener {
        void  onItemClick(String numberid);
    }

    public NewGroupPurchaseSucceedDetailsAdapter2(Context context) {
        super();
        this.context = context;
    }

    /**
     * Set this before any tv_paibi can be tapped, because both click handlers call the listener
     * directly.
     */
    public void setItemClickListener(OnMyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    static class GroupViewHolder {
        private TextView hyid;
        private TextView menber_id;
        private TextView tv_paibi;
        //下拉图标
        private ImageView iv_time;
        private ImageView roundImageView;
        private TextView tv_time;
    }

    static class ChildViewHolder {
        private TextView hyid;
        private TextView menber_id;
        private TextView tv_paibi;
        private ImageView roundImageView;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
         // A missing key yields 0 rather than a lookup failure, so groups without child data
         // simply have no children.
         return childMap.get(groupPosition) != null ? childMap.get(groupPosition).size() : 0 ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean, or the boxed Integer 0 when groupList is empty, so callers cannot cast
        // the result to the bean without checking.
        return groupList.size() != 0 ? groupList.get(groupPosition) : 0 ;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Precondition: childMap holds a list for groupPosition; unlike getChildrenCount, this
        // lookup has no fallback for a missing key.
        return  childMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, and hasStableIds returns false, so the list view does not treat
        // them as identities across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflate and look up views only for a new row; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_group_purchase_details, parent, false);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.roundImageView = (ImageView) convertView.findViewById(R.id.roundImageView);
            groupViewHolder.iv_time = (ImageView) convertView.findViewById(R.id.iv_time);
            groupViewHolder.hyid = (TextView) convertView.findViewById(R.id.hyid);
            groupViewHolder.menber_id = (TextView) convertView.findViewById(R.id.menber_id);
            groupViewHolder.tv_paibi = (TextView) convertView.findViewById(R.id.tv_paibi);
            groupViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The value is the head image URL despite the variable name; it is stored as the image
        // view's tag before the load below.
        String memberID = groupList.get(groupPosition).getHeadImgUrl();
        groupViewHolder.roundImageView.setTag(memberID);
        groupViewHolder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String createDate = groupList.get(groupPosition).getCreateDate();
        // Replaces every "T" with a space and keeps the first 19 characters, so a value shaped
        // yyyy-MM-ddTHH:mm:ss.fff is shown as yyyy-MM-dd HH:mm:ss; the string must have at least
        // 19 characters.
        String date = createDate.replace("T", " ").substring(0, 19);
        groupViewHolder.tv_time.setText(date);
        if (groupViewHolder.roundImageView.getTag() != null
                && groupViewHolder.roundImageView.getTag().equals(memberID)){
            x.image().bind(groupViewHolder.roundImageView, memberID, options2);
        } else {
            groupViewHolder.roundImageView.setImageResource(R.drawable.weixin);
        }
        // Prefers the nickname, and falls back to name when the nickname is null or empty.
        if (!TextUtils.isEmpty(groupList.get(groupPosition).getNickName())){
            groupViewHolder.hyid.setText(groupList.get(groupPosition).getNickName());
        }else{
            groupViewHolder.hyid.setText(groupList.get(groupPosition).getName());
        }

        groupViewHolder.menber_id.setText("ID: " + groupList.get(groupPosition).getNumber());
        int measuredWidth = groupViewHolder.hyid.getMeasuredWidth();
        // The arrow follows the expansion state passed in on each redraw: up when expanded, down
        // when collapsed.
        if(isExpanded){
            groupViewHolder.iv_time.setImageDrawable(context.getResources().getDrawable(R.drawable.shangjiantou2));
        }else{
            groupViewHolder.iv_time.setImageDrawable(context.getResources().getDrawable(R.drawable.xiajiantou2));

        }
        // A fresh listener is attached on every bind so a recycled row reports the current
        // groupPosition, not the one it was built for.
        groupViewHolder.tv_paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(groupList.get(groupPosition).getMemberID());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_group_purchase_details2, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.roundImageView = (ImageView) convertView.findViewById(R.id.roundImageView);
            childViewHolder.hyid = (TextView) convertView.findViewById(R.id.hyid);
            childViewHolder.menber_id = (TextView) convertView.findViewById(R.id.menber_id);
            childViewHolder.tv_paibi = (TextView) convertView.findViewById(R.id.tv_paibi);
            convertView.setTag(childViewHolder);
        } else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Unlike the group row, the child row shows the nickname with no fallback to another
        // field.
        childViewHolder.hyid.setText(childMap.get(groupPosition).get(childPosition).getNickName());
        childViewHolder.menber_id.setText("ID: " + childMap.get(groupPosition).get(childPosition).getNumber());
        // Rebound on every call for the same reason as in the group row, capturing the current
        // group and child positions.
        childViewHolder.tv_paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(childMap.get(groupPosition).get(childPosition).getMemberID());
            }
        });
        String memberID = childMap.get(groupPosition).get(childPosition).getHeadImgUrl();
        childViewHolder.roundImageView.setTag(memberID);
        childViewHolder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String createDate = groupList.get(groupPosition).getCreateDate();
        String date = createDate.replace("T", " ").substring(0, 19);
        if (childViewHolder.roundImageView.getTag() != null
                && childViewHolder.roundImageView.getTag().equals(memberID)){
            x.image().bind(childViewHolder.roundImageView, memberID, options2);
        } else {
            childViewHolder.roundImageView.setImageResource(R.drawable.weixin);
        }

        return convertView;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show after
     * the next notifyDataSetChanged.
     */
    public void setGroupList(ArrayList<GroupPurchaseRecordDetailBean> groupList){
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's map as is; its keys must match the positions in the current groupList.
     */
    public void setChildList(HashMap<Integer, ArrayList<GroupPurchaseRecordDetailBean2>> childMap){
        this.childMap = childMap;
        notifyDataSetChanged();
    }
}
