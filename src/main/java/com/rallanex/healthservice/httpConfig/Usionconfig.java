package com.rallanex.healthservice.httpConfig;

/**
 * 存放服务器地址
 */
public class Usionconfig {

    //服务位置
    public static String URL_SERVER = "https://www.health.example/xkapp/";
    //登录
    public static final String URL_LOGINS = "login.do";
    //注册
    public static final String URL_REGISTER = "register.do";
    //修改密码
    public static final String URL_CHANGE_PASSWORD = "changepassword.do";
    //忘记密码1
    public static final String URL_FORGET_PASSWORD_ONE = "forgetpasswordone.do";
    //忘记密码1
    public static final String URL_FORGET_PASS_WORD_ONE = "forgetpasswordone.do";
    //忘记密码2，并重置
    public static final String URL_FORGET_PASSWORD_TWO = "forgetpasswordtwo.do";
    //退出登录
    public static final String URL_LOG_OUT = "logout.do";

    //获取二维码图片
    public static final String URL_USER_INFO_QRCODE_FIRST_TIME = "userinfoqrcodefirsttime.do";
    //通过二维码绑定
    public static final String URL_LOGIN_WITH_QRCODE = "loginwithqrcode.do";
    //通过二维码发送验证码
    public static final String URL_userinfoqrcodesendvcode = "userinfoqrcodesendvcode.do";
    //通过验证码登录
    public static final String URL_LOGIN_WITH_VCODE_TWO = "loginwithvcodetwo.do";
    //验证码登录:获取验证码
    public static final String URL_LOGIN_WITH_VCODE_ONE = "loginwithvcodeone.do";
    //同城陌生人
    public static final String URL_STRANGER_OF_CITY = "strangerofcity.do";
    //社区PK
    public static final String URL_COMMUNITY_PK = "communitypk.do";
    //设置:上传头像
    public static final String URL_SET_ICON = "seticon.do";
    //设置:验证并设置密码
    public static final String URL_VERIFICATE_AND_SET_PASSWORD = "verificateandsetpassword.do";
    //基因报告数量表
    public static final String URL_REPORT_HEAD = "reporthead.do";

    //精准测报告列表
    public static final String URL_REPORT_LIST_LEVEL_ONE = "reportlistlevelone.do";
    //高级测报告列表
    public static final String URL_REPORT_LIST_LEVEL_TWO = "reportlistleveltwo.do";

    //高级测基因插入
    public static final String URL_LEVEL_TWO = "LevelTwo.do";

    //专属康:分类列表
    public static final String URL_SPECIAL_DETECTION_CATEGORY = "specialdetectioncategory.do";
    //专属康:表现型测试sub列表
    public static final String URL_SPECIAL_DETECTION_PT_SUB_CATEGORY = "specialdetectionptsubcategory.do";
    //专属康:表现型测试列表
    public static final String URL_SPECIAL_DETECTION_PHENO_TYPE = "specialdetectionphenotype.do";
    //专属康:表现型插入
    public static final String URL_LEVEL_ONE = "LevelOne.do";
    //精准测:风险系数插入
    public static final String URL_LEVEL_THREE = "LevelThree.do";

    //高级测基因列表
    public static final String URL_MONOGENE_REPORT_LIST_LEVEL_TWO = "monogeneReportListLevelTwo.do";

    //精准测报告
    public static final String URL_MONOGENE_REPORT_LIST_LEVEL_THREE = "monogeneReportListLevelThree.do";

    //精准测样本解读
    public static final String URL_REPORT_LIST_LEVEL_THREE = "reportlistlevelthree.do";
    //用户已有产品
    public static final String URL_PRODUCTS_OF_USER = "productsofuser.do";
    //最新的一条聊天记录
    public static final String URL_CHAT_RECORD_OF_TWO_USER = "chatrecordoftwouser.do";
    //发消息&加好友
    public static final String URL_SEND_MESSAGE_AND_ADD_CONTACT = "sendmessageandaddcontact.do";
    //系统消息
    public static final String URL_SYSTEM_MESSAGE_LIST = "systemmessagelist.do";

    //所有类别的话题
    public static final String URL_all_section = "allsection.do";
    //某一类别下的话题
    public static final String URL_TOPICS_OF_A_SECTION = "topicsofasection.do";
    //话题点赞
    public static final String URL_SET_TOPIC_LIKE = "settopiclike.do";
    //热门帖子
    public static final String URL_GET_HOTEST_TOPICS = "gethotesttopics.do";
    //我的喜欢&关注
    public static final String URL_MY_LIKE_TOPICS = "myliketopics.do";
    //我的主页
    public static final String URL_MY_HOMEPAGE_TOPICS = "myhomepagetopics.do";
    //社区
    public static final String URL_PK_APP_LIST = "pkapplist.do";
    //好友请求列表
    public static final String URL_FRIEND_APPLICATION_LIST = "friendapplicationlist.do";
    //好友列表
    public static final String URL_USER_FRIEND_LIST = "userfriendlist.do";

    //------------------------------------商城--------------------------------//
    //获取所有的产品列表
    public static final String URL_GETPRODUCTLIST = "getproductlist.do";
    //获取产品
    public static final String URL_GETPRODUCT = "getproduct.do";
    //下单
    public static final String URL_MAKE_ORDER = "makeorder.do";
    //订单列表
    public static final String URL_GETORDER_LIST = "getorderlist.do";
    //获取活动列表
    public static final String URL_GET_ACTIVITY_LIST = "getactivitylist.do";
    //获取客服id
    public static final String URL_GET_CONSUMER_SERVICEID = "getconsumerserviceid.do";
    //获取用户信息
    public static final String URL_GET_USER_INFO = "getuserinfo.do";
    //用户信息
    public static final String URL_USER_INFO = "userinfo.do";
    //获取报告用户信息
    public static final String URL_GET_REPORT_USER_INFO = "getReportUserInfo.do";


    //PK数据
    public static final String URL_USER_PK_APP_LIST = "userpkapplist.do";
    //app授权
    public static final String URL_APP_AUTH_ORIZATION = "appauthorization.do";


    //------------------------------康糖分支--------------------------------//
    //    根据登录用户获取样本绑定列表
    public static final String URL_GET_SAMPLE_BIND_BY_USERID = "getSampleBindByUserId.do";
    //    根据样本标识，用户id，二维码标识获取procondt信息
    public static final String URL_GET_RL_LV_THREE_BY_NAME = "getRLLvThreeByName.do";
    //    根据样本标识，用户id，二维码标识获取procondt信息version 1.5
    public static final String URL_GET_RL_LV_THREE_BY_NAME_1_5 = "getRLLvThreeByName1_5.do";
    //    根据登录用户id获取风险人群中的所有检测提示人lsit
    public static final String URL_GET_PERSONIDS_BY_USERID = "getPersonIdsByUserId.do";
    //绑定:手动输入
    public static final String USER_SAMPLE_BIND_BY_INPUT = "userSampleBindByInput.do";
    //绑定口内扫码
    public static final String USER_SAMPLE_BIND_BY_SCAN = "userSampleBindByScan.do";


}
