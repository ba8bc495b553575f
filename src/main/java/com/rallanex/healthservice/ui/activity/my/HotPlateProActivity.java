/*
 * Shows every section returned by the server in a grid and opens a section's detail screen on tap.
 * onCreate binds the views, sets the title and sends one POST to allsection.do. The response
 * callback parses the body into allSectionBean, and only when its status is 100 does processData
 * attach the header, footer, adapter and click listener. The adapter and the click listener both
 * read allSectionBean.allsections by position, so they depend on that response having arrived
 * first.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.AllSectionBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.view.MyGridViewHeadFoot;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 所有板块
 */
public class HotPlateProActivity extends BaseActivity {


    @Bind(R.id.my_grid_view)
    MyGridViewHeadFoot myGridView;
    /**
     * Set from every response; processData and the adapter read it only after one with status
     * 100.
     */
    private AllSectionBean allSectionBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_plate_pro);
        // Must run after setContentView so that myGridView can be found; everything below uses it.
        ButterKnife.bind(this);
        initTitle("社交","热门板块");
        // The grid has no adapter until this request answers with status 100.
        getDataFromWeb();
    }

    private void getDataFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Gson turns this map into a one-key JSON object holding the user id from the static
        // Contacts field.
        paramsMap.put("userid", Contacts.userId);
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "allsection.do")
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
                        LogUtil.i("热门板块:", json);
                        // A null result covers a body that could not be parsed; status 100 is the
                        // only code treated as success, and any other code gives the data error
                        // toast.
                        allSectionBean = GsonUtil.jsonToClass(json, AllSectionBean.class);
                        if (null == allSectionBean) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (100 == allSectionBean.status) {
                            processData();
                            return;
                        }
                        Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void processData() {
        View viewhead = View.inflate(context, R.layout.header_hot_plate, null);
        myGridView.addHeaderView(viewhead);
        View viewfoot = View.inflate(context, R.layout.foot_bottom_line, null);
        myGridView.addFooterView(viewfoot);
        myGridView.setAdapter(new GridViewAdapter());
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section id is looked up by position in allsections and sent as a string
                // extra named sectionid, so an id of 7 travels as "7".
                int sectionid = allSectionBean.allsections.get(position).id;
                if ("PRO".equals("WEB")) {
                    startNewActivity(PlateItemWebActivity.class, "sectionid", "" + sectionid);
                } else {
                    startNewActivity(PlateItemProActivity.class, "sectionid", "" + sectionid);
                }
            }
        });
    }

    /**
     * Reads the activity's allSectionBean on every call, and is created only in processData, after
     * a status-100 response has set that field.
     */
    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allSectionBean.allsections.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells reuse the holder stored in their tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_all_section, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_item_img = (ImageView) convertView.findViewById(R.id.iv_item_img);
                viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                viewHolder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The image URL is the server base URL with the section's imgPath appended; Glide
            // caches both the source and the resized image on disk and shows the result without a
            // fade.
            Glide.with(context)
                    .load(Usionconfig.URL_SERVER + allSectionBean.allsections.get(position).imgPath)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(viewHolder.iv_item_img);
            viewHolder.tv_item_title.setText(allSectionBean.allsections.get(position).title);
            viewHolder.tv_item_content.setText(allSectionBean.allsections.get(position).description);
            return convertView;
        }

        /**
         * Holds the three child views of one item_all_section cell so that getView can fill them
         * without searching the cell again.
         */
        public class ViewHolder {
            public ImageView iv_item_img;
            public TextView tv_item_title;
            public TextView tv_item_content;
        }
    }


}
