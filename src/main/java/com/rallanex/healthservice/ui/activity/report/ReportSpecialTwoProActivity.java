/*
 * Shows a two-level report list for one category. On create it posts the category key to fetch its
 * subcategories, which become the groups of an ExpandableListView. It then posts one detail
 * request per group to fill that group's child rows. groupArray and childArray are shared with the
 * adapter and kept index-aligned, with one child list per group. A group whose children have not
 * loaded is fetched on click and expanded when its reply arrives, which itemPostion tracks. Each
 * child list starts with a header row marked by -1, and tapping any other child opens the detail
 * screen with its app id and the personId from the latest successful reply.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.ReportListProAdapter;
import com.rallanex.healthservice.adapter.SpecialExpandableAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.bean.SpecialThreeBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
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

/**
 * 报告列表-Pro
 */
public class ReportSpecialTwoProActivity extends BaseActivity {

    protected ExpandableListView expandableListView;
    private SpecialExpandableAdapter expandableAdapter;
    private ReportListProAdapter reportListProAdapter;
    /**
     * Group rows, one per subcategory; the adapter reads this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupArray = new ArrayList<>();
    /**
     * Child rows per group, at the same index as groupArray; an empty list means that group's
     * details have not arrived yet, and the group click uses that to decide whether to fetch.
     */
    private List<List<SpecialThreeBean.DataEntity>> childArray = new ArrayList<>();
    List<ReportListLevelTwoBean.PtSubcategoriesEntity> beanListbeanList = new ArrayList<>();
    private String page;
    private int selectnum;
    private String categoryname;
    private String color;
    /**
     * Category id string from the intent, sent as ptcategoryid in both requests; it must also
     * parse as an int for selectnum.
     */
    private String key;
    private String personId;

