/*
 * Lists the current user's special-detection report categories. onCreate sets the title and a
 * header drawn from the global Contacts fields, then posts the user id to
 * specialdetectioncategory.do. A reply with status 100 attaches SpecialOneAdapter, which reads
 * specialOneBean.categoryinfos directly by position. Tapping a row opens
 * ReportSpecialTwoProActivity with that category's id, size, name, color and the page extra. Until
 * a successful reply arrives, the list has no adapter and shows nothing.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.MyHomeListBean;
import com.rallanex.healthservice.bean.SpecialOneBean;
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

/**
 * 专项检测报告list
 */
public class ReportSpecialProActivity extends BaseActivity {

    protected ListView myListview;
    List<MyHomeListBean.TopicEntity> beanList = new ArrayList<>();
    /**
     * Assigned only when page is "4"; for any other page it stays null.
     */
    String[] names;
    private SpecialOneAdapter specialOneAdapter;
    private SpecialOneBean specialOneBean;
    private String page;
    private List<String> countlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_special_pro);
        ButterKnife.bind(this);
        initViewAndData();
        getDateFromWeb();


    }


    /**
     * page is read before the request starts, and the row click listener later forwards it
     * unchanged.
     */
    private void initViewAndData() {
        page = getIntent().getStringExtra("page");
        // The title and names are set for the page extra "4" that ReportProFragment passes.
        if ("4".equals(page)) {
            initTitle("报告", "专项检测报告");
            names = CommonUtils.getStringArray(R.array.names1);
        }
        initHeaderView();
    }

    private void initHeaderView() {
        RelativeLayout artHeader = (RelativeLayout) findViewById(R.id.art_header);
        TextView tvName = (TextView) findViewById(R.id.tv_header_name);
        TextView tvSex = (TextView) findViewById(R.id.tv_header_sex);
        TextView tvAge = (TextView) findViewById(R.id.tv_header_age);


        artHeader.setBackgroundResource(R.mipmap.report_banner3);
        tvName.setText(Contacts.nickName);
        // Gender 0 shows 男 and 1 shows 女; any other value leaves the field blank.
        if (Contacts.gender == 0) {
            tvSex.setText("男");
        } else if (Contacts.gender == 1) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
        // TextUtils.isEmpty covers both null and "", so a missing city shows blank text.
        if (TextUtils.isEmpty(Contacts.city)) {
            tvAge.setText("");
        } else {
            tvAge.setText(Contacts.city);
        }
    }

    private void getDateFromWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "specialdetectioncategory.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // On failure only a toast appears, and the list never receives an adapter.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i(ReportSpecialProActivity.this, json);
                        processData(json);
                    }
                });
    }

    /**
     * An unparsable reply returns silently, and a status other than 100 also leaves the list
     * without an adapter and shows no message.
     */
    private void processData(String json) {

        specialOneBean = GsonUtil.jsonToClass(json, SpecialOneBean.class);
        if (specialOneBean == null) {
            return;
        }
        if (100 == specialOneBean.status) {
            specialOneAdapter = new SpecialOneAdapter();
            myListview = (ListView) findViewById(R.id.my_listview);
            myListview.setAdapter(specialOneAdapter);
            myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Extras go in as key/value pairs: categoryid as "key", size as "count", then
                    // name, color and page. Numbers become strings through the "" + concatenation.
                    // The list has no header view, so position indexes categoryinfos directly.
                    startNewActivity(ReportSpecialTwoProActivity.class, "key", "" + specialOneBean.categoryinfos.get(position).categoryid, "count", "" + specialOneBean.categoryinfos.get(position).size, "categoryname", specialOneBean.categoryinfos.get(position).categoryname, "color", specialOneBean.categoryinfos.get(position).color, "page", page);
                }
            });

        }


    }

    private class SpecialOneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty categoryinfos gives zero rows; otherwise there is one row per
            // category.
            return specialOneBean.categoryinfos == null || specialOneBean.categoryinfos.size() == 0 ? 0 : specialOneBean.categoryinfos.size();
        }

        @Override
        public Object getItem(int position) {
            // getView and the click listener read categoryinfos by position themselves, so no item
            // object is returned here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The first inflation stores the holder in the row's tag, and recycled rows take it
            // back from there, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_list_special_one_pro, null);
                viewHolder = new ViewHolder();
                viewHolder.arl_zhenwo = (AutoRelativeLayout) convertView.findViewById(R.id.arl_zhenwo);
                viewHolder.tv_header_asa_name = (TextView) convertView.findViewById(R.id.tv_header_asa_name);
                viewHolder.tv_header_asa_dec = (TextView) convertView.findViewById(R.id.tv_header_asa_dec);
                viewHolder.tv_header_asa_total = (TextView) convertView.findViewById(R.id.tv_header_asa_total);
                viewHolder.iv_header_asa_img = (ImageView) convertView.findViewById(R.id.iv_header_asa_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // tint the first background layer with the category's color
            LayerDrawable backGround = (LayerDrawable) viewHolder.arl_zhenwo.getBackground();
            GradientDrawable drawable = (GradientDrawable) backGround.getDrawable(0);
            String colorOfLine = specialOneBean.categoryinfos.get(position).color;
            // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException otherwise. An empty or null color leaves the layer's
            // current color.
            if (!TextUtils.isEmpty(colorOfLine)) {
                drawable.setColor(Color.parseColor(colorOfLine));
            }

            viewHolder.tv_header_asa_name.setText(specialOneBean.categoryinfos.get(position).categoryname);
            // categoryimg is a path joined to the server base URL. DiskCacheStrategy.ALL keeps
            // both the downloaded and the resized image on disk.
            Glide.with(context)
                    .load(Usionconfig.URL_SERVER + specialOneBean.categoryinfos.get(position).categoryimg)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(viewHolder.iv_header_asa_img);

            // The item count is shown in full-width parentheses, e.g. size 12 gives "（12项）".
            viewHolder.tv_header_asa_total.setText("（" + specialOneBean.categoryinfos.get(position).size + "项）");

            return convertView;
        }
    }

    /**
     * Holds one row's view references so that recycled rows skip the lookups.
     */
    public class ViewHolder {
        public AutoRelativeLayout arl_zhenwo;
        public TextView tv_header_asa_name;
        public TextView tv_header_asa_dec;
        public TextView tv_header_asa_total;
        public ImageView iv_header_asa_img;
    }

}
