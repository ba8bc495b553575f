/*
 * Shows the report subcategories of one report category as an expandable list. Each group is a
 * subcategory, and its children are that subcategory's result rows. onCreate reads the extras,
 * builds the adapter and the header, then posts to LevelTwo.do to fill groupArray and give each
 * group an empty child list. Tapping a group whose child list is still empty posts to
 * LevelThree.do. That response rebuilds the child list, with a column-header row first, and
 * expands the group if it is still the one recorded in itemPostion. groupArray and childArray are
 * handed to the adapter once and from then on are only cleared and refilled, never reassigned.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.MenExpandableAdapter;
import com.rallanex.healthservice.adapter.ReportListProAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.MengTwoBean;
import com.rallanex.healthservice.bean.ReportListLevelTwoBean;
import com.rallanex.healthservice.bean.ReportMenListLevelThreeBean;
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

public class ReportMengListProActivity extends BaseActivity {

    protected ExpandableListView expandableListView;
    private ReportListProAdapter reportListProAdapter;
    private String key;
    private ReportListLevelTwoBean reportListLevelTwoBean;
    /**
     * One entry per subcategory from the LevelTwo.do response; index i here pairs with index i in
     * childArray.
     */
    private List<ReportListLevelTwoBean.PtSubcategoriesEntity> groupArray = new ArrayList<>();
    /**
     * One child list per group. It is empty until that group's LevelThree.do response arrives, and
     * after that its first entry is the header row from setFirst.
     */
    private List<List<ReportMenListLevelThreeBean.DataEntity>> childArray = new ArrayList<>();
    /**
     * Zero-based category index parsed from the "key" extra. Requests send selectnum + 1, so key
     * "2" is sent as ptcategoryid 3 and picks entry 2 of the header arrays.
     */
    private int selectnum;
    private int ptid;
    private String page;
    private String personId;
    private String personid;
    private String type;
    private MenExpandableAdapter expandableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list_pro);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        // Integer.parseInt throws NumberFormatException when "key" is absent or not a whole
        // number, so callers must always pass it.
        selectnum = Integer.parseInt(key);
        type = intent.getStringExtra("type");
        page = intent.getStringExtra("page");
        personid = intent.getStringExtra("personid");
        // The constant-first equals treats a missing "type" extra as the normal, non-example list.
        if ("example".equals(type)) {
            initTitle("报告", "报告列表样例");
        } else {
            initTitle("报告", "孟德尔报告列表");
        }
        // The adapter must exist before the request starts, because the LevelTwo.do response calls
        // expandableAdapter.notifyDataSetChanged.
        initViewAndData();
        getDateFromWeb();
    }

    private void initViewAndData() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);
        // The last argument is the one-based category id as a string, e.g. selectnum 0 gives "1".
        expandableAdapter = new MenExpandableAdapter(this, groupArray, R.layout.item_report_list_pro, childArray, R.layout.item_report_list_next_pro, selectnum + 1 + "");
        expandableListView.setAdapter(expandableAdapter);
        initHeaderView();
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true at the end consumes the click, so this listener alone decides
                // whether the group expands or collapses.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    // A loaded group always holds at least the header row, so size 0 means no
                    // response has been processed yet. After a network error the list stays empty
                    // and the next tap fetches again.
                    if (childArray.get(groupPosition).size() != 0) {
                        expandableListView.expandGroup(groupPosition, false);
                    } else {
                        // children not loaded yet: fetch them, the group opens once they arrive
                        itemPostion = groupPosition;
                        getThreeData(groupPosition, -1);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Posts person, category, subcategory and product ids as JSON. groupPosition is final so the
     * callback can hand it to processThreeData.
     */
    private void getThreeData(final int groupPosition, int totle) {
        startAnimation();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("personid", personid);
        paramsMap.put("ptcategoryid", selectnum + 1);
        paramsMap.put("ptsubcategoryid", groupArray.get(groupPosition).id);
        paramsMap.put("productid", page);//产品ID
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "LevelThree.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        stopAnimation();
                        LogUtil.i("报告列表Three:", json);
                        processThreeData(json, groupPosition);
                    }
                });
    }

    /**
     * Every branch resets the group's children to the header row alone. Only a status of 100 then
     * appends the returned rows, so an unparsable or non-100 reply shows just the column labels.
     */
    private void processThreeData(String json, int groupPosition) {
        ReportMenListLevelThreeBean reportListLevelThreeBean = GsonUtil.jsonToClass(json, ReportMenListLevelThreeBean.class);
        if (reportListLevelThreeBean == null) {
            clearDataAndAddFirst(groupPosition);
            handOpenGroup(groupPosition);
        } else if (100 == reportListLevelThreeBean.status) {
            List<ReportMenListLevelThreeBean.DataEntity> tempArray = clearDataAndAddFirst(groupPosition);
            tempArray.addAll(reportListLevelThreeBean.data);
            // The personId returned here is kept apart from the personid extra that the requests
            // send.
            personId = reportListLevelThreeBean.personId;
            expandableAdapter.notifyDataSetChanged();
            handOpenGroup(groupPosition);
        } else {
            clearDataAndAddFirst(groupPosition);
            handOpenGroup(groupPosition);
        }
        // The pending mark is cleared by the response of the group that was waiting, so that group
        // opens even when another group's response comes first.
        if (groupPosition == itemPostion) {
            itemPostion = -1;
        }
    }

    /**
     * Expands only the group whose fetch the user is still waiting on, so replies for groups
     * tapped earlier do not pop open.
     */
    private void handOpenGroup(int groupPosition) {
        if (groupPosition == itemPostion) {
            expandableListView.expandGroup(groupPosition, false);
        }
    }

    @NonNull
    private List<ReportMenListLevelThreeBean.DataEntity> clearDataAndAddFirst(int groupPosition) {
        List<ReportMenListLevelThreeBean.DataEntity> tempArray = childArray.get(groupPosition);
        tempArray.clear();
        setFirst(tempArray);
        return tempArray;
    }

    // adds the column header row at the top of a child list
    private void setFirst(List<ReportMenListLevelThreeBean.DataEntity> tempArray) {
        String firstTempLeft = "检测项目";
        String firstTempRight;
        if (selectnum == 0 || selectnum == 1) {
            firstTempRight = "疾病风险";
        } else if (selectnum == 2) {
            firstTempRight = "检测结果";
        } else if (selectnum == 3) {
            firstTempRight = "使用建议";
        } else {
            firstTempRight = "检测结果";
        }
        ReportMenListLevelThreeBean.DataEntity.DiseasepeEntity firstitem = new ReportMenListLevelThreeBean.DataEntity.DiseasepeEntity(-1, firstTempLeft, -1);
        ReportMenListLevelThreeBean.DataEntity first = new ReportMenListLevelThreeBean.DataEntity(firstitem, firstTempRight, -1);
        tempArray.add(first);
    }

    /**
     * These arrays are indexed by selectnum in initHeaderView. imgsBackGround has five entries, so
     * selectnum must be 0 to 4 or the header throws ArrayIndexOutOfBoundsException.
     */
    String[] names = CommonUtils.getStringArray(R.array.names2);
    String[] des = CommonUtils.getStringArray(R.array.des);
    int[] imgsBackGround = new int[]{R.mipmap.image_background_jibingyigan, R.mipmap.image_background_mengdela, R.mipmap.image_background_gerentezhi, R.mipmap.image_background_anquanyongyao, R.mipmap.image_background_zuyuan};

    private void initHeaderView() {
        // The "count" extra is shown in full-width parentheses, e.g. "5" becomes "（5项）".
        String count = getIntent().getStringExtra("count");
        View view = View.inflate(context, R.layout.header_report_list_pro, null);
        AutoRelativeLayout layout = (AutoRelativeLayout) view.findViewById(R.id.arl_back);
        ImageView iv_head_image = (ImageView) view.findViewById(R.id.iv_head_image);
        TextView tvName = (TextView) view.findViewById(R.id.tv_header_name);
        TextView tvDec = (TextView) view.findViewById(R.id.tv_header_dec);
        TextView tvTitleCount = (TextView) view.findViewById(R.id.tv_title_count);
        // The header occupies the list's first position above the groups.
        expandableListView.addHeaderView(view);
        iv_head_image.setImageResource(imgsBackGround[selectnum]);
        tvName.setText(names[selectnum]);
        tvDec.setText(des[selectnum]);
        tvTitleCount.setText("（" + count + "项）");
    }

    /**
     * Loads the group level. A null parse result and a non-100 status only show a toast.
     */
    private void getDateFromWeb() {
        startAnimation();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("personid", personid);
        paramsMap.put("ptcategoryid", selectnum + 1);
        paramsMap.put("productid", page);//产品ID
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "LevelTwo.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        stopAnimation();
                        LogUtil.i("报告列表PRO:", json);
                        reportListLevelTwoBean = GsonUtil.jsonToClass(json, ReportListLevelTwoBean.class);
                        if (reportListLevelTwoBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == reportListLevelTwoBean.status) {
                            // A null subcategory list leaves zero groups rather than failing.
                            List<ReportListLevelTwoBean.PtSubcategoriesEntity> list = reportListLevelTwoBean.ptSubcategories;
                            groupArray.clear();
                            if (list != null) {
                                groupArray.addAll(list);
                            }
                            ptid = reportListLevelTwoBean.ptcategoryid;
                            // Each group gets an empty child list to be filled later, and a count
                            // label built as results-so-far over total, e.g. 3 and 10 give "3/10".
                            for (int i = 0; i < groupArray.size(); i++) {
                                List<ReportMenListLevelThreeBean.DataEntity> tempArray = new ArrayList<>();
                                childArray.add(tempArray);
                                groupArray.get(i).count = groupArray.get(i).contNumberHasResult + "/" + groupArray.get(i).contNumber;
                            }
                            LogUtil.i("报告列表PRO:", "groupArray.size():" + groupArray.size());
                            expandableAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts to monogeneReportListLevelTwo.do with userid "1" for the example list and
     * Contacts.userId otherwise. The reply is only logged.
     */
    private void getMengDataFromWeb() {
        startAnimation();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", "example".equals(type) ? "1" : Contacts.userId);
        paramsMap.put("ptcategoryid", selectnum + 1);
        paramsMap.put("productid", page);//产品ID
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "monogeneReportListLevelTwo.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        stopAnimation();
                        LogUtil.i("报告列表PRO:", json);
                    }
                });
    }

    /**
     * Fixed per-index denominators for processmengTwoData: mengzhen is used when page is "1" and
     * mengquan otherwise. Each array has seven entries.
     */
    String[] mengquan = {"1544", "2267", "260", "0", "1", "0", "0"};
    String[] mengzhen = {"882", "1095", "47", "156", "1", "1", "0"};

    private List<String> countlist = new ArrayList<>();

    /**
     * For each heredityMode entry i, it rewrites group i's count label from the reply, e.g.
     * sdNumHasResult 5 with page "1" at i = 0 gives "5/882". groupArray must hold at least as many
     * groups as there are entries, and there can be at most seven entries.
     */
    private void processmengTwoData(String json) {
        MengTwoBean mengTwoBean = GsonUtil.jsonToClass(json, MengTwoBean.class);
        if (mengTwoBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == mengTwoBean.status) {
            for (int i = 0; i < mengTwoBean.heredityMode.size(); i++) {
                groupArray.get(i).contNumber = -100;
                if ("1".equals(page)) {
                groupArray.get(i).count = mengTwoBean.heredityMode.get(i).sdNumHasResult + "/" + mengzhen[i];
                }else {
                    groupArray.get(i).count = mengTwoBean.heredityMode.get(i).sdNumHasResult + "/" + mengquan[i];
                }
            }
            expandableAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    List<ReportListLevelTwoBean.PtSubcategoriesEntity> beanListbeanList = new ArrayList<>();

    /**
     * Index of the group whose child fetch the user is waiting on, or -1 when none is pending. The
     * click listener sets it, and processThreeData reads and clears it.
     */
    private int itemPostion = -1;
}
