/*
 * Drives a two-level expandable report list. Each group is a subcategory entry, and its children
 * are the list at the same index in a parallel list of lists. Group rows show a name, a count
 * label, a colored circle and an arrow for the expanded state; the circle's color is fixed for the
 * whole adapter by the numeric key passed in. Child rows are either a title row or a content row,
 * chosen by a sentinel on the entry, and content rows tint their conclusion text by risk level.
 * Views are inflated from the layout ids given to the constructor and reused when the list
 * recycles them.
 */
package com.rallanex.healthservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.ReportListLevelThreeBean;
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.utils.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group i's children are mChildArray.get(i), so both lists must share one order and
     * mChildArray needs an entry for every group index.
     */
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> mGroupArray;
    private List<List<ReportListLevelThreeBean.DataEntity>> mChildArray;
    private int mExpandedGroupLayout;
    private int mChildLayout;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Taken from the key string in the constructor and used 1-based: key "1" picks
     * imgsBackColor[0].
     */
    private int keyNum;//决定内容圆球的颜色
    /**
     * Color strings read from resources and parsed with Color.parseColor each time a group is
     * bound.
     */
    private String[] imgsBackColor = CommonUtils.getStringArray(R.array.itemcolors);
    int[] shapeCicle = {R.drawable.shape_bg_lan_yuan, R.drawable.shape_bg_hong_yuan, R.drawable.shape_bg_lv_yuan, R.drawable.shape_bg_huang_yuan, R.drawable.shape_bg_zi_yuan};

    public ExpandableAdapter(Context context, List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupData, int expandedGroupLayout, List<List<ReportListLevelThreeBean.DataEntity>> childData, int childLayout, String key) {
        mContext = context;
        mExpandedGroupLayout = expandedGroupLayout;
        mChildLayout = childLayout;
        mGroupArray = groupData;
        mChildArray = childData;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer.parseInt throws NumberFormatException on a non-numeric key, so construction
        // fails before any view is made.
        keyNum = Integer.parseInt(key);
    }


    @Override
    public int getGroupCount() {

        return (mGroupArray == null) ? 0 : mGroupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With a null child list every group reports no children; otherwise a list must exist at
        // groupPosition.
        int ret = 0;
        if (null != mChildArray) {
            ret = mChildArray.get(groupPosition).size();
        }
        return ret;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this lookup checks both indices and returns null instead of
        // throwing when either is out of range.
        return (null != mChildArray && groupPosition < mChildArray.size() && childPosition < mChildArray.get(groupPosition).size()) ? mChildArray.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions even though hasStableIds returns true, so an id keeps its
        // meaning only while the data order is unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        // A null convertView means there is nothing to recycle, so a fresh group layout is
        // inflated. Binding then overwrites every field, because a reused view still holds an
        // earlier group's text and state.
        if (null == convertView) {
            v = newGroupView(parent);
        } else {
            v = convertView;
        }

        bindGroupView(v, mGroupArray.get(groupPosition), isExpanded, groupPosition);
        return v;
    }

    private void bindGroupView(View view, ReportListLevelTwoBean.PtSubcategoriesEntity data, boolean isExpanded, int groupPosition) {

        AutoRelativeLayout arl_top = (AutoRelativeLayout) view.findViewById(R.id.arl_top);
        TextView tv_header_report_name = (TextView) view.findViewById(R.id.tv_header_report_name);
        TextView tv_header_report_count = (TextView) view.findViewById(R.id.tv_header_report_count);
        ImageView iv_cicle = (ImageView) view.findViewById(R.id.iv_cicle);
        tv_header_report_name.setText(data.categoryName);
        // contNumber chooses the label: -1 shows nothing, below -1 shows the raw count string, and
        // 0 or more shows a total, e.g. 5 becomes 共5项.
        if (data.contNumber == -1) {
            tv_header_report_count.setText("");
        } else if (data.contNumber < -1) {
            tv_header_report_count.setText(data.count);
        } else {
            tv_header_report_count.setText("共" + data.contNumber + "项");

        }

        // The circle's drawable must be a GradientDrawable for this cast. Its color depends only
        // on keyNum, so every group in one adapter gets the same color; keyNum 3 uses
        // imgsBackColor[2].
        GradientDrawable drawable = (GradientDrawable) iv_cicle.getDrawable();
        drawable.setColor(Color.parseColor(imgsBackColor[keyNum - 1]));

        ImageView iv_tip = (ImageView) view.findViewById(R.id.iv_arr);
        if (isExpanded) {
            iv_tip.setImageResource(R.mipmap.down_arr);
        } else {
            iv_tip.setImageResource(R.mipmap.up_arr);
        }

        // Only the first group gets the rounded-top background. The other groups are set
        // transparent explicitly so a recycled former first row loses its rounded corners.
        if (groupPosition == 0) {
            arl_top.setBackgroundResource(R.drawable.shape_bg_white_cicle_angle_top);
        } else {
            arl_top.setBackgroundResource(R.color.transparent);

        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View v;
        if (null == convertView) {
            v = newChildView(parent);
        } else {
            v = convertView;
        }
        // Group and child are looked up without checks here, so the child list at groupPosition
        // must hold childPosition.
        bindChildView(v, mGroupArray.get(groupPosition), mChildArray.get(groupPosition).get(childPosition), isLastChild);
        return v;
    }

    private void bindChildView(View view, ReportListLevelTwoBean.PtSubcategoriesEntity dataGroup, ReportListLevelThreeBean.DataEntity data, boolean isLastChild) {
        final AutoRelativeLayout arlTitle = (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo_title);
        final AutoRelativeLayout arl = (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo);

        TextView tv_next_name = (TextView) view.findViewById(R.id.tv_next_name);
        TextView tv_next_state = (TextView) view.findViewById(R.id.tv_next_state);
        TextView tv_next_name_title = (TextView) view.findViewById(R.id.tv_next_name_title);
        TextView tv_next_state_title = (TextView) view.findViewById(R.id.tv_next_state_title);

        TextView tv_meng_name_title = (TextView) view.findViewById(R.id.tv_meng_name_title);


        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        TextView tv_line_title = (TextView) view.findViewById(R.id.tv_line_title);

        // An appidofptypeid of -1 marks a title row: the title layout is shown and the content
        // layout is hidden with INVISIBLE, so it still takes space. Each branch sets the
        // visibility of both layouts, which resets a recycled row of the other kind.
        if (data.appidofptypeid == -1) {//标题
            arlTitle.setVisibility(View.VISIBLE);
            arl.setVisibility(View.INVISIBLE);
            tv_next_name_title.setText(data.phenotype.phenotypeName);
            tv_next_state_title.setText(data.conclusion);
            // Only when contNumber < -1 and the count starts with "0" does tv_meng_name_title show
            // in place of the name and the conclusion; every other group shows the name and the
            // conclusion, also on a row recycled from such a group.
            if (dataGroup.contNumber < -1 && dataGroup.count.indexOf("0") == 0) {//除特殊地位下的无基因型信息
                tv_meng_name_title.setVisibility(View.VISIBLE);
                tv_next_name_title.setVisibility(View.INVISIBLE);
                tv_next_state_title.setVisibility(View.INVISIBLE);
            } else {
                tv_meng_name_title.setVisibility(View.INVISIBLE);
                tv_next_name_title.setVisibility(View.VISIBLE);
                tv_next_state_title.setVisibility(View.VISIBLE);
            }
        } else {//内容
            arlTitle.setVisibility(View.INVISIBLE);
            arl.setVisibility(View.VISIBLE);
            // data.phenotype must be non-null for both kinds of row, since its name is read in
            // either branch.
            tv_next_name.setText(data.phenotype.phenotypeName);
            tv_next_state.setText(data.conclusion);

            setTvNextStateCloer(tv_next_state, data.conclusion);

        }

        // Both divider lines are hidden on the group's last child and shown otherwise, leaving
        // separators only between children.
        if (isLastChild) {
            tv_line.setVisibility(View.INVISIBLE);
            tv_line_title.setVisibility(View.INVISIBLE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
            tv_line_title.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Maps each listed conclusion to green, amber or red. Any other conclusion, null included,
     * gets the layout's black, so a recycled row loses the previous color.
     */
    private void setTvNextStateCloer(TextView tv_next_state, String conclusion) {

        // With the literal on the left of equals, a null conclusion falls through to the default
        // color without an exception.
        if ("低风险".equals(conclusion) || "较低风险".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));
        } else if ("中度风险".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));
        } else if ("较高风险".equals(conclusion) || "高风险".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        } else if ("正常使用".equals(conclusion) || "调整剂量".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));
        } else if ("避免使用".equals(conclusion) || "小心使用".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));
        } else if ("谨慎用药".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        } else if ("斟酌选用".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        } else {
            tv_next_state.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }

    }


    public View newGroupView(ViewGroup parent) {
        // The parent supplies the layout params, but attachToRoot is false because the list view
        // adds the row itself.
        return mInflater.inflate(mExpandedGroupLayout, parent, false);
    }

    public View newChildView(ViewGroup parent) {
        return mInflater.inflate(mChildLayout, parent, false);
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events in the expandable list.
        return true;
    }


}