    int[] imgsBackGround = {
            R.mipmap.image_background_jibingyigan,
            R.mipmap.image_background_mengdela,
            R.mipmap.image_background_gerentezhi,
            R.mipmap.image_background_anquanyongyao,
            R.mipmap.image_background_zuyuan
    };
    private List<String> countlist = new ArrayList<>();
    /**
     * Set in onDestroy so that getThreeData issues no further requests once the screen is gone.
     */
    private boolean flagFinish;
    /**
     * Index of the group a click is waiting to expand after its details arrive; -1 when no group
     * is waiting.
     */
    private int itemPostion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_special_two_pro);
        ButterKnife.bind(this);
        initTitle("报告", "报告列表");
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        // Integer.parseInt throws NumberFormatException if the key extra is missing or is not an
        // integer.
        selectnum = Integer.parseInt(key);
        categoryname = intent.getStringExtra("categoryname");
        color = intent.getStringExtra("color");
        page = intent.getStringExtra("page");
        initViewAndData();
        getDateFromWeb();
    }

    private void initViewAndData() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);
        // The adapter receives the category number one-based, so key "0" passes "1", along with
        // the header colour.
        expandableAdapter = new SpecialExpandableAdapter(this, groupArray, R.layout.item_report_list_pro, childArray, R.layout.item_report_list_next_pro, "" + (selectnum + 1), color);
        expandableListView.setAdapter(expandableAdapter);
        initHeaderView();

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true below consumes the click, so expansion happens only here: a
                // loaded group opens at once, while an unloaded one is fetched first and opened by
                // handOpenGroup when its reply comes.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    if (childArray.get(groupPosition).size() != 0) {
                        expandableListView.expandGroup(groupPosition, false);
                    } else {
                        // Passing -1 as totle means groupPosition never equals totle - 1, so this
                        // single request never stops the loading animation.
                        itemPostion = groupPosition;
                        getThreeData(groupPosition, -1);
                    }
                }
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                List<SpecialThreeBean.DataEntity> childModels = childArray.get(groupPosition);
                if (childModels != null) {
                    SpecialThreeBean.DataEntity childModel = childModels.get(childPosition);
                    if (childModel != null) {
                        // The header row built by setFirst carries -1, so the check below filters
                        // it out and tapping it opens nothing.
                        String appId = "" + childModel.appidofptypeid;
                        if (!TextUtils.isEmpty(appId) && !"-1".equals(appId)) {
                            startNewActivity(ReportDetailActivity.class, "appId", appId,"personid",personId);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * totle is the number of groups in the bulk load. The animation stops when the reply for index
     * totle - 1 arrives, on success or error, whatever order the replies come in. With 3 groups,
     * group 2's reply stops it.
     */
    private void getThreeData(final int groupPosition, final int totle) {
        if (!flagFinish) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("userid", Contacts.userId);
            paramsMap.put("ptcategoryid", key);
            paramsMap.put("ptsubcategoryid", groupArray.get(groupPosition).id);

            OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "specialdetectionphenotype.do")
                    .content(new Gson().toJson(paramsMap))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (groupPosition == totle - 1) {
                                stopAnimation();
                            }
                            Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String json, int id) {
                            if (groupPosition == totle - 1) {
                                stopAnimation();
                            }
                            LogUtil.i("报告列表Three:", json);

                            processThreeData(json, groupPosition);
                        }
                    });
        }
    }

    private void processThreeData(String json, int groupPosition) {
        // A null parse result, a status other than 100 and a success all reset the group to just
        // its header row; only a success adds the items, records personId and updates the count
        // label.
        SpecialThreeBean specialThreeBean = GsonUtil.jsonToClass(json, SpecialThreeBean.class);
        if (specialThreeBean == null) {
            clearDataAndAddFirst(groupPosition);
            handOpenGroup(groupPosition);
        } else {
            if (100 == specialThreeBean.status) {
                List<SpecialThreeBean.DataEntity> tempArray = clearDataAndAddFirst(groupPosition);
                tempArray.addAll(specialThreeBean.data);
                personId = specialThreeBean.personId;
                // The count covers only the items received, not the header row, so 4 items give
                // 共4项.
                groupArray.get(groupPosition).count = "共" + specialThreeBean.data.size() + "项";

                expandableAdapter.notifyDataSetChanged();
                handOpenGroup(groupPosition);
            } else {
                clearDataAndAddFirst(groupPosition);
                handOpenGroup(groupPosition);
            }
        }
        // Reset by the waiting group's reply, so a later bulk reply cannot expand it again; another
        // group's reply leaves the wait in place.
        if (groupPosition == itemPostion) {
            itemPostion = -1;
        }
    }

    private void handOpenGroup(int groupPosition) {
        // Only the group a click is waiting for is opened; groups filled by the initial bulk
        // requests stay collapsed.
        if (groupPosition == itemPostion) {
            expandableListView.expandGroup(groupPosition, false);
        }
    }

    @NonNull
    private List<SpecialThreeBean.DataEntity> clearDataAndAddFirst(int groupPosition) {
        // The list is the instance held in childArray, so clearing and refilling it changes what
        // the adapter shows without replacing the entry.
        List<SpecialThreeBean.DataEntity> tempArray = childArray.get(groupPosition);
        tempArray.clear();
        setFirst(tempArray);
        return tempArray;
    }

    private void setFirst(List<SpecialThreeBean.DataEntity> tempArray) {
        // The -1 id marks this as the column-title row, which the child click skips.
        SpecialThreeBean.DataEntity first = new SpecialThreeBean.DataEntity("项目","风险指数",-1);
        tempArray.add(first);
    }

    private void initHeaderView() {
        // count is shown as given; if the extra is missing, string concatenation prints it as
        // null.
        String count = getIntent().getStringExtra("count");
        View view = View.inflate(context, R.layout.header_special_two_pro, null);
        AutoRelativeLayout arlBack = (AutoRelativeLayout) view.findViewById(R.id.arl_back);
        TextView tvName = (TextView) view.findViewById(R.id.tv_header_name);
        TextView tvDec = (TextView) view.findViewById(R.id.tv_header_dec);
        TextView tvTitleCount = (TextView) view.findViewById(R.id.tv_title_count);
        expandableListView.addHeaderView(view);
        // color must be a string Color.parseColor accepts; when it is empty or absent, the
        // layout's own background stays.
        if (!TextUtils.isEmpty(color))
            arlBack.setBackgroundColor(Color.parseColor(color));
        tvName.setText(categoryname);
        tvDec.setText("");
        tvTitleCount.setText("（" + count + "项）");
    }

    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("ptcategoryid", key);

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "specialdetectionptsubcategory.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i("报告列表PRO:", json);

                        processTwoData(json);

                    }
                });
    }

    private void processTwoData(String json) {
        ReportListLevelTwoBean reportListLevelTwoBean = GsonUtil.jsonToClass(json, ReportListLevelTwoBean.class);
        if (reportListLevelTwoBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (100 == reportListLevelTwoBean.status) {
                List<ReportListLevelTwoBean.PtSubcategoriesEntity> list = reportListLevelTwoBean.ptSubcategories;
                groupArray.clear();
                if(list != null)
                groupArray.addAll(list);
                // Appends one empty child list per group, keeping childArray index-aligned with
                // groupArray for the clicks and replies that look it up by position.
                for (int i = 0; i < groupArray.size(); i++) {
                    List<SpecialThreeBean.DataEntity> tempArray = new ArrayList<>();
                    childArray.add(tempArray);
                }
                expandableAdapter.notifyDataSetChanged();

                // Sends one detail request per group. The animation starts before the first
                // request and stops on the last index's reply, so an empty subcategory list starts
                // neither.
                for (int i = 0; i < groupArray.size(); i++) {
                    if (i == 0) {
                        startAnimation();
                    }
                    getThreeData(i,groupArray.size());
                }
            } else {
                Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on getThreeData sends no new requests.
        flagFinish = true;
    }
}
