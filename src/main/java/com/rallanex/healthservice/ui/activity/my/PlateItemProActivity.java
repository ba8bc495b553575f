/*
 * Shows the topics of one section in a pull-to-refresh list and lets the user like a topic.
 * onCreate reads the section id from the intent, shows any cached answer for this user and section
 * at once, and then fetches a fresh one. Both answers go through processData, which refills
 * beanList in place so the adapter, built over that same list, sees the change. Tapping a row
 * opens that topic's detail page. Tapping the heart inside a row posts a like and, on success,
 * marks that entry liked locally and redraws the list.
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
import com.rallanex.healthservice.adapter.TopicOfSectionListAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.bean.TopicsOfASectionBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.interfaces.OnBtClick;
import com.rallanex.healthservice.ui.base.BaseListActivity;
import com.rallanex.healthservice.utils.CacheUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.ToastUtil;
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

public class PlateItemProActivity extends BaseListActivity implements OnBtClick {
    @Bind(R.id.my_listview)
    ListView myListview;
    @Bind(R.id.arl_empty_view)
    AutoRelativeLayout arlEmptyView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TopicOfSectionListAdapter topicOfSectionListAdapter;
    private String sectionid;
    /**
     * The adapter is given this list instance, so updates must clear and refill it in place and
     * never reassign it; beanList.get(position) then matches the row the list view shows.
     */
    List<TopicsOfASectionBean.TopicEntity> beanList=new ArrayList<>();
    /**
     * Topic list from the last successful parse. Its entries are the same objects held in
     * beanList, so a change made through one is seen through the other.
     */
    private List<TopicsOfASectionBean.TopicEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_item_pro);
        ButterKnife.bind(this);
        initTitle("热门板块", "");
        initView();
        // Runs after initView, so sectionid is already set. The cache key joins user id, section
        // id and endpoint name: user 7 and section 3 give "73topicsofasection.do".
        String cache = CacheUtils.getCache(context, Contacts.userId + sectionid + "topicsofasection.do");
        if (!TextUtils.isEmpty(cache)) processData(cache);
        // The network request follows every cache read, so the cached list is replaced once the
        // server answers.
        getDateFromWeb();
    }

    private void initView() {
        // Must be read before onCreate builds the cache key, because the key includes it.
        sectionid = getIntent().getStringExtra("sectionid");
        topicOfSectionListAdapter=new TopicOfSectionListAdapter(context,beanList,this);
        myListview.setAdapter(topicOfSectionListAdapter);
        initRefreshAndEmpty();
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes beanList directly, and the topic id is turned into a
                // string for the detail page.
                gotoCollectionDetail(""+beanList.get(position).topicInfo.id);
            }
        });
    }
    private void initRefreshAndEmpty() {
        // The ListView shows this view whenever the adapter has no rows, for example when a
        // section returns no topics.
        myListview.setEmptyView(arlEmptyView);
        //下拉刷新，上拉加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDateFromWeb();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging: a pull-up only ends the load-more animation after a 2000 ms
                // delay and fetches no more topics.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    /**
     * Posts a JSON body holding userid and sectionid. Both callbacks end the pull-to-refresh, and
     * the flag passed tells the header whether the request worked.
     */
    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid",Contacts.userId);
        paramsMap.put("sectionid",sectionid);
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "topicsofasection.do").content(new Gson().toJson(paramsMap)).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh is marked successful as soon as any response arrives, before
                        // its status is checked.
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("板块列表:",response);
                        processData(response);
                    }
                });
    }

    /**
     * Used by both the cached and the network path, and status 100 is the only success case. A
     * null topic list leaves beanList empty, which brings up the empty view. A parse failure or
     * any other status leaves the current rows untouched and shows a toast.
     */
    private void processData(String json) {
        TopicsOfASectionBean topicsOfASectionBean = GsonUtil.jsonToClass(json, TopicsOfASectionBean.class);
        if (topicsOfASectionBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        }else if (100== topicsOfASectionBean.status) {
            list = topicsOfASectionBean.topic;
            beanList.clear();
            if (list!=null) {
                beanList.addAll(list);
            }
            topicOfSectionListAdapter.notifyDataSetChanged();
            // Only a good answer is cached, so a bad one never replaces the last good list.
            CacheUtils.setCache(context,Contacts.userId+sectionid+"topicsofasection.do",json);
        }else {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void gotoCollectionDetail(String appid) {
        startNewActivity(MyHomeAndCollectionNextActivity.class,"html","wwt/app/community/hot-plate-detail.html","appid",appid);
    }

    /**
     * Receives clicks from inside a row, because the adapter was given this activity as its
     * OnBtClick. Only the heart icon is handled; other views fall through with no action.
     */
    @Override
    public void onBtClick(View v, int postion) {
        switch (v.getId()){//item内部的点击事件
            case R.id.iv_heart://喜欢
                // A topic already marked "yes" sends no request, so a second tap on a liked heart
                // does nothing.
                if (!"yes".equals(list.get(postion).likeornot)){
                    setDatetoWeb(postion);
                }
                break;
        }
    }

    /**
     * postion is final so the callback can mark the same row once the server answers. The like is
     * applied to the local entry only after status 100, instead of reloading the whole section.
     */
    private void setDatetoWeb(final int postion) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid",Contacts.userId);
        // The id is sent as a string, so topic 42 becomes "42".
        paramsMap.put("topicid",""+list.get(postion).topicInfo.id);
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "settopiclike.do").content(new Gson().toJson(paramsMap)).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.i("喜欢/收藏接口:",response);
                        EasyBean easyBean= GsonUtil.jsonToClass(response, EasyBean.class);
                        if (easyBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        }else if ( 100== easyBean.status) {
                            ToastUtil.showToast("收藏成功");
                            beanList.get(postion).likeornot="yes";
                            topicOfSectionListAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
