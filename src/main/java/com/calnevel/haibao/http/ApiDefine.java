/*
 * Holds the endpoint addresses the app calls as string constants, so request code such as
 * GsonRequestHelper takes a finished URL from here rather than building one. Most entries join a
 * path to MAIN_URL. A second group joins a path to BASE_URL and then appends SECRET_KEY, so those
 * requests already carry their key and code query parameters. A few are complete literal pages
 * used as they stand. Nothing here holds state or runs logic beyond joining strings when the class
 * loads.
 */
package com.calnevel.haibao.http;

import com.calnevel.haibao.net.ConfigManager;

/**
 * @ClassName: ApiDefine
 * @Description: 接口地址类
 */
public class ApiDefine {

    /**
     * Root for the older endpoints. Every constant built on it ends in SECRET_KEY, so it already
     * has a query string, and any further parameter added to such a URL has to start with '&'
     * rather than '?'.
     */
    public static final String BASE_URL = "https://203.0.113.10/jubaoxian-api";

    /**
     * Root for most endpoints below, so changing it moves every MAIN_URL-based constant at once.
     * Constants built from others must stay below them, because Java rejects a simple-name forward
     * reference in a static initializer.
     */
    public static final String MAIN_URL = "https://app.insurer-portal.example/hb-biz";
    /**
     * Holds the same value as MAIN_URL. Only INNOVATIONPRODUCT and INSURE_INFO are built on it, so
     * those two can be pointed elsewhere without touching the rest.
     */
    public static final String MAIN_URLS = "https://app.insurer-portal.example/hb-biz";

    public static final String MAIN_URL_OTHER = "https://agents.insurer-portal.example/hb-tb";

    public static final String SERVERURLh = "http://192.168.1.116:8080/jbxh/api!cpic_all.jhtml";
    /**
     * 密钥，秘钥，key <code>这个域的应用所需要的键<code>
     */
    public static final String SECRET_KEY = "?key="+ConfigManager.PROJECT_KEY+"&code="+ConfigManager.PROJECT_CODE;

    /**
     * From here each entry is MAIN_URL followed by a fixed path. For example, HOTBRANDS becomes
     * MAIN_URL, then /vehicle/hotbrands, with no query string.
     */
    public static final String HOTBRANDS=MAIN_URL+"/vehicle/hotbrands"; //获取热门品牌
    public static final String QUERYVEHICLEINFO=MAIN_URL+"/vehicle/queryVehicleInfo";//获取车辆信息
    public static final String SEARCH_CAR_BRAND = MAIN_URL+"/vehicle/modelByKeywords"; //查找车品牌
    /**
     * GETCARINFO and REQUEST_CARD_IMAGE resolve to the same path, so either name reaches the same
     * endpoint. They are separate constants, though, so editing one leaves the other unchanged.
     */
    public static final String GETCARINFO=MAIN_URL+"/app/user-requestCardImage";//获取行驶证信息（同：上传图片）
    public static final String REQUEST_CARD_IMAGE=MAIN_URL+"/app/user-requestCardImage";
    public static final String LATESTVEHICLE=MAIN_URL+"/app/user-latestVehicle";//获取上次填写的车辆信息
    public static final String SAVEVEHICLE=MAIN_URL+"/app/user-saveVehicle";//保存车辆信息
    public static final String VEHICLEPATCHFIELDS=MAIN_URL+"/app/user-getVehiclePatchFields";//和竞报价获取缺失字段
    /**
     * The /main/ paths here and further down sit on the same root as the /app/ ones. Only the
     * middle segment of the path differs.
     */
    public static final String GETRESERVEVHLS=MAIN_URL+"/main/user-getReserveVhls";//（续保车辆）获取可续保的车辆
    public static final String SUBMITRESERVEVHL=MAIN_URL+"/main/user-submitReserveVhl";//提交续保车辆
    public static final String QUOTEBYVEHICLE=MAIN_URL+"/app/user-quoteByVehicle";//报价
    public static final String QUOTESUMMARY=MAIN_URL+"/app/user-getQuoteSummary";//获取报价汇总
    public static final String ISDIRECTENABLE=MAIN_URL+"/app/user-isDirectEnable";//是否支持快速报价
    public static final String USERACTIVE=MAIN_URL+"/statis/userActive";
    public static final String INNOVATIONPRODUCT=MAIN_URLS+"/appweb/web-innovationProduct";//创新产品接入链接地址
    /**
     * These news, carousel, favourites and share addresses are full literals, not joined to
     * MAIN_URL, so moving the roots leaves them unchanged.
     */
    public static final String LISTNEWS="https://www.insurer-portal.example/info/index.php?r=apis/ListNews";//资讯
    public static final String LISTINDEXNEWS="https://www.insurer-portal.example/info/index.php?r=apis/listIndexNews";//挂车  轮播图

