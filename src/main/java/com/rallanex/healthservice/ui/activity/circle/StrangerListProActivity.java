/*
 * Lists strangers in the same city as the signed-in user and lets the user send a friend request
 * to one of them. onCreate reads the city extra, wires the adapter and the refresh listeners, then
 * loads the list. processData copies each successful reply into beanList, the list handed to the
 * adapter, and notifies the adapter. Pull-to-refresh repeats the load, and a successful friend
 * request reloads it too. This activity is passed to StrangerListAdapter as its OnBtClick, and
 * onBtClick receives the clicked view and its row position.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.StrangerListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.PassOrRefuseBean;
import com.rallanex.healthservice.bean.StrangerListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.base.BaseActivity;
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

/**
 * 陌生人列表
 */
public class StrangerListProActivity extends BaseActivity implements OnBtClick {

    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String city;
    /**
     * Passed to the adapter at construction, and only ever cleared and refilled in place, never
     * reassigned.
     */
    List<StrangerListBean.DataEntity> beanList = new ArrayList<>();
    private StrangerListAdapter strangerListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranger_list_pro);
        ButterKnife.bind(this);
        city = getIntent().getStringExtra("city");
        initView();
        // The load runs after initView so the adapter exists when the reply calls
        // notifyDataSetChanged.
        getDateFromWeb();

    }

    private void initView() {
        initTitle("", "陌生人列表");
        strangerListAdapter = new StrangerListAdapter(context, beanList, this);
        myListview.setAdapter(strangerListAdapter);
        initRefreshAndEmpty();
    }

    private void initRefreshAndEmpty() {
        // With no rows the list view hides itself and shows arlEmptyView instead, including before
        // the first reply arrives.
        myListview.setEmptyView(arlEmptyView);
        //刷新加载的监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * 同城陌生人
     */
    private void getDateFromWeb() {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("city", city);

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"strangerofcity.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Ends the pull-to-refresh animation as failed; the current rows are kept.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        // The refresh is marked successful as soon as any reply arrives, before
                        // parsing, so even a data-error reply closes the spinner as a success.
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("陌生人列表:", json);
                        processData(json);
                    }


                });

    }

    /**
     * Only status 100 touches beanList: the old rows are cleared and the new ones added, and a
     * null data list leaves it empty so the empty view shows. A null parse result or any other
     * status only toasts and keeps the current rows.
     */
    private void processData(String json) {
        StrangerListBean strangerListBean = GsonUtil.jsonToClass(json, StrangerListBean.class);
        if (null == strangerListBean) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == strangerListBean.status) {
            List<StrangerListBean.DataEntity> list = strangerListBean.data;
            beanList.clear();
            if (null != list) {
                beanList.addAll(list);
            }
            strangerListAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    //listview中的按键点击事件
    @Override
    public void onBtClick(View view, int position) {

        // The view id tells which row button was pressed; any other id does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_item_add_friend://成为好友
                addFriend(position);
                break;
            case R.id.tv_save_leave_message://留言 type=3
                String type = "3";
                setDatetoWeb(position, type);
                break;
        }

    }

    /**
     * Sends a friend request from this user to the stranger at position, with a fixed message
     * text, the current time formatted by StringUtil, and type "2". On status 100 it shows the
     * server's data text and reloads the stranger list; other outcomes only toast. Both callbacks
     * also end any pull-to-refresh in progress.
     */
    private void addFriend(int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("messageid", "0");
        paramsMap.put("senduserid", Contacts.userId);
        paramsMap.put("touserid", beanList.get(position).userid);
        paramsMap.put("messagetext", "请求添加好友");
        paramsMap.put("ctime", StringUtil.getTimeString(new Date()));
        paramsMap.put("type", "2");

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"sendmessageandaddcontact.do")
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
                        LogUtil.i("请求添加好友", json);
                        PassOrRefuseBean passOrRefuseBean = GsonUtil.jsonToClass(json, PassOrRefuseBean.class);
                        if (passOrRefuseBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == passOrRefuseBean.status) {
                            // The reply's data string is shown as-is as the confirmation text.
                            ToastUtil.showToast(passOrRefuseBean.data);
                            getDateFromWeb();//更新数据
                        } else {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void setDatetoWeb(int position, String type) {
    }

}
