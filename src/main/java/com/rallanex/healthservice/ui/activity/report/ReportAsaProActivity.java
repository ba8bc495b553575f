/*
 * Shows a report screen for one person: a header with name, sex and age, a vertical list of
 * category rows, and a keyword search over the report. onCreate binds the views, reads the product
 * page, type and person from the intent, picks the per-page row arrays and sets up the adapter,
 * then requests per-category counts. When the counts arrive the adapter is refreshed, and rows
 * then show counts and accept clicks. Typing or pressing search posts the keyword, and each answer
 * with rows replaces the shared popup list of matches at the bottom of the window. Scrolling
 * shrinks and fades the header by the total distance scrolled.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.adapter.SearchAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.LevelOneBean;
import com.rallanex.healthservice.bean.MyHomeListBean;
import com.rallanex.healthservice.bean.ReportUserInfoBean;
import com.rallanex.healthservice.bean.SearchBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.CommonUtils;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.WindowUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ReportAsaProActivity extends BaseActivity {


    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.arl_search)
    AutoRelativeLayout arlSearch;
    @Bind(R.id.tv_header_age)
    TextView tvHeaderAge;
    @Bind(R.id.art_header)
    AutoRelativeLayout artHeader;
    @Bind(R.id.arl_content)
    AutoRelativeLayout arlContent;
    @Bind(R.id.rc_news)
    RecyclerView rcNews;

    private MyNewRecyAdapter myNewRecyAdapter;
    private String page;
    private String type;
    private String gender;
    private String age;
    private String name;
    private String personid;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    /**
     * Row descriptions, indexed in parallel with names, imgs, imgsBackColor and countlist by row
     * index; page "3" swaps in its own set.
     */
    String[] des = CommonUtils.getStringArray(R.array.des);
    /**
     * Row titles chosen by page in initViewAndData; its length sets the row count, so it must be
     * set before the adapter is asked for items.
     */
    String[] names ;
    /**
     * Row icons; page "3" replaces this with a five-entry array, one per row of its name list.
     */
    int[] imgs = new int[]{R.mipmap.disease_icon,R.mipmap.genetic_ico,R.mipmap.raits_icon,R.mipmap.medicine_icon,R.mipmap.zuyuan_icon,R.mipmap.hla_icon,R.mipmap.card_icon
    };
    /**
     * Colour strings for each row's background, parsed with Color.parseColor; an empty entry keeps
     * the layout's own colour.
     */
    String[] imgsBackColor = CommonUtils.getStringArray(R.array.itemcolors);
    private LevelOneBean mLevelOneBean;
    /**
     * One count string per category, in the order the LevelOne answer lists them; it stays empty
     * until that answer arrives.
     */
    private List<String> countlist = new ArrayList<>();
    private SearchBean mSearchBean;
    /**
     * Static, so one popup is shared by every instance of this screen; each new search result
     * dismisses and replaces it, and onDestroy clears it.
     */
    private static PopupWindow pw;
    protected ListView myListview;
    private RelativeLayout artHeader1;
    private float rate;
    private ReportUserInfoBean reportUserInfoBean;
    List<MyHomeListBean.TopicEntity> beanList = new ArrayList<>();
    /**
     * Total vertical scroll in pixels, summed from each onScrolled dy; it drives the header
     * shrink.
     */
    private int sumY = 0;
    /**
     * Scroll distance over which the header goes from full size to hidden.
     */
    private float duration = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_asa_pro);
        // Binding must come before initViewAndData, which uses rcNews and etSearch;
        // initViewAndData in turn reads page and personid from the intent, which getDateFromWeb
        // then sends.
        ButterKnife.bind(this);

        initViewAndData();
        getDateFromWeb();
    }

    private void initViewAndData() {

        // page selects the product: "1", "2" and "3" each pick a title and row names, and "3" also
        // its own descriptions, colours and icons.
        page = getIntent().getStringExtra("page");
        if ("1".equals(page)) {
            initTitle("报告", "晓之星基因检测报告");
            names = CommonUtils.getStringArray(R.array.names1);
        } else if ("2".equals(page)) {
            initTitle("报告", "恒之星基因检测报告");
            names = CommonUtils.getStringArray(R.array.names2);
        }else if ("3".equals(page)) {
            initTitle("报告", "优之星基因检测报告");
            names = CommonUtils.getStringArray(R.array.names4);
            des = CommonUtils.getStringArray(R.array.des4);
            imgsBackColor = CommonUtils.getStringArray(R.array.itemcolors4);
            imgs = new int[]{R.mipmap.disease_icon,R.mipmap.genetic_ico,R.mipmap.raits_icon,R.mipmap.medicine_icon,R.mipmap.hla_icon};
        }
        // Type "example" retitles the screen and later makes searches send userid "1" instead of
        // the logged-in user.
        type = getIntent().getStringExtra("type");
        if ("example".equals(type)) {
            initTitle("", "恒之星示例报告");
        }
        gender = getIntent().getStringExtra("gender");
        age = getIntent().getStringExtra("age");
        name = getIntent().getStringExtra("name");
        personid = getIntent().getStringExtra("personid");
        // A one-column grid in vertical orientation lays the rows out as a plain vertical list.
        GridLayoutManager lm = new GridLayoutManager(context, 1);
        lm.setOrientation(OrientationHelper.VERTICAL);
        rcNews.setLayoutManager(lm);
        myNewRecyAdapter = new MyNewRecyAdapter(context);
        rcNews.setAdapter(myNewRecyAdapter);
        // listener is an instance field initialised at its declaration, so it already exists when
        // added here.
        rcNews.addOnScrollListener(listener);
        initHeaderView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // editor handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    searchKey(key);
                    //隐藏键盘
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入的数据请求网络，更新列表
                String key = etSearch.getText().toString().trim();
                // Every non-empty change sends a new request, so several answers can arrive in any
                // order; each one with rows rebuilds the popup from its own result. Clearing the
                // field dismisses the popup instead.
                if(!TextUtils.isEmpty(key)){
                    searchKey(key);
                }else{
                    if (pw != null && pw.isShowing()) {
                        pw.dismiss();
                        pw=null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    //界面关闭时收起搜索结果
    @Override
    protected void onDestroy() {
        // pw is static, so clearing it here keeps a later instance from dismissing or reusing this
        // screen's popup.
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        super.onDestroy();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);
    }


    /**
     * Posts the keyword as JSON together with personid and a userid, and hands the raw answer to
     * processSearchData; on a failed call only a toast with the exception message is shown.
     */
    private void searchKey(final String phenotypename) {

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("personid",personid);
        // Example reports search under userid "1", all others under Contacts.userId.
        paramsMap.put("userid","example".equals(type)?"1":Contacts.userId);
        paramsMap.put("phenotypename",phenotypename);


        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"getRLLvThreeByName1_5.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败："+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i(ReportAsaProActivity.this,"搜索:" + json);
                        processSearchData(json,phenotypename);
                    }
                });

    }

    /**
     * Parses the answer into mSearchBean; a null parse gives a network toast, a status other than
     * 100 a server toast, and status 100 with no rows leaves any shown popup as it is.
     */
    private void processSearchData(String json,String phenotypename) {
        mSearchBean = GsonUtil.jsonToClass(json, SearchBean.class);
        if (mSearchBean == null) {
            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
        }else {
            if (100 == mSearchBean.status) {
                if(mSearchBean.data.size()!=0){

                    // The previous popup is dismissed before a new one is made, so one result list
                    // at a time is on screen.
                    if(pw!=null){
                        if(pw.isShowing()){
                            pw.dismiss();
                        }
                        pw=null;
                    }

                    // initListView reads mSearchBean, so it must run after the parse above.
                    ListView mListView = initListView(phenotypename);

                    // Width matches the search bar; height is the value from WindowUtils.getHeight
                    // less 210/80 of the bar's height, multiplied before the integer division: a
                    // 100 px bar gives 21000 / 80 = 262 px off.
                    pw = new PopupWindow(mListView, arlSearch.getWidth(), WindowUtils.getHeight(context) - arlSearch.getHeight()*210/80);

                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setOutsideTouchable(false);
                    // Not focusable, so the edit text keeps input focus and typing goes on
                    // updating the search while the list shows.
                    pw.setFocusable(false);
                    pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // getCount reports the adapter's item count; an empty list is discarded rather
                    // than shown.
                    if(mListView.getCount()>0){
                        pw.showAtLocation(ReportAsaProActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }else{
                        if (pw.isShowing()) {
                            pw.dismiss();
                        }
                        pw=null;
                    }

                }

            } else {
                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the popup's list over the current search result; the adapter also receives the
     * keyword.
     */
    private ListView initListView(final String phenotypename) {
        // The rows are read from the results this list shows, not from a later search's answer.
        final SearchBean searchBean = mSearchBean;
        ListView  mListView = new ListView(this);
        mListView.setDividerHeight(1);
        mListView.setBackgroundResource(R.drawable.selector_white_gray);
        mListView.setVerticalScrollBarEnabled(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes data directly, since this list has no header rows.
                String categoryid = ""+searchBean.data.get(position).categoryid;
                String appId = ""+searchBean.data.get(position).appidofptypeid;
                // Rows with an empty appId or "-1" cannot be opened and the click is ignored.
                if(TextUtils.isEmpty(appId)||"-1".equals(appId)){
                    return;
                }
                LogUtil.i("aaaa","onResponse" + searchBean.data.get(position).personid + "---" + searchBean.data.get(position).categoryid);

                // Extras go as key/value pairs: appId, type, the row's personid, and the row's
                // categoryid as ptcategoryid.
                startNewActivity(ReportDetailActivity.class, "appId",appId,
                        "type",type,"personid",""+searchBean.data.get(position).personid, "ptcategoryid",categoryid);

            }
        });
        SearchAdapter mAdapter = new SearchAdapter(mSearchBean,phenotypename);
        mListView.setAdapter(mAdapter);
        return mListView;
    }


    /**
     * artHeader1 is looked up by the same id as the bound artHeader, as a RelativeLayout; the
     * scroll listener scales and fades it.
     */
    private void initHeaderView() {
        artHeader1 = (RelativeLayout) findViewById(R.id.art_header);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.art_header_text);
        tvName = (TextView) findViewById(R.id.tv_header_name);
        tvSex = (TextView) findViewById(R.id.tv_header_sex);
        tvAge = (TextView) findViewById(R.id.tv_header_age);
        // The banner follows page; any other value keeps the layout's background.
        if ("1".equals(page)) {
            artHeader1.setBackgroundResource(R.mipmap.report_banner);

        } else if ("2".equals(page)) {
            artHeader1.setBackgroundResource(R.mipmap.report_banner2);
        }else if ("3".equals(page)) {
            artHeader1.setBackgroundResource(R.mipmap.report_banner3);
        }
        // Header texts come straight from the intent extras, so a missing extra shows an empty
        // field.
        tvName.setText(name);
        tvSex.setText(gender);
        tvAge.setText(age);
    }

    /**
     * Requests per-category counts for this person and product, sending page as productid. It is
     * called once from onCreate, so countlist starts empty and is only appended to.
     */
    private void getDateFromWeb() {

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("personid",personid);
        paramsMap.put("productid",page);

        OkHttpUtils.postString().url(Usionconfig.URL_SERVER+"LevelOne.do")
                .content(
                        new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败："+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        LogUtil.i(ReportAsaProActivity.this,"LEVEL_ONE"+ page+personid+json);
                        mLevelOneBean = GsonUtil.jsonToClass(json, LevelOneBean.class);
                        if (mLevelOneBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            if (100 == mLevelOneBean.status) {
                                // Each count is stored as its string form in answer order, so
                                // count i belongs to row i.
                                for (int i = 0; i < mLevelOneBean.listLevelOne.size(); i++) {
                                    countlist.add(""+mLevelOneBean.listLevelOne.get(i).number);
                                }
                                // Refreshing rebinds the rows so they show their counts and become
                                // clickable.
                                myNewRecyAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * One category row; setData reads the activity's arrays and countlist at the same index.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {

        private final AutoRelativeLayout arl_zhenwo;
        private final TextView tv_header_asa_name;
        private final TextView tv_header_asa_dec;
        private final TextView tv_header_asa_total;
        private final ImageView iv_header_asa_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            arl_zhenwo = (AutoRelativeLayout) itemView.findViewById(R.id.arl_zhenwo);
            tv_header_asa_name = (TextView) itemView.findViewById(R.id.tv_header_asa_name);
            tv_header_asa_dec = (TextView) itemView.findViewById(R.id.tv_header_asa_dec);
            tv_header_asa_total = (TextView) itemView.findViewById(R.id.tv_header_asa_total);
            iv_header_asa_img = (ImageView) itemView.findViewById(R.id.iv_header_asa_img);
        }

        /**
         * position is the row index, already shifted by one for the header.
         */
        public void setData(final int position) {

            // The row background must be a LayerDrawable whose first layer is a GradientDrawable;
            // only that layer is recoloured.
            LayerDrawable backGround= (LayerDrawable) arl_zhenwo.getBackground();
            GradientDrawable drawable= (GradientDrawable) backGround.getDrawable(0);
            String colorOfLine = imgsBackColor[position];
            if(!TextUtils.isEmpty(colorOfLine)){
                drawable.setColor(Color.parseColor(colorOfLine));
            }

            tv_header_asa_name.setText(names[position]);
            if(TextUtils.isEmpty(des[position])){
                tv_header_asa_dec.setVisibility(View.GONE);
            }else{
                tv_header_asa_dec.setVisibility(View.VISIBLE);
                tv_header_asa_dec.setText(des[position]);
            }
            iv_header_asa_img.setImageResource(imgs[position]);
            // Before counts arrive the total text is left as inflated; afterwards an empty or "0"
            // count shows nothing, and a count of 12 shows as （12项）.
            if(countlist.size()!=0){
                if (TextUtils.isEmpty(countlist.get(position))||"0".equals(countlist.get(position))) {
                    tv_header_asa_total.setText("");
                }else {
                    tv_header_asa_total.setText("（" + countlist.get(position) + "项）");
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until the count request has succeeded.
                    if(countlist==null||countlist.size()==0){
                        return;
                    }
                    // Routing by row index: row 1 opens ReportMengListProActivity; row 5, or row 4
                    // on page "3" (whose five arrays end there), opens the detail screen with
                    // ptcategoryid "6"; row 6 uses "7"; every other row opens
                    // ReportListProActivity with the row index as key and its count.
                    if (position == 1) {
                        startNewActivity(ReportMengListProActivity.class, "key", position + "", "count", countlist.get(position) + "", "type", type, "page", page, "personid", personid);
                    } else if(position == 5||(position == 4&&"3".equals(page))){
                        startNewActivity(ReportDetailActivity.class, "type",type, "personid",personid, "ptcategoryid","6");
                    }else if(position == 6){
                        startNewActivity(ReportDetailActivity.class, "type",type, "personid",personid, "ptcategoryid","7");
                    }else{
                        startNewActivity(ReportListProActivity.class, "key", position + "", "count", countlist.get(position) + "", "type", type, "page", page, "personid", personid);
                    }
                }
            });
        }
    }
    /**
     * Holds the header layout; nothing is bound into it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter with one header at position 0 followed by one row per entry in names.
     */
    public class MyNewRecyAdapter extends RecyclerView.Adapter{

        private int TYPE_HEADER = 1001;
        private int TYPE_BODY = 1002;
        private Context context;


        public MyNewRecyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Non-header positions get the default type 0, which onCreateViewHolder treats as a row
         * since it only matches TYPE_HEADER.
         */
        @Override
        public int getItemViewType(int position) {
            if(position==0){
                return TYPE_HEADER;
            }

            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if(viewType == TYPE_HEADER){
                View view = LayoutInflater.from(context).inflate(R.layout.header_item_tran, parent, false);

                holder = new HeaderViewHolder(view);
            }else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_list_asa_pro, parent, false);

                holder = new MyViewHolder(view);
            }

            return  holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header holders are skipped; every other holder here is a MyViewHolder.
            if (!(holder instanceof HeaderViewHolder) && holder instanceof RecyclerView.ViewHolder) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // 第0项是头部，数据从下标0开始
                viewHolder.setData(position-1);
            }
        }


        @Override
        public int getItemCount() {
            // Example: three names give four items, the header plus rows 0 to 2.
            return names.length+1;
        }


    }

    // 滚动时按已滚动距离缩放并淡出头部
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling down and negative when scrolling up, so sumY tracks
            // the distance from the list's top.
            sumY = sumY + dy;

            if (sumY <= 0) {
                artHeader1.setAlpha(1);
                artHeader1.setScaleX(1);
                artHeader1.setScaleY(1);
            } else if (sumY > duration) {
                artHeader1.setAlpha(0);
                artHeader1.setScaleX(0);
                artHeader1.setScaleY(0);
            } else {
                // Linear between the two ends: with duration 300, a sumY of 75 gives (300 - 75) /
                // 300 = 0.75 for alpha and both scales.
                rate = (duration - sumY) / duration;

                artHeader1.setAlpha(rate);
                artHeader1.setScaleX(rate);
                artHeader1.setScaleY(rate);
            }
        }


    };


}