    public static final String MYFAVORITES="https://www.insurer-portal.example/info/index.php?r=news/fav";

    /**
     * Vehicle lookups under the same /vehicle/ segment as HOTBRANDS and SEARCH_CAR_BRAND, split
     * into brands, family by brand group, and model.
     */
    public static final String GETBCARRANDS=MAIN_URL+ "/vehicle/brands";//获取宝马品牌
    public static final String GETBCARFAMILY=MAIN_URL+ "/vehicle/familyByBrandGroup";//获取宝马汽车品系
    public static final String GETBCARMODEL=MAIN_URL+"/vehicle/model";//获取宝马汽车
    /**
     * The /biz/api/ entries share a segment distinct from /app/, though all of them hang off
     * MAIN_URL.
     */
    public static final String GETUPLOADINGINFO = MAIN_URL+"/biz/api/vehicleTmpinfo";//暂存订单
    public static final String UPLOADINGIMAGE = MAIN_URL+"/app/files-upImage";//上传图片到服务器
    public static final String UPLOAD_AVATAR = MAIN_URL+"/app/files-up";
    public static final String SHARE = "https://www.insurer-portal.example/info/index.php?r=apis/share"; //分享
    public static final String POLICYDATE = MAIN_URL+"/biz/api/policyDate";
    /**
     * LOGIN_URL and LOGIN_URL2 carry the same note but end in different paths, user-login and
     * user-login2, so they reach separate endpoints.
     */
    public static final String LOGIN_URL = MAIN_URL+"/app/user-login"; //登陆
    public static final String LOGIN_URL2 = MAIN_URL+"/app/user-login2"; //登陆
    public static final String LOGIN_WEIXIN = MAIN_URL+"/app/user-wxCheckPhone"; //微信快速登陆
    public static final String BIND_WEIXIN = MAIN_URL+"/app/user-wxBindPhone"; //微信绑定手机号
    public static final String USERREGISTER_URL = MAIN_URL+"/app/user-reg"; //注册
    public static final String GETVERIFYCODE_URL = MAIN_URL+"/app/sms-send"; //获取验证码
    public static final String FINDPASSWORD =MAIN_URL+"/app/user-findpass"; //找回密码
    public static final String MODIFY_PERSON_INFO_PHOTO = MAIN_URL+"/app/user-modifyphoto";//修改头像
    public static final String MODIFY_PERSON_INFO_SEX = MAIN_URL+"/app/user-modifysex"; //修改性别
    public static final String MODIFY_PERSON_INFO_NICKNAME = MAIN_URL+"/app/user-modifynick"; //修改昵称
    public static final String MODIFY_PERSON_INFO_PHONE = MAIN_URL+"/app/user-modifyphone";//修改手机号
    public static final String MODIFY_USER_PASSWORD = MAIN_URL+"/app/user-modifypass"; //修改密码
    public static final String GET_USER_ADDRESS = MAIN_URL+"/app/address-list";//获取所有的用户地址
    public static final String SUBMIT_USER_ADDRESS = MAIN_URL+"/app/address-add";//添加地址
    public static final String DEFAULTADDR_USER_CAR = MAIN_URL+"/app/address-defaultAddr";//设置默认地址
    public static final String MODIFY_USER_ADDRESS = MAIN_URL+"/app/address-modify";//修改地址
    public static final String DELETE_USER_ADDRESS = MAIN_URL+"/app/address-remove";//删除地址
    public static final String GET_USER_VEHICLE = MAIN_URL+"/main/user-listmycar";//获取用户的车辆信息
    public static final String SUBMIT_USER_CAR_ID_INFO = MAIN_URL+"/app/user-getVehicle";
    public static final String SUBMIT_USER_CAR_INFO = MAIN_URL+"/biz/api/vehicleinfo";
    public static final String DELETE_USER_CAR = MAIN_URL+"/app/user-deleteVehicle";//删除车辆信息
    public static final String CONFIRM_CAR_INFO = MAIN_URL+"/app/user-addVehicle";//车辆信息认证
    public static final String CONFIRM_CAR_INFO2 = MAIN_URL+"/app/user-vehicle";//车辆
    public static final String GET_USER_INDENT = MAIN_URL+"/main/user-listorders";//获取用户订单
    public static final String GET_USER_INFO = MAIN_URL+"/app/user-info"; //获取用户信息
    public static final String DELETE_USER_INDENT = MAIN_URL+"/app/user-deleteOrder";//删除用户订单
    public static final String PAY_USER_INDENT = MAIN_URL+"/app/user-payorder";//支付接口
    public static final String GET_INSURE_INFO_BYID = MAIN_URL+"/app/user-getOrderDetail";//获取用户订单信息
    public static final String CONFIRM_ORDER = MAIN_URL+"/main/user-createorder";//确认续保订单
    /**
     * TRUE_OFFER and OFFERR_ID share a trailing note but point to /biz/api/quote and
     * /biz/api/prequote respectively, so they are not interchangeable.
     */
    public static final String TRUE_OFFER = MAIN_URL+"/biz/api/quote"; //生成报价
    public static final String OFFERR_ID = MAIN_URL+"/biz/api/prequote"; //生成报价
    public static final String CONFIRM_INSURE = MAIN_URL+"/biz/api/hebao"; //选择保险公司
    public static final String GET_COMPANY_DETAIL = MAIN_URL+"/biz/api/quotedetail";//获取保司报价列表明细
    public static final String COMMON_VALUE = MAIN_URL+"/biz/api/commonValue";
    public static final String GET_COMPANY_LOGO = MAIN_URL+"/biz/api/listallorglogos";
    /**
     * FIND_INFO, AGENTS, INSRMALL and QA are fixed full addresses outside both roots. FIND_INFO
     * carries its own query string inside the literal.
     */
    public static final String FIND_INFO = "http://YOUR_WX_APP_ID.mp.joinhead.com/Temple/Index.aspx?key=YOUR_KEY&id=2952";
    public static final String AGENTS = "https://agents.insurer-portal.example/hb-tb/business/business.html";
    public static final String INSRMALL = "https://www.insurer-portal.example/insrmall/bxsc.html";
    public static final String QA = "https://www.insurer-portal.example/qa/qa.html";
    public static final String HEADERINFO = MAIN_URL+"/biz/api/getHeaderInfo";
    public static final String GIFT_INFO = MAIN_URL+"/appweb/web-invited";

