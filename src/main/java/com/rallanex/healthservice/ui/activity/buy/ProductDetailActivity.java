/*
 * Shows one product's details together with a checkout form, creates an order on the server and
 * then starts payment through WeChat or Alipay. onCreate reads the product id from the launching
 * intent, wires the views, requests the product from getproduct.do and registers the WeChat API.
 * The user then picks a region, an invoice type and a payment method; these are kept as the string
 * codes in receipt and payMethod. Tapping pay validates the form and posts it to makeorder.do, and
 * the reply is parsed according to payMethod. An Alipay reply runs the SDK on a worker thread and
 * returns the result through mHandler, while a WeChat reply is signed and handed to the WeChat
 * app.
 */
package com.rallanex.healthservice.ui.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.OrderAlipayBean;
import com.rallanex.healthservice.bean.OrderWXpayBean;
import com.rallanex.healthservice.bean.ProductDetailBean;
import com.rallanex.healthservice.httpConfig.AppConfig;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseSetAreaActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.IsInstallWeChatOrAliPay;
import com.rallanex.healthservice.utils.MD5Util;
import com.rallanex.healthservice.utils.ScreenUtil;
import com.rallanex.healthservice.utils.StringUtil;
import com.rallanex.healthservice.utils.ToastUtil;
import com.rallanex.healthservice.utils.alipay.PayResult;
import com.rallanex.healthservice.view.ChangeBgImageTextView;
import com.rallanex.healthservice.view.ElasticScrollView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ProductDetailActivity extends BaseSetAreaActivity implements View.OnClickListener {
    /**商品详情*/
    @Bind(R.id.ll_back)
    AutoLinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_product_name_en)
    TextView tvProductNameEn;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;
    @Bind(R.id.iv_product_img)
    ImageView ivProductImg;
    @Bind(R.id.tv_product_description)
    TextView tvProductDescription;
    @Bind(R.id.iv_arr_report)
    ImageView ivArrReport;
    @Bind(R.id.iv_report_content)
    ImageView ivReportContent;
    @Bind(R.id.iv_arr_chara)
    ImageView ivArrChara;
    @Bind(R.id.iv_chara_content)
    ImageView ivCharaContent;
    @Bind(R.id.et_person)
    EditText etPerson;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_note)
    EditText etNote;
    @Bind(R.id.sc_detail)
    ElasticScrollView scDetail;
    /**
     * Both sections start in the open state, so the first tap on either arrow hides its content
     * and shows the down arrow.
     */
    private boolean reportOpen = true;
    private boolean charaOpen = true;
    /**
     * These defaults are replaced in inintView by getStringExtra, which yields null when the
     * intent lacks the extra.
     */
    private String productId = "";
    private String productName = "";
    private EditText etAdress;
    private String adress;
    private AutoRelativeLayout rlArea;
    private String area;
    /**
     * Besides being sent to the server, payMethod also selects which bean type parses the
     * makeorder.do reply.
     */
    private String payMethod = "1"; //支付方式 1--微信支付，2--支付宝支付
    private String receipt = "3"; //3--不需要发票 1--个人 2--公司
    private String receivername;
    private String receiverphone;
    private Button btPay;
    private String realIp;
    private AutoRelativeLayout rl_weixin;
    private AutoRelativeLayout rl_zhifubao;
    private String receiveremail;
    private String note = "";
    private ChangeBgImageTextView cNotNeedTv;
    private ChangeBgImageTextView ctv_person;
    private ChangeBgImageTextView ctv_company;
    private String productImagePath;
    private TextView tvPayMoney;
    /**
     * Stays null until getproduct.do answers with parsable JSON. checkDateAndPay refuses to build
     * an order while this or its data is null, because getoMakeOrderAndPay reads the name and
     * price from it.
     */
    private ProductDetailBean productDetailBean;
    private IWXAPI api;
    /**
     * The message code that the Alipay worker thread sends and that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The order of steps matters here. ButterKnife.bind must run before inintView, which writes to
     * tvTitle and ivProductImg. inintView must set productId before requestData sends it. The
     * WeChat api is created after the request starts, but it is only read inside the order reply,
     * which comes later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        inintView();
        setAdress();
        requestData();
        //微信支付准备工作
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID,false);
        // 将该app注册到微信
        boolean b = api.registerApp(AppConfig.APP_ID);
        System.out.println("api.registerApp--"+b);
    }

    /**
     * Reads the intent extras and wires every view that ButterKnife does not bind. tvArea is not
     * declared in this class, so it is the inherited field that checkDateAndPay later reads the
     * chosen region from.
     */
    private void inintView() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        productImagePath = intent.getStringExtra("productImagePath");
        tvTitle.setText(productName);
        Glide.with(context)
                .load(Usionconfig.URL_SERVER+productImagePath)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(ivProductImg);
        //地址
        rlArea = (AutoRelativeLayout) findViewById(R.id.rl_area);
        rlArea.setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.text_area);
        etAdress = (EditText) findViewById(R.id.et_adress);
        //支付金额
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        //支付按钮
        btPay = (Button) findViewById(R.id.bt_pay);
        btPay.setOnClickListener(this);
        //发票选择
        cNotNeedTv = (ChangeBgImageTextView) findViewById(R.id.ctv_not_need);
        ctv_person = (ChangeBgImageTextView) findViewById(R.id.ctv_person);
        ctv_company = (ChangeBgImageTextView) findViewById(R.id.ctv_company);
        // Clearing all three invoice options and then marking only "not needed" matches the
        // initial receipt value of "3".
        inintViewTicket();
        cNotNeedTv.setFlag(true);
        cNotNeedTv.setOnClickListener(this);
        ctv_person.setOnClickListener(this);
        ctv_company.setOnClickListener(this);
        //支付方式选择
        rl_weixin = (AutoRelativeLayout) findViewById(R.id.rl_weixin);
        rl_zhifubao = (AutoRelativeLayout) findViewById(R.id.rl_zhifubao);
        rl_weixin.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
    }

    /**
     * 初始化TextView
     */
    private void inintViewTicket() {
        cNotNeedTv.setFlag(false);
        ctv_person.setFlag(false);
        ctv_company.setFlag(false);
    }

    /**
     * Posts {"productid": productId} as JSON. On a reply with status 100 it fills the name, the
     * price, the amount to pay and the description. A network error or a parse failure shows a
     * toast and leaves the page without product data.
     */
    private void requestData() {
        startAnimation();
        System.out.println("商品详情页:");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("productid", productId);
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "getproduct.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println("商品详情:" + response);
                        // A null result is treated as a server error, and the method returns
                        // before the status is read.
                        productDetailBean = GsonUtil.jsonToClass(response,ProductDetailBean.class);
                        if (productDetailBean == null){
                            Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (100 == productDetailBean.status){ //访问成功
                            tvProductName.setText(productDetailBean.data.productName);
                            // Appending "" turns the price into text. The same text goes to both
                            // the price label and the amount-to-pay label.
                            tvProductPrice.setText(productDetailBean.data.price+"");
                            tvPayMoney.setText(productDetailBean.data.price+"");
                            // The two-character prefix pairs with the span end index 2 below, so
                            // changing the prefix length means changing that index too. For
                            // example, a description "abc" becomes the two prefix characters plus
                            // "abc"; positions 0 and 1 are drawn transparent, so they take up
                            // width but show nothing, which indents the first line.
                            String str = "缩进" + productDetailBean.data.description;
                            //前两个字符设为透明，作为缩进
                            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                            ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvProductDescription.setText(ssb);
                        }else {
                            //访问失败
                            Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each arrow toggles its own flag, the visibility of its content image and its icon. While a
     * section is open the arrow shows up_arr, and while it is closed the arrow shows down_arr. The
     * back view simply finishes the activity.
     */
    @OnClick({R.id.ll_back, R.id.iv_arr_report, R.id.iv_arr_chara})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_arr_report:
                if (reportOpen) {
                    reportOpen = false;
                    ivReportContent.setVisibility(View.GONE);
                    ivArrReport.setImageResource(R.mipmap.down_arr);
                } else {
                    reportOpen = true;
                    ivReportContent.setVisibility(View.VISIBLE);
                    ivArrReport.setImageResource(R.mipmap.up_arr);
                }
                break;
            case R.id.iv_arr_chara:
                if (charaOpen) {
                    charaOpen = false;
                    ivCharaContent.setVisibility(View.GONE);
                    ivArrChara.setImageResource(R.mipmap.down_arr);
                } else {
                    charaOpen = true;
                    ivCharaContent.setVisibility(View.VISIBLE);
                    ivArrChara.setImageResource(R.mipmap.up_arr);
                }
                break;
        }
    }
    /**
     * Handles the area row, the three invoice options, the two payment rows and the pay button.
     * Each selection only updates a field and its highlight; nothing is sent to the server until
     * bt_pay is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                //关闭键盘
                ScreenUtil.closeKeyboard(etPhone, context);
                //选择收货地区
                if (isLoaded) {
                    //弹出选择框
                    showPickerView();
                } else {
                    Toast.makeText(context, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ctv_not_need:
                //不需要发票
                inintViewTicket();
                cNotNeedTv.setFlag(true);
                receipt = "3";
                break;
            case R.id.ctv_person:
                //个人发票
                inintViewTicket();
                ctv_person.setFlag(true);
                receipt = "1";
                break;
            case R.id.ctv_company:
                //公司发票
                inintViewTicket();
                ctv_company.setFlag(true);
                receipt = "2";
                break;
            case R.id.rl_weixin:
                //微信支付
                payMethod = "1";
                rl_weixin.setBackgroundResource(R.drawable.shape_text_blue_empty);
                rl_zhifubao.setBackgroundResource(R.drawable.shape_text_gray_empty);
                break;
            case R.id.rl_zhifubao:
                //支付宝支付
                payMethod = "2";
                rl_zhifubao.setBackgroundResource(R.drawable.shape_text_blue_empty);
                rl_weixin.setBackgroundResource(R.drawable.shape_text_gray_empty);
                break;
            case R.id.bt_pay:
                //支付
                checkDateAndPay();
                break;
        }
    }
    /**
     * 检查数据并支付
     */
    private void checkDateAndPay() {
        adress = etAdress.getText().toString().trim();
        area = tvArea.getText().toString().trim();
        receivername = etPerson.getText().toString().trim();
        receiverphone = etPhone.getText().toString().trim();
        receiveremail = etEmail.getText().toString().trim();
        note = etNote.getText().toString().trim();
        // Sent to the server as spbill_create_ip with the order.
        realIp = StringUtil.getLocalIpAddress();
        if (TextUtils.isEmpty(receivername)){
            ToastUtil.showToast("收货人姓名不能为空");
        }
        else if (TextUtils.isEmpty(receiverphone)){
            ToastUtil.showToast("手机号不能为空");
        }
        else if (receiverphone.length() != 11){
            ToastUtil.showToast("手机号不正确");
        }
        else if (TextUtils.isEmpty(area)){
            ToastUtil.showToast("请选择地区");
        }
        else if (TextUtils.isEmpty(adress)){
            ToastUtil.showToast("地址不能为空");
        }
        else if (productDetailBean == null || productDetailBean.data == null){
            //商品详情未取到，无法生成订单
            ToastUtil.showToast("服务器错误，稍后再试");
        }
        else {
            getoMakeOrderAndPay();
        }
    }
    /**
     * 提交数据生成商品订单并且根据支付方式支付
     */
    private void getoMakeOrderAndPay() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("productid", productId);
        paramsMap.put("region", area);
        paramsMap.put("address", adress);
        paramsMap.put("ctime", StringUtil.getTimeString(new Date()));
        paramsMap.put("receivername", receivername);
        paramsMap.put("receiverphone", receiverphone);
        paramsMap.put("receiveremail", receiveremail);
        paramsMap.put("note", note);
        paramsMap.put("receipt", receipt);
        paramsMap.put("receipthead", "示例公司");
        paramsMap.put("paymethod", payMethod);
        paramsMap.put("spbill_create_ip", realIp);
        paramsMap.put("bodyValue", productDetailBean.data.productName);
        paramsMap.put("fee", productDetailBean.data.price+"");

        startAnimation();
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "makeorder.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println("生成订单:" + response);
                        // payMethod is read when the reply arrives, not when the request is sent,
                        // so the reply is parsed as whichever method is selected at that moment.
                        if ("2".equals(payMethod)){
                            final OrderAlipayBean orderAlipayBean = GsonUtil.jsonToClass(response,OrderAlipayBean.class);
                            if (orderAlipayBean == null){
                                Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // status 100 means the request succeeded, res 1 means the order was
                            // created and res 2 means an order is already in progress. Any other
                            // res value produces no message.
                            if (100 == orderAlipayBean.status){ //访问成功
                                if (1 == orderAlipayBean.res){ //支付宝订单生成成功
                                    if (IsInstallWeChatOrAliPay.checkAliPayInstalled(context)){
                                        //在子线程中调起支付宝支付，结果通过mHandler交回主线程
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(activity);
                                                Map<String, String> result = alipay.payV2(orderAlipayBean.alistring, true);
                                                Log.i("msp", result.toString());
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }else {
                                        ToastUtil.showToast("请先去下载安装支付宝!");
                                    }
                                }
                                else if (2 == orderAlipayBean.res){ //该用户有订单正在进行
                                    ToastUtil.showToast("已有订单正在进行，订单生成失败");
                                }
                            }
                            else {
                                //访问失败
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }else if ("1".equals(payMethod)){
                            //判断是否安装最新版，没有则提醒用户安装
                                if (api.getWXAppSupportAPI() < 570425345) {
                                    ToastUtil.showToast("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                                }else {
                                    final OrderWXpayBean orderWXpayBean = GsonUtil.jsonToClass(response,OrderWXpayBean.class);
                                    if (orderWXpayBean == null){
                                        Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (100 == orderWXpayBean.status){ //访问成功
                                        if (1 == orderWXpayBean.res){ //微信订单生成成功
                                            ToastUtil.showToast("微信订单生成成功");
                                            // Copies the server's prepay fields into the request;
                                            // the sign copied here is replaced a few lines below.
                                            PayReq req = new PayReq();
                                            req.appId = orderWXpayBean.appid;
                                            req.nonceStr = orderWXpayBean.noncestr;
                                            req.sign = orderWXpayBean.sign;
                                            req.partnerId = orderWXpayBean.partnerid;
                                            req.prepayId = orderWXpayBean.prepayid;
                                            req.timeStamp = orderWXpayBean.timestamp;
                                            req.packageValue = orderWXpayBean.packageX;
                                            //获取加密的值需要：appid、noncestr、package、partnerid、prepayid、timestamp
                                            String stringSignTemp = "appid="+req.appId+"&noncestr="+req.nonceStr+"&package="+req.packageValue+"&partnerid="+req.partnerId+"&prepayid="+req.prepayId+"&timestamp="+req.timeStamp+"&key=YOUR_WECHAT_PAY_KEY";
                                            //生成签名
                                            req.sign = MD5Util.MD5Encode(stringSignTemp,"UTF8").toUpperCase();
                                            System.out.println("sign:"+req.sign);
                                            // Hands the request to the WeChat app; this activity
                                            // does not receive the payment result.
                                            api.sendReq(req);
                                        }
                                        else if (2 == orderWXpayBean.res){ //该用户有订单正在进行
                                            ToastUtil.showToast("已有订单正在进行，订单生成失败");
                                        }
                                    }
                                    else {
                                        //访问失败
                                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        }
                    }
                });
    }
    /***------------支付宝相关---------------------*/
    private Handler mHandler = new Handler(){
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw map from payV2 so that the status code and the result text can
                    // be read separately.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    System.out.println("----aliPay---"+resultStatus+"\n"+resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Messages with any other code are ignored.
                default:

                    break;
            }
        }
    };
}
