/*
 * Shows the current user's gene-report products in a list fetched from the server, and lets the
 * user bind a new sample by scanning a code from the list header. onViewCreated builds the list
 * and header and then fetches; onStart and onHiddenChanged fetch again whenever the fragment
 * becomes visible. The fetch callback refills the products list that the adapter shares by
 * reference, so clearing it, adding to it and calling notifyDataSetChanged is enough to redraw.
 * The header click starts the scanner, onActivityResult passes the scanned code to bindReport, and
 * a bind reply with data 1 triggers another fetch.
 */
package com.rallanex.healthservice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.application.GlobalLication;
import com.rallanex.healthservice.bean.BindBean;
import com.rallanex.healthservice.bean.ReportUserInfoBean;
import com.rallanex.healthservice.bean.SampleBindByUserIdBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.report.ReportAsaProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportSpecialProActivity;
import com.rallanex.healthservice.ui.base.BaseFragment;
import com.rallanex.healthservice.utils.AnimatorUtil;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxing.activity.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReportProFragment extends BaseFragment {

    private View view;
    private ListView myListview;
    private ReportFristAdapter reportFristAdapter;
    private boolean reportComFlag;
    private ReportUserInfoBean reportUserInfoBean;
    private SampleBindByUserIdBean sampleBindByUserIdBean;
    private String[] names = {"示例报告", "晓之星", "恒之星", "优之星"};
    String[] des = {"打开基因密码,全面了解自我", "打开基因密码,认识真正自我", "打开基因密码,全面了解自我", "打开基因密码,塑造完美自我"};
    /**
     * Five backgrounds that getView picks by product name: index 0 for "示例报告", 1 for "恒之星", 2 for
     * "优之星", 3 for "晓之星" and 4 for "专项".
     */
    int[] imgsBack = {R.mipmap.example_heng, R.mipmap.quanwoxing_back, R.mipmap.youzhixing_back, R.mipmap.zhenwoxing_back, R.mipmap.zhuanxing_back};
    /**
     * The same list instance is handed to the adapter, so the fetch callback and the click
     * listener always work on the rows the list is showing.
     */
    private List<SampleBindByUserIdBean.ProductsEntity> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_report_pro, container, false);
        // This binding is released in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewAndData must run first because the header step adds to myListview, and the fetch
        // runs last because its callback notifies the adapter.
        initViewAndData(view);
        initHeaderViewAndData();
        getDataFromWeb();
    }

    private void initHeaderViewAndData() {
        // Added as a header, this view takes list position 0 and shifts every product row down by
        // one, which the item click listener corrects for.
        View view = View.inflate(context, R.layout.new_header_report_pro, null);
        ImageView ivBindReport = (ImageView) view.findViewById(R.id.iv_bind_report);
        myListview.addHeaderView(view);
        ivBindReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning only starts when a user id is set, since bindReport sends that id;
                // otherwise a toast is shown and AnimatorUtil.cycleTran is run on the image.
                if (!TextUtils.isEmpty(Contacts.userId)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    intent.putExtra("title", "3");
                    // The scan result comes back through onActivityResult under this request code.
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                } else {
                    ToastUtil.showToast("请先进行用户登录!");
                    AnimatorUtil.cycleTran(ivBindReport);
                }
            }
        });
    }

    private void initViewAndData(View view) {
        myListview = (ListView) view.findViewById(R.id.my_listview);
        reportFristAdapter = new ReportFristAdapter(getActivity(), products);
        myListview.setAdapter(reportFristAdapter);
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position != 0){
                    // Only rows with buystatus 1 react to a tap; any other row, or a product name
                    // not listed here, does nothing. The product name picks the page: for example,
                    // a tap at position 2 reads products[1], and if that is a bought "恒之星" row it
                    // opens ReportAsaProActivity with page "2" and that row's gender, age, name
                    // and sampleid as personid.
                    if (products.get(position - 1).buystatus == 1) {
                        if ("晓之星".equals(products.get(position - 1).product)) {
                            startNewActivity(ReportAsaProActivity.class, "page", "1",
                                    "gender", products.get(position - 1).gender,
                                    "age", products.get(position - 1).age,
                                    "name", products.get(position - 1).name, "personid", products.get(position - 1).sampleid);
                        } else if ("恒之星".equals(products.get(position - 1).product)) {
                            startNewActivity(ReportAsaProActivity.class, "page", "2",
                                    "gender", products.get(position - 1).gender,
                                    "age", products.get(position - 1).age,
                                    "name", products.get(position - 1).name, "personid", products.get(position - 1).sampleid);
                        } else if ("优之星".equals(products.get(position - 1).product)) {
                            startNewActivity(ReportAsaProActivity.class, "page", "3",
                                    "gender", products.get(position - 1).gender,
                                    "age", products.get(position - 1).age,
                                    "name", products.get(position - 1).name, "personid", products.get(position - 1).sampleid);
                        } else if ("专项".equals(products.get(position - 1).product)) {
                            // Special reports go to their own activity and receive only the page
                            // value.
                            startNewActivity(ReportSpecialProActivity.class, "page", "4");
                        } else if ("示例报告".equals(products.get(position - 1).product)) {
                            // The example report reuses page "2" and adds type "example".
                            startNewActivity(ReportAsaProActivity.class, "page", "2", "type", "example", "gender", products.get(position - 1).gender,
                                    "age", products.get(position - 1).age,
                                    "name", products.get(position - 1).name, "personid", products.get(position - 1).sampleid);
                        }
                    }
                }
            }
        });
    }

    private void getDataFromWeb() {
        // With no logged-in user the request is still sent, with user id "0".
        String userid = Contacts.userId;
        if (TextUtils.isEmpty(userid)) {
            userid = "0";
        }
        OkHttpUtils.post().url(Usionconfig.URL_SERVER + "getSampleBindByUserId.do")
                .addParams("userId", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("报告:", "URL_GET_PERSONIDS_BY_USERID+onResponse: " + Contacts.userId + response);
                        // A null bean means the reply could not be parsed into
                        // SampleBindByUserIdBean, so nothing in the list changes.
                        sampleBindByUserIdBean = GsonUtil.jsonToClass(response, SampleBindByUserIdBean.class);
                        if (sampleBindByUserIdBean == null) {
                            Toast.makeText(context,
                                    "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (100 == sampleBindByUserIdBean.status) {
                            products.clear();
                            products.addAll(sampleBindByUserIdBean.products);
                            reportFristAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,
                                    "数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment is shown again, so a bind or purchase made elsewhere
        // appears.
        if (!hidden) {
            getDataFromWeb();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDataFromWeb();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void goNextReport(String page, String type) {
        startNewActivity(ReportAsaProActivity.class, "page", "2", "type", type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (SCANNIN_GREQUEST_CODE) {
            case SCANNIN_GREQUEST_CODE:
                // Only a RESULT_OK return is used; its "result" extra carries the scanned text,
                // which bindReport sends as the sample id.
                if (resultCode == getActivity().RESULT_OK) {
                    String codeString = data.getStringExtra("result");
                    bindReport(codeString);
                }
                break;
        }
    }

    private void bindReport(String codeString) {
        // Binds the scanned sample id to the current user id on the server.
        OkHttpUtils.post().url(Usionconfig.URL_SERVER + "userSampleBindByScan.do")
                .addParams("userId", Contacts.userId)
                .addParams("sampleId", codeString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        LogUtil.i("onResponse", "onResponse+code" + "连接失败：");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("onResponse", "onResponse+code" + response);
                        final BindBean bindBean = GsonUtil.jsonToClass(response, BindBean.class);
                        if (bindBean == null) {
                            Toast.makeText(context,
                                    "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (100 == bindBean.status) {
                            // A data value of 1 shows success and refetches so the newly bound
                            // product appears. A value of 0 shows the same success toast without
                            // refetching. A value of 2 reports a wrong sample id, and any other
                            // value shows no message.
                            if (1 == bindBean.data) {
                                showSuccessToast("绑定成功");
                                getDataFromWeb();
                            } else if (bindBean.data == 0) {
                                showSuccessToast("绑定成功");
                            } else if (2 == bindBean.data) {
                                ToastUtil.showToast("输入样本id有误");
                            }
                        } else {
                            // A status other than 100 means the server refused the request.
                            Toast.makeText(context,
                                    "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
    }

    /**
     * Caches a row's child views on the row itself, so findViewById runs only when a row is first
     * inflated and not when it is reused.
     */
    public class ViewHolder {
        public AutoRelativeLayout arl_zhenwo;
        public TextView tv_first_name, tv_first_des, tv_first_state,tv_user_name;
    }

    private class ReportFristAdapter extends BaseAdapter {

        Context context;
        List<SampleBindByUserIdBean.ProductsEntity> products;
        private int imgback;

        public ReportFristAdapter(Context context, List<SampleBindByUserIdBean.ProductsEntity> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public int getCount() {
            // A null or empty list yields 0 rows; the header still shows, and it is the only item
            // that remains.
            if (products != null && products.size() != 0) {

                return products.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders because the click listener reads rows
            // straight from the fragment's products list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means a fresh row: it is inflated and its holder is stored as the
            // tag, and a recycled row gets its holder back from that tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_report_first_list_pro, null);
                viewHolder = new ViewHolder();
                viewHolder.arl_zhenwo = (AutoRelativeLayout) convertView.findViewById(R.id.arl_zhenwo);
                viewHolder.tv_first_name = (TextView) convertView.findViewById(R.id.tv_first_name);
                viewHolder.tv_first_des = (TextView) convertView.findViewById(R.id.tv_first_des);
                viewHolder.tv_first_state = (TextView) convertView.findViewById(R.id.tv_first_state);
                viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // imgback is an adapter field, so a product name outside these five keeps the
            // background of the previously bound row. If no row has matched yet, it keeps 0.
            if ("示例报告".equals(products.get(position).product)) {
                imgback = imgsBack[0];
            } else if ("恒之星".equals(products.get(position).product)) {
                imgback = imgsBack[1];
            } else if ("优之星".equals(products.get(position).product)) {
                imgback = imgsBack[2];
            } else if ("晓之星".equals(products.get(position).product)) {
                imgback = imgsBack[3];
            } else if ("专项".equals(products.get(position).product)) {
                imgback = imgsBack[4];
            }
            // Every view bound with fields below is reset on each call, because a recycled row
            // still shows the values of the product it held before.
            viewHolder.arl_zhenwo.setBackgroundResource(imgback);
            viewHolder.tv_first_name.setText(products.get(position).product);
            viewHolder.tv_first_des.setText(products.get(position).desc);
            // The label follows the same buystatus rule as the click listener, so "查看报告>>" appears
            // exactly on the rows that open a report.
            if (products.get(position).buystatus == 1) {
                viewHolder.tv_first_state.setText("查看报告>>");
                viewHolder.tv_first_state.setBackgroundResource(R.drawable.shape_bg_helf_tra);
            } else {
                viewHolder.tv_first_state.setText("未购买");
                viewHolder.tv_first_state.setBackgroundResource(R.drawable.shape_bg_red);
            }
            // The owner's name is shown in parentheses, and otherwise it is cleared so that a
            // recycled row does not show a stale name.
            if (!TextUtils.isEmpty(products.get(position).name)) {
                viewHolder.tv_user_name.setText("(" + products.get(position).name + ")");
            }else{
                viewHolder.tv_user_name.setText("");
            }
            return convertView;
        }
    }

    /**
     * Used both when starting the scanner and when matching its result.
     */
    private final int SCANNIN_GREQUEST_CODE = 107;

    public void showSuccessToast(String text) {
        // The layout and the Toast are built from the application-wide context held in
        // GlobalLication, not from the fragment's context.
        View toastView = LayoutInflater.from(GlobalLication.context).inflate(R.layout.toast_success, null);
        TextView content = (TextView) toastView.findViewById(R.id.toast_success_content);
        content.setText(text);
        Toast toast = new Toast(GlobalLication.context);
        toast.setView(toastView);
        // The toast is centred and then shifted 400 pixels down from the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 400);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
