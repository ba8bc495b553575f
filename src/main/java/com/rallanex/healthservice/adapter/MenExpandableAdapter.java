/*
 * Feeds an ExpandableListView two levels of report data. Each group is a subcategory entry whose
 * header shows its name, a result count and a colored circle. The children of group i are the
 * entries of the child list stored at index i of the parallel child array. getGroupView and
 * getChildView reuse a recycled row or inflate the layout ids given to the constructor, then bind
 * it; the layout and divider switches are set for both outcomes, so a recycled row does not keep
 * the previous row's choice. The keyNum string is parsed once and picks one color from the
 * itemcolors array for every group circle.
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
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.bean.ReportMenListLevelThreeBean;
import com.rallanex.healthservice.utils.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class MenExpandableAdapter extends BaseExpandableListAdapter {
    
	private Context mContext;
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> mGroupArray;
    /**
     * Parallel to mGroupArray: the list at index i holds the children of group i, so
     * getChildrenCount and getChildView expect one list per group.
     */
    private List<List<ReportMenListLevelThreeBean.DataEntity>> mChildArray;
    private LayoutInflater mInflater;
    private int mExpandedGroupLayout, mChildLayout;
    /**
     * One-based index into imgsBackColor, so valid values run from 1 to the array length; for
     * example "1" selects the first color.
     */
    private int keyNum;
    private String[] imgsBackColor = CommonUtils.getStringArray(R.array.itemcolors);

        public MenExpandableAdapter(Context context,
                                 List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupData,
                                 int expandedGroupLayout,
                                 List<List<ReportMenListLevelThreeBean.DataEntity>> childData,
                                 int childLayout,
                                 String keyNum
        ) {

	
        mContext = context;
        mExpandedGroupLayout = expandedGroupLayout;
        mChildLayout = childLayout;
        mGroupArray = groupData;
        mChildArray = childData;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so
        // construction fails instead of falling back to a default.
        this.keyNum = Integer.parseInt(keyNum);
    }

    public int getGroupCount() {
        // A null group list reads as an empty list.
        return mGroupArray == null ? 0 : mGroupArray.size();
    }

    /**
     * A null child array gives zero children for every group; otherwise a list must exist at
     * groupPosition or get throws.
     */
    public int getChildrenCount(int groupPosition) {
        int ret = 0;
        if (mChildArray != null) {
            ret = mChildArray.get(groupPosition).size();
        }
        return ret;
    }

    public Object getGroup(int groupPosition) {
        return mGroupArray.get(groupPosition);
    }

    /**
     * Returns null instead of throwing when the child array is null, the group index is outside
     * it, or childPosition is past the end of that group's list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return (mChildArray != null && groupPosition >= 0 && groupPosition < mChildArray.size()
                && childPosition < mChildArray.get(groupPosition).size()) ? mChildArray
                .get(groupPosition).get(childPosition) : null;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are raw positions, so child ids repeat across groups; for example, the first child of
     * every group has id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A recycled header is reused as it is and then fully rebound below.
        View view = (convertView != null) ? convertView : newGroupView(parent);
        bindGroupView(view, mGroupArray.get(groupPosition), isExpanded,groupPosition);
        return view;
    }

    private void bindGroupView(View view, ReportListLevelTwoBean.PtSubcategoriesEntity data, boolean isExpanded,int groupPosition) {
        AutoRelativeLayout arl_top= (AutoRelativeLayout) view.findViewById(R.id.arl_top);
        TextView tv_header_report_name=(TextView)view.findViewById(R.id.tv_header_report_name);
        TextView tv_header_report_count=(TextView)view.findViewById(R.id.tv_header_report_count);
        ImageView iv_cicle=(ImageView)view.findViewById(R.id.iv_cicle);
        tv_header_report_name.setText(data.mode);
        // Shows results received over the total; for example, contNumberHasResult 3 and contNumber
        // 5 show "3/5".
        tv_header_report_count.setText(data.contNumberHasResult + "/" +data.contNumber);
        // The circle's image must be a GradientDrawable for this cast to work. setColor tints it
        // with the keyNum color; for example, keyNum 2 uses imgsBackColor[1].
        GradientDrawable drawable=(GradientDrawable)iv_cicle.getDrawable();
        drawable.setColor(Color.parseColor(imgsBackColor[keyNum-1]));
        ImageView iv_tip=(ImageView)view.findViewById(R.id.iv_arr);
        // Expanded groups get down_arr and collapsed groups get up_arr, set on every bind.
        if (isExpanded) {
            iv_tip.setImageResource(R.mipmap.down_arr);
        } else {
            iv_tip.setImageResource(R.mipmap.up_arr);
        }
        // Only the first header gets the rounded-top shape. Every other header gets a transparent
        // background, which also resets a recycled view that was previously the first header.
        if (groupPosition==0){
            arl_top.setBackgroundResource(R.drawable.shape_bg_white_cicle_angle_top);
        }else {
            arl_top.setBackgroundResource(R.color.transparent);
        }
    }


    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : newChildView(parent);
        // The group entry is passed along as well, because title rows read its count.
        bindChildView(view, mGroupArray.get(groupPosition), mChildArray.get(groupPosition).get(childPosition),isLastChild);
        return view;
    }

    private void bindChildView(View view, ReportListLevelTwoBean.PtSubcategoriesEntity dataGroup, ReportMenListLevelThreeBean.DataEntity data, boolean isLastChild) {
        AutoRelativeLayout arlTitle= (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo_title);
        AutoRelativeLayout arl= (AutoRelativeLayout) view.findViewById(R.id.arl_zhenwo);
        TextView tv_next_name=(TextView)view.findViewById(R.id.tv_next_name);
        TextView tv_next_state=(TextView)view.findViewById(R.id.tv_next_state);
        TextView tv_next_name_title=(TextView)view.findViewById(R.id.tv_next_name_title);
        TextView tv_next_state_title=(TextView)view.findViewById(R.id.tv_next_state_title);
        TextView tv_meng_name_title=(TextView)view.findViewById(R.id.tv_meng_name_title);
        TextView tv_line=(TextView)view.findViewById(R.id.tv_line);
        TextView tv_line_title=(TextView)view.findViewById(R.id.tv_line_title);
        // An appidofptypeid of -1 marks a title row: the title layout shows and the normal layout
        // becomes INVISIBLE, keeping its space. Any other value does the opposite.
        if (data.appidofptypeid==-1){
            arlTitle.setVisibility(View.VISIBLE);
            arl.setVisibility(View.INVISIBLE);
            tv_next_name_title.setText(data.disease.diseaseName);
            tv_next_state_title.setText(data.conclusion);
            // indexOf("0")==0 holds when count begins with the digit 0, for example "0" or "0/3".
            // In that case the placeholder text view replaces the name and conclusion. count must
            // be non-null here.
            if (dataGroup.count.indexOf("0")==0){
                tv_meng_name_title.setVisibility(View.VISIBLE);
                tv_next_name_title.setVisibility(View.INVISIBLE);
                tv_next_state_title.setVisibility(View.INVISIBLE);
            }else {
                tv_meng_name_title.setVisibility(View.INVISIBLE);
                tv_next_name_title.setVisibility(View.VISIBLE);
                tv_next_state_title.setVisibility(View.VISIBLE);
            }
        }else {
            arlTitle.setVisibility(View.INVISIBLE);
            arl.setVisibility(View.VISIBLE);
            tv_next_name.setText(data.disease.diseaseName);
            tv_next_state.setText(data.conclusion);
            // Only normal rows get a conclusion color; title-row text keeps the color from the
            // layout.
            setTvNextStateCloer(tv_next_state, data.conclusion);

        }
        // The divider lines are hidden under a group's last child and shown otherwise, in both row
        // styles.
        if (isLastChild){
            tv_line.setVisibility(View.INVISIBLE);
            tv_line_title.setVisibility(View.INVISIBLE);
        }else {
            tv_line.setVisibility(View.VISIBLE);
            tv_line_title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps fixed conclusion texts to green (#00CF56), amber (#FFC000) or red (#F72D1C). Any other
     * text, including null, gets the layout's black, so a recycled row loses the previous color.
     */
    private void setTvNextStateCloer(TextView tv_next_state, String conclusion) {
        if("低风险".equals(conclusion)||"较低风险".equals(conclusion)) {
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));//绿色
        }else if("中度风险".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));//橘色
        }else if("较高风险".equals(conclusion)||"高风险".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));//红色
        }else if("正常使用".equals(conclusion)||"调整剂量".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#00CF56"));//绿色
        }else if("避免使用".equals(conclusion)||"小心使用".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#FFC000"));
        }else if("谨慎用药".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        }else if("斟酌选用".equals(conclusion)){
            tv_next_state.setTextColor(Color.parseColor("#F72D1C"));
        }else {
            tv_next_state.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }

    /**
     * With attachToRoot false, the parent only supplies layout params and the ExpandableListView
     * attaches the view itself.
     */
    public View newGroupView(ViewGroup parent) {
        return mInflater.inflate(mExpandedGroupLayout, parent, false);
    }

    public View newChildView(ViewGroup parent) {
        return mInflater.inflate(mChildLayout, parent, false);
    }

    int[] shapeCicle={
            R.drawable.shape_bg_lan_yuan,
            R.drawable.shape_bg_hong_yuan,
            R.drawable.shape_bg_lv_yuan,
            R.drawable.shape_bg_huang_yuan,
            R.drawable.shape_bg_zi_yuan
    };
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
