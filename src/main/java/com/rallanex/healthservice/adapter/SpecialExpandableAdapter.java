/*
 * Feeds an ExpandableListView a two-level report. Each group is a subcategory entity showing its
 * name, its count and a circle tinted with the caller's colour. Each group's children come from
 * the inner list at the same index in childData. Both row kinds are inflated from layout ids
 * supplied by the caller and reused whenever the list hands back a convertView, which is why the
 * bind methods set arrows, backgrounds, visibilities and dividers in both branches. Each child is
 * either a heading row or a result row whose conclusion text picks its colour.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.bean.SpecialThreeBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class SpecialExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> mGroupArray;
    private List<List<SpecialThreeBean.DataEntity>> mChildArray;

    private int mExpandedGroupLayout;
    private int mChildLayout;
    private int keyNum;

    /**
     * Colour string for the group circle, in a form Color.parseColor accepts; null or empty leaves
     * the drawable's own colour.
     */
    private String mColor;

    public SpecialExpandableAdapter(Context context, List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupData, int expandedGroupLayout,
                                    List<List<SpecialThreeBean.DataEntity>> childData, int childLayout,String key,String color) {
        mContext = context;

        mExpandedGroupLayout = expandedGroupLayout;
        mChildLayout = childLayout;

        mGroupArray = groupData;
        mChildArray = childData;
        mColor=color;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer.parseInt throws NumberFormatException when key is null or not a decimal integer,
        // so construction fails for such keys.
        keyNum= Integer.parseInt(key);
    }

    /*
     * 返回组数
     */
    public int getGroupCount() {
        return mGroupArray == null ? 0 : mGroupArray.size();
    }

    /*
     * 返回指定组的子元素数目
     */
    public int getChildrenCount(int groupPosition) {
        // A null child list gives 0 for every group, but a non-null one must hold an inner list
        // for each group index or get() throws.
        int ret = 0;
        if (mChildArray != null) {
            ret = mChildArray.get(groupPosition).size();
        }

        return ret;
    }

    /*
     * 返回指定组的数据
     */
    public Object getGroup(int groupPosition) {
        return mGroupArray.get(groupPosition);
    }

    /*
     * 返回指定子元素的数据
     */
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount and getChildView, this checks both indices and returns null
        // instead of throwing; for example, childPosition 3 in a group of 3 children gives null.
        return mChildArray != null && groupPosition < mChildArray.size()
                && childPosition < mChildArray.get(groupPosition).size() ? mChildArray.get(
                groupPosition).get(childPosition) : null;
    }

    /*
     * 返回分组ID
     */
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
        return groupPosition;
    }

    /*
     * 返回分组子元素的ID
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /*
     * 为每组添加自定义view
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View v;
        // Inflate only when the list has no recycled row to offer; otherwise the old view is
        // rebound with this group's data.
        if (convertView == null) {
            v = newGroupView(parent);
        } else {
            v = convertView;
        }
        bindGroupView(v, mGroupArray.get(groupPosition), isExpanded,groupPosition);

        return v;
    }

    /*
     * 为每组子元素添加自定义view
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View v;

        if (convertView == null) {
            v = newChildView(parent);
        } else {
            v = convertView;
        }
        bindChildView(v, mChildArray.get(groupPosition).get(childPosition), isLastChild);

        return v;
    }

    /*
     * 设置子元素是否可操作
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*
     * 显示group
     */
    private void bindGroupView(View view, ReportListLevelTwoBean.PtSubcategoriesEntity data, boolean isExpanded, int groupPosition) {
        AutoRelativeLayout arl_top= (AutoRelativeLayout) view.findViewById(R.id.arl_top);
        TextView tv_header_report_name= (TextView) view.findViewById(R.id.tv_header_report_name);
        TextView tv_header_report_count= (TextView) view.findViewById(R.id.tv_header_report_count);
        ImageView iv_cicle= (ImageView) view.findViewById(R.id.iv_cicle);
        tv_header_report_name.setText(data.categoryName);
        tv_header_report_count.setText(data.count);
        // Skipped for null or empty mColor. Otherwise the circle's drawable must be a
        // GradientDrawable or the cast throws, and a string Color.parseColor cannot read throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(mColor)){
            GradientDrawable drawable=  (GradientDrawable)iv_cicle.getDrawable();
            drawable.setColor(Color.parseColor(mColor));
        }
        ImageView iv_tip= (ImageView) view.findViewById(R.id.iv_arr);

        // Expanded groups show down_arr and collapsed ones show up_arr.
        if (isExpanded){
            iv_tip.setImageResource(R.mipmap.down_arr);
        }else {
            iv_tip.setImageResource(R.mipmap.up_arr);
        }
        // Only the first group gets the rounded-top background; the others are set transparent
        // explicitly, so a recycled first-group view does not keep its corners.
        if (groupPosition==0){
            arl_top.setBackgroundResource(R.drawable.shape_bg_white_cicle_angle_top) ;
        }else {
            arl_top.setBackgroundResource(R.color.transparent);
        }
    }

    /*
     * 创建Group项View
     */
    public View newGroupView(ViewGroup parent) {
        // attachToRoot is false: the list adds the view itself, while the parent still supplies
        // layout params for inflation.
        return mInflater.inflate(mExpandedGroupLayout, parent, false);
    }

    /*
     * 创建Child项View
     */
    public View newChildView(ViewGroup parent) {
        return mInflater.inflate(mChildLayout, parent, false);
    }

    /*
     * 绑定数据至child view
     */
    private void bindChildView(View view, SpecialThreeBean.DataEntity data, boolean isLastChild) {
        //显示
        AutoRelativeLayout arlTitle = (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo_title);
        AutoRelativeLayout arl = (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo);

        TextView tv_next_name= (TextView) view.findViewById(R.id.tv_next_name);
        TextView tv_next_state= (TextView) view.findViewById(R.id.tv_next_state);
        TextView tv_next_name_title= (TextView) view.findViewById(R.id.tv_next_name_title);
        TextView tv_next_state_title= (TextView) view.findViewById(R.id.tv_next_state_title);
        TextView tv_line= (TextView) view.findViewById(R.id.tv_line);
        TextView tv_line_title= (TextView) view.findViewById(R.id.tv_line_title);
        // An appidofptypeid of -1 marks a heading row: the title layout is shown and filled, and
        // the result layout is hidden. Any other value fills the result layout and colours its
        // conclusion. Text goes only into the visible layout, so the hidden one may keep text from
        // an earlier bind.
        if (data.appidofptypeid==-1){
            arlTitle.setVisibility(View.VISIBLE);
            arl.setVisibility(View.INVISIBLE);
            tv_next_name_title.setText(data.phenotype);
            tv_next_state_title.setText(data.conclusion);

        }else{
            arlTitle.setVisibility(View.INVISIBLE);
            arl.setVisibility(View.VISIBLE);
            tv_next_name.setText(data.phenotype);
            tv_next_state.setText(data.conclusion);
            setTvNextStateCloer(tv_next_state, data.conclusion);
        }
        // Divider lines are hidden under the last child of a group and shown otherwise. Both
        // branches set them because the view may be recycled from another position.
        if (isLastChild){
            tv_line.setVisibility(View.INVISIBLE);
            tv_line_title.setVisibility(View.INVISIBLE);
        }else{
            tv_line.setVisibility(View.VISIBLE);
            tv_line_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps conclusion text to one of three colours: green (low risk, normal use, dose adjustment),
     * amber (medium risk, avoid, use with care) and red (high risk, choose with care). Any other
     * value, including null, gets the layout's black, so a recycled row loses the previous colour.
     */
    private void setTvNextStateCloer(TextView tv_next_state, String conclusion) {
        if ("低风险".equals(conclusion)||"较低风险".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));
        }else if ("中度风险".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));
        }else if ("较高风险".equals(conclusion)||"高风险".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        }else if ("正常使用".equals(conclusion)||"调整剂量".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));
        }else if ("避免使用".equals(conclusion)||"小心使用".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));
        }else if ("斟酌选用".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        }else {
            tv_next_state.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }

    }
}