    /**
     * The BASE_URL entries from here on all end in SECRET_KEY. USER_EXIT, for instance, becomes
     * BASE_URL, then /app_user_exit, then ?key= and &code= with the two ConfigManager values. The
     * MAIN_URL entries mixed in between carry no query string.
     */
    public static final String USER_EXIT = BASE_URL +"/app_user_exit"+SECRET_KEY ; //退出登录
    public static final String SUBMIT_USER_EVALUATE = BASE_URL +"/app_evaluation_order"+SECRET_KEY;
    public static final String GET_GIFT_INFO = MAIN_URL +"/app/user-listGift"; //获取我的优惠券
    public static final String REQUEST_GIFT = MAIN_URL +"/app/user-requestGift";
    public static final String GET_AD_LIST = MAIN_URL +"/app/tools-banner"; //获取首页广告
    public static final String CASEREPORT = MAIN_URL +"/appweb/web-caseReport"; //病历
    public static final String GET_HELP_INFO = BASE_URL +"/help"+SECRET_KEY;
    /**
     * ABOUT_US, HELP, SUGGESTION and GET_USERAGREEMENT_INFO point at static .html pages under
     * MAIN_URL rather than at API paths.
     */
    public static final String ABOUT_US = MAIN_URL +"/h5/abouts.html"; // 关于我们
    public static final String HELP = MAIN_URL +"/h5/help.html"; // 帮助中心
    /**
     * A fixed chat page address outside both roots, with its own query parameter in the literal.
     */
    public static final String CUSTOMER = "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID"; // 环信智能客服
    public static final String SUGGESTION = MAIN_URL +"/h5/suggestion.html"; // 意见反馈
    /**
     * Differs from ABOUT_US: this one is a keyed BASE_URL path, while ABOUT_US is an .html page
     * under MAIN_URL.
     */
    public static final String GET_ABOUT_US_INFO = BASE_URL + "/aboutus" + SECRET_KEY;
    public static final String SUBMIT_USER_FEEDBACK = BASE_URL + "/feedBack" + SECRET_KEY;
    /**
     * Builds exactly the same string as SUBMIT_USER_EVALUATE, so both names reach one endpoint.
     */
    public static final String EVALUATION_ORDER = BASE_URL+"/app_evaluation_order"+SECRET_KEY;
    public static final String GET_USER_INTEGRAL = BASE_URL+"/app_get_member_score_detail"+SECRET_KEY;
    public static final String GET_USER_COUPON = BASE_URL+"/app_get_member_ticket"+SECRET_KEY;
    public static final String GET_USER_MESSAGE = BASE_URL+"/findMessageList"+SECRET_KEY;
    public static final String GIFT_RULE_DETAIL = MAIN_URL+"/appweb/web-giftRuleDetail"; //优惠卷
    public static final String GET_CITY_BYNAME = MAIN_URL+"/app/tools-getCity";
    public static final String GET_INSURE_LIST = BASE_URL+"/app_get_insurance_type_info"+SECRET_KEY;
    public static final String GET_ALL_INSURE_COMPANY = BASE_URL+"/app_get_insurance_supply_info"+SECRET_KEY ; //获取所有保险公司
    public static final String GET_COMPANY_EVALUATE = BASE_URL+"/app_get_evaluation"+SECRET_KEY;//根据ID 获取评论
    public static final String GET_COMPANY_INFO = MAIN_URL+ "/biz/api/listorg";//获取表格显示的保险公司
    public static final String INVITE_INFO = MAIN_URL+"/appweb/web-invite";
    public static final String SUBMIT_ORDER = BASE_URL+"/app_add_order_head"+SECRET_KEY;//提交订单
    public static final String GET_LOCALCATION_LIST = MAIN_URL+ "/app/tools-listcity";
    public static final String GET_USERAGREEMENT_INFO = MAIN_URL+"/h5/agreement.html";
    /**
     * GET_INSURE_RESULT and SUBMIT_INSURE_LIST differ only in the number ending their BASE_URL
     * path. Both carry SECRET_KEY.
     */
    public static final String GET_INSURE_RESULT = BASE_URL+"/get_quote_105"+SECRET_KEY;
    public static final String GET_INSURE_DETAILS = BASE_URL+"/app_get_order_supply"+SECRET_KEY;
    public static final String SUBMIT_INSURE_LIST = BASE_URL+"/get_quote_110"+SECRET_KEY;
    public static final String INSURE_LIST = MAIN_URL+"/biz/api/newListInsurances";
    public static final String OTHER_LOGIN_REGISTER = BASE_URL+"/app_userRegister_type"+SECRET_KEY;
    public static final String GET_ARTICLE_DETAIL = BASE_URL+"/app_get_article"+SECRET_KEY;
    public static final String GET_COMPANY_SCORE = BASE_URL+"/app_get_companyAndActivity"+SECRET_KEY;
    public static final String INSURE_INFO = MAIN_URLS+"/appweb/web-gift";
    public static final String UPLOAD_PAY_URL = BASE_URL+"/app_update_order"+SECRET_KEY;
    public static final String GET_LASTEST_VEHICLE = MAIN_URL+"/biz/api/lastestVehicle"; //最新车辆
    /**
     * Last MAIN_URL entry. New constants that join MAIN_URL, BASE_URL or SECRET_KEY can go
     * anywhere below those declarations.
     */
    public static final String CHECK_UPDATE = MAIN_URL+"/app/tools-version"; //版本检查
}
