/*
 * Collects the server endpoints the app calls as string constants. Some are built by appending a
 * path and query to BASE_URL. Those that share the same path differ only in the value of the
 * service query parameter. The rest are full literals on the same host. Several names hold
 * identical addresses, so if you edit one literal, its twins keep the old value.
 */
package cn.ralvefen.cranemachine.home.constants;

/**
 * Every field is a compile-time constant, so Java inlines its value into each caller. Changing one
 * requires recompiling every class that uses it.
 */
public class Urls {
    /**
     * 地址接口
     */
    public static final String ADDRESS_IDEA_URL = "https://crane-api.example/api/addr/api";
    /**
     * 运单列表接口
     */
    public static final String ALL_WAYBILL_LIST_URL = "https://crane-api.example/api/waybill/api";
    /**
     * 公共url前半段
     */
    public static final String BASE_URL = "https://crane-api.example/";
    /**
     * 充值接口
     */
    public static final String CHARGE_URL = BASE_URL + "index.php?g=Api&m=Record&a=api";
    /**
     * 兑换接口
     */
    public static final String CONVERT = CHARGE_URL;
    /**
     * 反馈接口
     */
    public static final String COMMENT_IDEA_URL = "https://crane-api.example/api/feedback/api";
    /**
     * 邮箱接口
     */
    public static final String EMAIL_STATUS_URL = "https://crane-api.example/api/set/api";
    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD_URL = BASE_URL + "api/public/?service=Login.userMobileFindPass";

    //获取个人信息
    public static final String GETINFO_URL = Urls.BASE_URL + "api/public/?service=User.getBaseInfo";
    /**
     * 手机获取验证码
     */
    public static final String GET_CODE_URL = BASE_URL + "api/public/?service=Login.getCode";
    /**
     * 忘记密码获取验证码
     */
    public static final String GET_PWDCODE_URL = BASE_URL + "api/public/?service=Login.getForgetCode";
    /**
     * 我的娃娃列表
     */
    public static final String MY_CHILD_URL = "https://crane-api.example/api/mywawa/api";
    /**
     * 我的消息
     */
    public static final String MyMessage_URL = "https://crane-api.example/api/notice/api";
    /**
     * 房间服务接口
     */
    public static final String PERSON_SERVICE_URL = "https://crane-api.example/api/room/api";
    /**
     * 手机号登录接口
     */
    public static final String PHONE_LOGIN_URL = BASE_URL + "api/public/?service=Login.userLogin";
    /**
     * 推送接口
     */
    public static final String PUSH_URL = "https://crane-api.example/api/popu/api";
    /**
     * 注册接口
     */
    public static final String REGIST_URL = BASE_URL + "api/public/?service=Login.userMobileReg";
    /**
     * Same string as EMAIL_STATUS_URL and URL_SET, so all three names reach one endpoint.
     */
    public static final String SET_IDEA_URL = "https://crane-api.example/api/set/api";
    /**
     * html分享页面
     */
    public static final String SHARE_HTML = "http://crane-api.example/share/html/share.html";
    /**
     * html分享二维码
     */
    public static final String SHARE_QR_CODE_PREFIX = "http://crane-api.example/share/html/qr_code.html?code=";
    /**
     * html分享url前半段
     */
    public static final String SHARE_VIDEO_PREFIX = "http://crane-api.example/share/html/share.html?video=";
    /**
     * 更新头像接口
     */
    public static final String UPDATE_HEADING_URL =BASE_URL + "api/public/?service=user.updateAvatar";
    /**
     * 更新姓名或者性别接口
     */
    public static final String UPDATE_NAME_OR_SEX_URL = BASE_URL + "api/public/?service=user.updateFields";
    /**
     * Same string as MY_CHILD_URL.
     */
    public static final String URL_API = "https://crane-api.example/api/mywawa/api";
    /**
     * 获取首页火热信息接口
     */
    public static final String URL_HOME_HOT = BASE_URL + "api/public/?service=Home.getHot";
    /**
     * Same string as MyMessage_URL.
     */
    public static final String URL_NOTICE = "https://crane-api.example/api/notice/api";
    /**
     * Same string as PERSON_SERVICE_URL.
     */
    public static final String URL_ROOM = "https://crane-api.example/api/room/api";
    /**
     * Declared with the modifiers in reverse order, which Java treats the same. It holds the same
     * string as SET_IDEA_URL.
     */
    public final static String URL_SET = "https://crane-api.example/api/set/api";
    /**
     * USERCODE_URL and USER_CODE hold identical strings, so either name reaches the same endpoint.
     */
    public static final String USERCODE_URL = "https://crane-api.example/api/usercode/api";
    public static final String USER_CODE = "https://crane-api.example/api/usercode/api";
    /**
     * 微信登录接口
     */
    public static final String WX_LOGIN_URL = "https://crane-api.example/api/public/?service=Login.userLoginByThird";



}
