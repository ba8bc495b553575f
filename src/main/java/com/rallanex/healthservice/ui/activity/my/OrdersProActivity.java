/*
 * Lists the current user's orders in a pull-to-refresh list with an empty-state view. onCreate
 * binds the views, wires the adapter, shows any cached order response for this user, then posts
 * the user id to the server. Cached and fresh JSON both pass through processData, which refills
 * beanList in place and notifies the adapter. Rows have no click handling.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.OrdersListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.OrdersBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

public class OrdersProActivity extends BaseActivity {
    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OrdersListAdapter ordersListAdapter;

    /**
     * Owned by the activity and handed to the adapter by reference, so updates must change this
     * list in place rather than assign a new one.
     */
    List<OrdersBean.DataEntity> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_pro);
        ButterKnife.bind(this);

        initTitle("我的", "我的订单");
        initView();

        // The key joins the user id and the endpoint name, giving each user a separate cache;
        // processData writes under the same key.
        String cache = CacheUtils.getCache(context, Contacts.userId + "getorderlist.do");
        if (!TextUtils.isEmpty(cache)) {
            processData(cache);
        }

        // The cached list is already on screen while this request runs, and a successful answer
        // then overwrites it.
        getDateFromWeb();
    }


    private void initView() {
        ordersListAdapter = new OrdersListAdapter(context, beanList);
        myListview.setAdapter(ordersListAdapter);

        initRefreshAndEmpty();
    }

    private void initRefreshAndEmpty() {
        // The empty layout appears whenever the adapter has no rows, such as before any data
        // arrives or after an empty answer.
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
                // There is no paging; load-more ends its animation after a 1 ms delay, practically
                // at once.
                refreshlayout.finishLoadMore(1);
            }
        });
    }

    private void getDateFromWeb() {
        //获取网络数据
        Map<String, Object> paramsMap = new HashMap<>();
        //添加参数
        paramsMap.put("userid", Contacts.userId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "getorderlist.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // On failure the spinner stops as failed and the list keeps its previous
                        // contents.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("我的订单:", json);
                        processData(json);
                    }
                });
    }

    private void processData(String json) {
        OrdersBean ordersBean = GsonUtil.jsonToClass(json, OrdersBean.class);
        if (ordersBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == ordersBean.status) {
            List<OrdersBean.DataEntity> list = ordersBean.data;
            // A null data array empties the list and shows the empty view instead of keeping the
            // old orders.
            beanList.clear();
            if (list != null) {
                beanList.addAll(list);
            }
            ordersListAdapter.notifyDataSetChanged();
            // Only a good answer is cached, so a bad one never replaces the last good list.
            CacheUtils.setCache(context, Contacts.userId + "getorderlist.do", json);

        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }
}
