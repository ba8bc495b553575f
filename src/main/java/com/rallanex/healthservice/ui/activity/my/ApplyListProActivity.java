/*
 * Shows the current user's list of friend applications and lets the user accept or refuse each
 * one. On creation the screen first fills the list from the cached copy of the last good server
 * answer, then asks the server for a fresh one, and pull-to-refresh repeats that request. Both
 * paths go through processData, which refills beanList, the list the adapter was built on, and
 * notifies the adapter. Accept and refuse taps come back from the adapter through onBtClick, post
 * a reply to the server, and on success fetch the list again.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.ApplyListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ApplyListBean;
import com.rallanex.healthservice.bean.PassOrRefuseBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.StringUtil;
import com.rallanex.healthservice.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApplyListProActivity extends BaseActivity implements OnBtClick {

    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Changed in place by clear and addAll rather than replaced, so the adapter, which was handed
     * this same list object, sees each update.
     */
    List<ApplyListBean.DataEntity> beanList = new ArrayList<>();
    private ApplyListAdapter applyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list_pro);
        ButterKnife.bind(this);
        initView();
        // The cache key joins the user id with the endpoint name, so each user has a separate
        // cached list that can be shown before the network answer arrives.
        String cache = CacheUtils.getCache(context,Contacts.userId+"friendapplicationlist.do");
        if(!TextUtils.isEmpty(cache)){
            processData(cache);
        }
        // Runs even after a cache hit, so the cached list only fills the screen until the server
        // replies.
        getDateFromWeb();
    }

    private void initView() {
        initTitle("我的", "申请列表");
        // The adapter gets this activity as its OnBtClick listener, which is how button taps
        // inside list rows reach onBtClick.
        applyListAdapter=new ApplyListAdapter(context,beanList,this);
        myListview.setAdapter(applyListAdapter);
        initRefreshAndEmpty();
    }
    private void initRefreshAndEmpty() {
        // The empty view shows whenever the adapter has no rows, for example before any data
        // arrives or after a successful answer whose data list is null.
        myListview.setEmptyView(arlEmptyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests nothing further; it only closes the loading footer after 2000
                // ms.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }
    /**
     * Posts the user id as a JSON body to the list endpoint; each callback closes the
     * pull-to-refresh state as failed or successful before handling the body.
     */
    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);

        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER+"friendapplicationlist.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        // Finishing as success comes before parsing, so a body that then fails to
                        // parse still ends the refresh animation.
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("申请列表:", json);
                        processData(json);
                    }
                });
    }

    /**
     * Handles a list answer from either the cache or the server: a null parse result shows a
     * network toast, status 100 counts as success, and any other status shows a data-error toast
     * and leaves the shown list and the cache as they were.
     */
    private void processData(String json) {
        ApplyListBean applyListBean = GsonUtil.jsonToClass(json, ApplyListBean.class);
        if (applyListBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (100 == applyListBean.status) {
                List<ApplyListBean.DataEntity> list = applyListBean.data;
                // Clearing before adding replaces instead of appending, so a refresh returning
                // three entries after a list of five leaves exactly three rows.
                beanList.clear();
                if(list!=null)
                    beanList.addAll(list);
                applyListAdapter.notifyDataSetChanged();
                // Only a good answer is cached, so a bad one never replaces the last good list.
                CacheUtils.setCache(context,Contacts.userId+"friendapplicationlist.do",json);
            } else {
                Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBtClick(View view, int position) {
        // Only the refuse and pass button ids send a request; a tap on any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_item_refuse:
                String type="3";//拒绝
                setDatetoWeb(position,type);
                break;
            case R.id.tv_item_pass:
                type="4";//同意
                setDatetoWeb(position,type);
                break;
        }

    }

    /**
     * Replies to the application at position, from the current user to the applicant's senduserid,
     * tied to that entry's messageid, with empty text, the current time and type 3 to refuse or 4
     * to accept; position must be a valid index into beanList, since get throws otherwise.
     */
    private void setDatetoWeb(int position, final String type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", beanList.get(position).messageid);
        paramsMap.put("senduserid", Contacts.userId);
        paramsMap.put("touserid", beanList.get(position).senduserid);
        paramsMap.put("messagetext", "");
        paramsMap.put("ctime", StringUtil.getTimeString(new Date()));
        paramsMap.put("type", type);

        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "sendmessageandaddcontact.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("申请好友,同意或拒绝:", json);
                        PassOrRefuseBean passOrRefuseBean = GsonUtil.jsonToClass(json, PassOrRefuseBean.class);
                        if (passOrRefuseBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            if (100 == passOrRefuseBean.status) {
                                ToastUtil.showToast(passOrRefuseBean.data);
                                // Reloading after a successful reply makes the list show the
                                // server's state once the reply has been recorded.
                                getDateFromWeb();
                            } else {
                                Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }
}
