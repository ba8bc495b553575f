/*
 * Shows the current user's collected topics in a pull-to-refresh list. onCreate binds the views
 * and wires the adapter and listeners, then renders any cached response for this user at once and
 * posts the user id to the server. Both the cached and the fresh JSON go through processData,
 * which refills the shared beanList in place and notifies the adapter. Tapping a row opens a
 * detail page for that topic's id.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.CollcetionListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.MyCollectionBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseListActivity;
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

public class MyCollectionProActivity extends BaseListActivity {
    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CollcetionListAdapter collcetionListAdapter;
    /**
     * Backing list owned by the activity and handed to the adapter by reference, so it is changed
     * in place with clear and addAll rather than reassigned.
     */
    List<MyCollectionBean.TopicEntity> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_pro);
        ButterKnife.bind(this);
        initView();
        // The cache key is the user id joined to the endpoint name, so each user gets a separate
        // cached list. It must match the key written in processData.
        String cache = CacheUtils.getCache(context, Contacts.userId + "myliketopics.do");
        if (!TextUtils.isEmpty(cache)) {
            processData(cache);
        }

        getDateFromWeb();
    }


    private void initView() {
        initTitle("我的", "我的收藏");

        collcetionListAdapter = new CollcetionListAdapter(context, beanList);
        myListview.setAdapter(collcetionListAdapter);

        initRefreshAndEmpty();

        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beanList directly because this list has no header view.
                gotoCollectionDetail("" + beanList.get(position).topicInfo.id);

            }
        });
    }

    private void initRefreshAndEmpty() {
        // ListView shows the empty layout whenever the adapter reports zero items, for example
        // when the server returns no topics.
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
                // There is no paging here; load-more just ends its animation after a 2000 ms
                // delay.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void getDateFromWeb() {
        //获取网络数据
        Map<String, Object> paramsMap = new HashMap<>();
        //添加参数
        paramsMap.put("userid", Contacts.userId);

        OkHttpUtils.postString()
                .url(Usionconfig.URL_SERVER + "myliketopics.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // finishRefresh(false) stops the pull-to-refresh spinner and marks it as
                        // failed; the current list is left untouched.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("我的收藏:", json);
                        processData(json);
                    }
                });
    }

    private void processData(String json) {
        MyCollectionBean myCollectionBean = GsonUtil.jsonToClass(json, MyCollectionBean.class);
        if (myCollectionBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        } else if (100 == myCollectionBean.status) {
            List<MyCollectionBean.TopicEntity> list = myCollectionBean.topic;
            // Clearing first replaces the rows rather than appending to them, so a null topic
            // array from the server empties the list and reveals the empty view.
            beanList.clear();
            if (list != null) {
                beanList.addAll(list);
            }
            collcetionListAdapter.notifyDataSetChanged();
            // Only a good answer is cached, so a bad one never replaces the last good list.
            CacheUtils.setCache(context, Contacts.userId + "myliketopics.do", json);

        } else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the relative page path and the topic id as key/value pairs, the same way
     * MyHomeProActivity and MyHomeWebActivity open this page.
     */
    public void gotoCollectionDetail(String appid) {
        startNewActivity(MyHomeAndCollectionNextActivity.class,
                "html", "wwt/app/community/hot-plate-detail.html",
                "appid", appid);
    }
}
