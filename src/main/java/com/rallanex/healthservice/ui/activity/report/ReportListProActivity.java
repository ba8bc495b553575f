/*
 * Shows a two-level expandable report list for one category, chosen by the "key" extra. onCreate
 * builds the list and its header, then posts to LevelTwo.do to fill the groups. Each group's rows
 * are fetched from LevelThree.do on its first click and stored in the matching entry of
 * childArray. The two click listeners read the shared childArray, ptid and personId, which the
 * response handlers write. Tapping a row opens ReportDetailActivity with the app id, type, person
 * id and category id.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.ExpandableAdapter;
import com.rallanex.healthservice.adapter.ReportListProAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ReportListLevelThreeBean;
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CommonUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ReportListProActivity extends BaseActivity {

    protected ExpandableListView expandableListView;
    private ExpandableAdapter expandableAdapter;
    /**
     * Raw category extra; it is parsed into selectnum, and the value "4" also triggers loading the
     * first group automatically.
     */
    private String key;
    private String type;
    private String page;
    /**
     * Person id from the intent, sent with both requests; personId below is instead taken from the
     * latest successful level-three response and passed to the detail screen.
     */
    private String personid;
    private String personId;

    /**
     * Zero-based category index; it is sent as ptcategoryid selectnum+1 and indexes names, des and
     * imgsBackGround, so with five images it must lie in 0 to 4.
     */
    private int selectnum;
    //Level2
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupArray = new ArrayList<>();
    //Level3
    private List<List<ReportListLevelThreeBean.DataEntity>> childArray = new ArrayList<>();

    private ReportListLevelTwoBean reportListLevelTwoBean;
    List<ReportListLevelTwoBean.PtSubcategoriesEntity> beanListbeanList = new ArrayList<>();

    String[] names = CommonUtils.getStringArray(R.array.names2);
    String[] des = CommonUtils.getStringArray(R.array.des);
    int [] imgsBackGround = {R.mipmap.image_background_jibingyigan,R.mipmap.image_background_mengdela,R.mipmap.image_background_gerentezhi,R.mipmap.image_background_anquanyongyao,R.mipmap.image_background_zuyuan};

    private ReportListProAdapter reportListProAdapter;
    private List<String> countlist = new ArrayList<>();
    /**
     * Position of the group whose rows are being awaited, or -1 when none; only that group is
     * expanded when its response arrives.
     */
    private int itemPostion = -1;
    /**
     * Category id from the level-two response, remapped per click in the child listener before it
     * is passed to the detail screen.
     */
    private int ptid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list_pro);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        key = intent.getStringExtra("key");

        // Integer.parseInt throws NumberFormatException if "key" is missing or not a number, so
        // callers must always pass a numeric string.
        selectnum = Integer.parseInt(key);
        type = intent.getStringExtra("type");
        page = intent.getStringExtra("page");
        personid = intent.getStringExtra("personid");

        if ("example".equals(type)){
            initTitle("报告","报告列表样例");
        }else {
            initTitle("报告","报告列表");
        }

        initViewAndData();
        getDateFromWeb();
    }


    private void initViewAndData() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);

        // The adapter is given groupArray and childArray, which are later filled in place and
        // followed by notifyDataSetChanged rather than replaced.
        expandableAdapter = new ExpandableAdapter(this,groupArray, R.layout.item_report_list_pro, childArray, R.layout.item_report_list_next_pro,""+(selectnum+1));
        expandableListView.setAdapter(expandableAdapter);

        initHeaderView();

        //Listview点击事件 -- Level2
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                LogUtil.i(ReportListProActivity.this, "onResponse:groupPosition+" + groupPosition);
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    // A group whose child list is still empty has not been loaded, so the click
                    // fetches its rows instead of expanding an empty group.
                    if (childArray.get(groupPosition).size() != 0) {
                        expandableListView.expandGroup(groupPosition,false);
                    } else {
                        //Level3
                        itemPostion = groupPosition;
                        getThreeData(groupPosition,-1);
                    }
                }
                // Returning true consumes the click, so the list's default toggling does not fight
                // the manual collapse, expand or fetch above.
                return true;
            }
        });

        //Listview点击事件 -- Level3
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                List<ReportListLevelThreeBean.DataEntity> childModels = childArray.get(groupPosition);
                if (childModels == null) {
                    return false;
                }
                ReportListLevelThreeBean.DataEntity childModel = childModels.get(childPosition);
                if (childModel == null) {
                    return false;
                }
                String appId = "" + childModel.appidofptypeid;
                // Rows whose app id is -1 open nothing.
                if (TextUtils.isEmpty(appId) || "-1".equals(appId)) {
                    return false;
                }

                // For category 5 the third and fourth rows (positions 2 and 3, after the header at
                // 0) are sent as categories 8 and 9; for example ptid 5 with childPosition 3 sends
                // "9".
                if (ptid == 5){
                    if (childPosition == 2){
                        ptid = 8;
                    }else if (childPosition == 3){
                        ptid = 9;
                    }

                }

                if (ptid!= 2){
                    startNewActivity(ReportDetailActivity.class,"appId",appId,"type",type,"personid",personId,"ptcategoryid",""+ptid);
                }

                //控制ptid
                if (ptid > 7){
                    ptid = 5;
                }

                return false;
            }
        });

    }

    /**
     * Requests the level-three items of a group.
     * @param groupPosition position of the group to load
     */
    private void getThreeData(final int groupPosition, int totle) {

        startAnimation();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("personid",personid);
        paramsMap.put("ptcategoryid",selectnum+1);
        paramsMap.put("ptsubcategoryid",groupArray.get(groupPosition).id);
        paramsMap.put("productid",page);


        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "LevelThree.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        stopAnimation();
                        LogUtil.i("报告列表Three:", json);
                        processThreeData(json, groupPosition);
                    }
                });
    }

    /**
     * Processes the level-three json data of a group.
     *
     * @param json response body
     * @param groupPosition position of the group
     */
    private void processThreeData(String json, int groupPosition) {
        ReportListLevelThreeBean reportListLevelThreeBean = GsonUtil.jsonToClass(json, ReportListLevelThreeBean.class);

        // An unparsable body or a status other than 100 still resets the group to just its header
        // row, so the group can expand showing only that row.
        if (reportListLevelThreeBean == null) {
            clearDataAndAddFirst(groupPosition);
            handOpenGroup(groupPosition);
        } else if (100 == reportListLevelThreeBean.status) {
            // The returned list already holds the header row, so the fetched rows follow it.
            List<ReportListLevelThreeBean.DataEntity> tempArray = clearDataAndAddFirst(groupPosition);
            tempArray.addAll(reportListLevelThreeBean.data);
            personId = reportListLevelThreeBean.personId;
            expandableAdapter.notifyDataSetChanged();

            handOpenGroup(groupPosition);

        } else {
            clearDataAndAddFirst(groupPosition);
            handOpenGroup(groupPosition);
        }
        // Cleared once the awaited group's response is in, so a later response does not expand a
        // group nobody is waiting on; a response for another group leaves the wait in place.
        if (groupPosition == itemPostion) {
            itemPostion = -1;
        }
    }

    /**
     * Expands only when the response belongs to the awaited group; if group 1 is clicked and then
     * group 2 before group 1 answers, itemPostion is 2 and group 1 fills without opening.
     */
    private void handOpenGroup(int groupPosition ) {
        if (groupPosition == itemPostion) {
            expandableListView.expandGroup(groupPosition, false);
        }
    }

    @NonNull
    private List<ReportListLevelThreeBean.DataEntity> clearDataAndAddFirst(int groupPosition) {
        List<ReportListLevelThreeBean.DataEntity> tempArray = childArray.get(groupPosition);
        tempArray.clear();
        //every group starts with a header item
        setFirst(tempArray);
        return tempArray;
    }

    /**
     * Builds the column-title row: left "检测项目" (test item); right "疾病风险" (disease risk) for
     * categories 0 and 1, "使用建议" (usage advice) for 3, and "检测结果" (test result) otherwise.
     */
    private void setFirst(List<ReportListLevelThreeBean.DataEntity> tempArray) {
        String firstTempLeft = "检测项目";
        String firstTempRight;
        if (selectnum == 0 ||selectnum == 1) {
            firstTempRight = "疾病风险";
        }else if(selectnum ==2){
            firstTempRight = "检测结果";
        }else if (selectnum ==3) {
            firstTempRight = "使用建议";
        }else {
            firstTempRight = "检测结果";
        }
        ReportListLevelThreeBean.DataEntity.PhenotypeEntity firstitem = new ReportListLevelThreeBean.DataEntity.PhenotypeEntity(-1,firstTempLeft,-1);

        ReportListLevelThreeBean.DataEntity first = new ReportListLevelThreeBean.DataEntity(firstitem,firstTempRight,-1);
        tempArray.add(first);
    }


    /**
     * The header shows the category's image, name and description by selectnum, and the "count"
     * extra formatted as "（N项）".
     */
    private void initHeaderView() {
        String count = getIntent().getStringExtra("count");
        View view = View.inflate(context, R.layout.header_report_list_pro, null);
        AutoRelativeLayout layout = (AutoRelativeLayout) view.findViewById(R.id.arl_back);
        ImageView iv_head_image = (ImageView) view.findViewById(R.id.iv_head_image);
        TextView tvName = (TextView) view.findViewById(R.id.tv_header_name);
        TextView tvDec = (TextView) view.findViewById(R.id.tv_header_dec);
        TextView tvTitleCount = (TextView) view.findViewById(R.id.tv_title_count);

        expandableListView.addHeaderView(view);

        iv_head_image.setImageResource(imgsBackGround[selectnum]);
        tvName.setText(names[selectnum]);
        tvDec.setText(des[selectnum]);
        tvTitleCount.setText("（" + count + "项）");

    }

    /**
     * Requests the level-two groups for this person, category selectnum+1 and product page.
     */
    private void getDateFromWeb() {

        startAnimation();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("personid",personid);
        paramsMap.put("ptcategoryid",selectnum+1);
        paramsMap.put("productid",page);

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "LevelTwo.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        stopAnimation();
                        LogUtil.i("报告列表PRO:", "userid:" + Contacts.userId + "ptcategoryid:" + (selectnum + 1) + "productid:" + page + json);
                        processTwoData(json);
                    }
                });
    }

    private void processTwoData(String json) {
        reportListLevelTwoBean = GsonUtil.jsonToClass(json, ReportListLevelTwoBean.class);
        if (reportListLevelTwoBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Status 100 replaces the groups with the returned subcategories; a missing list leaves
        // the groups empty.
        if (100 == reportListLevelTwoBean.status) {
            List<ReportListLevelTwoBean.PtSubcategoriesEntity> ptSubcategoriesList = reportListLevelTwoBean.ptSubcategories;
            groupArray.clear();

            if (ptSubcategoriesList != null) {
                groupArray.addAll(ptSubcategoriesList);
            }

            //为ptid赋值
            ptid = reportListLevelTwoBean.ptcategoryid;

            //one child list per group
            for (int i = 0; i < groupArray.size(); i++) {
                List<ReportListLevelThreeBean.DataEntity> tempArray = new ArrayList<>();
                childArray.add(tempArray);
            }

            expandableAdapter.notifyDataSetChanged();
            // For key "4" the first group, if there is one, is loaded and, with itemPostion 0,
            // expanded without a click.
            if ("4".equals(key) && !groupArray.isEmpty()) {
                itemPostion = 0;
                getThreeData(0,-1);
            }
        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

}
