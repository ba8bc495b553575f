/*
 * Lists the user's system messages and supports pull-to-refresh. initView hands megList to a
 * MesAdapter and wires up the refresh layout. getDateFromWeb posts the user id to
 * systemmessagelist.do, and on a status-100 reply it replaces megList's contents in place and
 * notifies the adapter. A refresh gesture repeats the same request.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.MesAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.SystemMessageListBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    @Bind(R.id.lv_message)
    ListView lvMessage;
    private MesAdapter mesAdapter;
    /**
     * This is the object passed to the adapter in initView; it is cleared and refilled but never
     * reassigned.
     */
    List<SystemMessageListBean.DataEntity> megList = new ArrayList<SystemMessageListBean.DataEntity>();
    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        initTitle("我的", "消息中心");
        initView();
        // initView must run before this call, because the callbacks use refreshLayout and
        // mesAdapter.
        getDateFromWeb();
    }

    private void initView() {
        mesAdapter = new MesAdapter(context, megList);
        lvMessage.setAdapter(mesAdapter);

        AutoRelativeLayout mEmptyView = (AutoRelativeLayout) findViewById(R.id.arl_empty_view);
        // While megList is empty the list shows arl_empty_view instead, which covers both a null
        // data field and a user with no messages.
        lvMessage.setEmptyView(mEmptyView);
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No page request is made here; the load-more indicator is simply closed after a
                // 2000 ms delay.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "systemmessagelist.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Marks the refresh as failed so its indicator stops; megList keeps its
                        // earlier contents.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {

                        // The refresh is marked successful before parsing, so the indicator stops
                        // even when the body cannot be parsed or the status is not 100.
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("系统消息:", json);
                        SystemMessageListBean systemMessageListBean = GsonUtil.jsonToClass(json, SystemMessageListBean.class);
                        if (null == systemMessageListBean) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (100 == systemMessageListBean.status) {
                            List<SystemMessageListBean.DataEntity> list = systemMessageListBean.data;
                            // Clearing before adding replaces the old messages instead of
                            // appending to them, so a second refresh returning 3 items leaves 3
                            // rows, not 6; a null data field leaves the list empty.
                            megList.clear();
                            if (null != list) {
                                megList.addAll(list);
                            }
                            mesAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Any status other than 100 leaves the previous messages on screen.
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
