/*
 * Builds and sends the account-area requests of the app: recharge and payment, prize and doll
 * records, addresses, gift and coin exchanges, messages, settings, sign-in coins, promotion and
 * profile edits. Callers reach one shared instance through get(). Each public method fills a fresh
 * HttpParams and ends with the inherited post, passing a URL, those params, the bean class the
 * reply is decoded into, and the caller's callback. Many methods share one URL, so the "api_name"
 * value, together with the URL, picks the server action. The token is read from UserHelper at each
 * call, and this class itself holds no fields.
 */
package cn.ralvefen.cranemachine.mine.network;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.http.WrapHttpProtocol;
import cn.ralvefen.cranemachine.home.bean.WxPaybean;
import cn.ralvefen.cranemachine.home.bean.ZfbPaybean;
import cn.ralvefen.cranemachine.mine.bean.AddAddBean;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.bean.AllWayBillBean;
import cn.ralvefen.cranemachine.mine.bean.ApplyListBean;
import cn.ralvefen.cranemachine.mine.bean.BodyNumListBean;
import cn.ralvefen.cranemachine.mine.bean.ChargeDetailsBean;
import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;
import cn.ralvefen.cranemachine.mine.bean.ChargeRecordBean;
import cn.ralvefen.cranemachine.mine.bean.CoinRecordBean;
import cn.ralvefen.cranemachine.mine.bean.CompanyInfoBean;
import cn.ralvefen.cranemachine.mine.bean.ConvertListBean;
import cn.ralvefen.cranemachine.mine.bean.ConvertNumBean;
import cn.ralvefen.cranemachine.mine.bean.DeleteAddBean;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.bean.GameRecordDetailBean;
import cn.ralvefen.cranemachine.mine.bean.GameRecordListBean;
import cn.ralvefen.cranemachine.mine.bean.GetConvertListBean;
import cn.ralvefen.cranemachine.mine.bean.GetFaqBean;
import cn.ralvefen.cranemachine.mine.bean.GetGiftListBean;
import cn.ralvefen.cranemachine.mine.bean.GetHeadingBean;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.bean.GetKnowBean;
import cn.ralvefen.cranemachine.mine.bean.GiftConvertBean;
import cn.ralvefen.cranemachine.mine.bean.GiftDetailsBean;
import cn.ralvefen.cranemachine.mine.bean.InviteBean;
import cn.ralvefen.cranemachine.mine.bean.InviteRuleBean;
import cn.ralvefen.cranemachine.mine.bean.KnowBean;
import cn.ralvefen.cranemachine.mine.bean.MailGiftBean;
import cn.ralvefen.cranemachine.mine.bean.MessageCenterBean;
import cn.ralvefen.cranemachine.mine.bean.MessageCentreDetailsBean;
import cn.ralvefen.cranemachine.mine.bean.MyBillBean;
import cn.ralvefen.cranemachine.mine.bean.MyChildDetailBean;
import cn.ralvefen.cranemachine.mine.bean.MyChildItemBean;
import cn.ralvefen.cranemachine.mine.bean.MyChildTopBean;
import cn.ralvefen.cranemachine.mine.bean.PushMoneyBean;
import cn.ralvefen.cranemachine.mine.bean.SameGfitListBean;
import cn.ralvefen.cranemachine.mine.bean.SendChildBean;
import cn.ralvefen.cranemachine.mine.bean.SignBean;
import cn.ralvefen.cranemachine.mine.bean.UserAgreementBean;
import cn.ralvefen.cranemachine.mine.bean.UserCodeBean;
import cn.ralvefen.cranemachine.mine.bean.VersionBean;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

/**
 * Extends WrapHttpProtocol for its post(url, params, beanClass, callback), the call that ends
 * every request method below; this class only decides what goes into each request.
 */
public class MineNetWorkHttp extends WrapHttpProtocol {
    /**
     * Lazy holder: the JVM initializes this nested class, and so creates the single instance, only
     * when get() first touches it, and class initialization runs once even if several threads call
     * get() at the same moment.
     */
    private static class InstanceHolder {
        private static final MineNetWorkHttp sProtocol = new MineNetWorkHttp();
    }

    /**
     * Returns the instance created in InstanceHolder, so every call yields the same object.
     */
    public static MineNetWorkHttp get() {
        return InstanceHolder.sProtocol;
    }

    /**
     * 获取充值列表
     *
     * @param callback
     */
    public void getChargerMoneyList(HttpProtocol.Callback<ChargeMoneyBean> callback) {
        // Only api_name and token are sent. This URL is shared with the record, convert, gift and
        // recharge methods further down, so the value "gold" is the only thing that selects this
        // action.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "gold");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, ChargeMoneyBean.class, callback);
    }

    /**
     * 获取充值记录列表
     *
     * @param page     页码
     * @param size     数量
     * @param callback
     */
    public void getChargerRecordList(int page, int size, HttpProtocol.Callback<ChargeRecordBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recordList");
        Params.put("token", UserHelper.get().getToken());
        // page and size are put as ints here, while getConvertList and getSameGfitList pass them
        // as Strings; HttpParams has a put overload for each type, so the same keys can be filled
        // from either.
        Params.put("page", page);
        Params.put("size", size);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, ChargeRecordBean.class, callback);
    }

    /**
     * 获取充值记录详情
     *
     * @param callback
     */
    public void getChargerRecordDetail(String o_id, HttpProtocol.Callback<ChargeDetailsBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recordDetails");
        Params.put("token", UserHelper.get().getToken());
        // o_id is not checked before sending; a null or empty id reaches the request as the caller
        // passed it, and any error comes back through the callback.
        Params.put("o_id", o_id);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, ChargeDetailsBean.class, callback);
    }

    /**
     * 获取中奖记录列表
     *
     * @param page     页码
     * @param size     数量
     * @param callback
     */
    public void getChildBills(int page, int size, HttpProtocol.Callback<MyBillBean> callback) {
        HttpParams Params = new HttpParams();
        // Same URL and the same page and size pattern as getChargerRecordList, but with api_name
        // "bodyBill" and a reply decoded into MyBillBean.
        Params.put("api_name", "bodyBill");
        Params.put("token", UserHelper.get().getToken());
        Params.put("page", page);
        Params.put("size", size);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, MyBillBean.class, callback);
    }

    /**
     * 获取我的娃娃顶部信息
     *
     * @param callback
     */
    public void getChildTop(HttpProtocol.Callback<MyChildTopBean> callback) {
        HttpParams Params = new HttpParams();
        // api_name "get_info" is also used by getPushInfo, but on a different URL; only the URL
        // separates the two requests.
        Params.put("api_name", "get_info");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/mywawa/api", Params, MyChildTopBean.class, callback);
    }

    /**
     * 获取我的娃娃列表
     *
     * @param status
     * @param page
     * @param size
     * @param callback
     */
    public void getChildList(String status, int page, int size, HttpProtocol.Callback<MyChildItemBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "my");
        Params.put("token", UserHelper.get().getToken());
        // status is a free String; this class imposes no set of allowed values, so the caller must
        // pass whatever the server expects for the list it wants.
        Params.put("status", status);
        Params.put("page", page);
        Params.put("size", size);
        post("https://api.crane.example/api/mywawa/api", Params, MyChildItemBean.class, callback);
    }

    /**
     * 获取我的娃娃详情
     *
     * @param wawa_id
     * @param callback
     */
    public void getChildDetail(String wawa_id, HttpProtocol.Callback<MyChildDetailBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "wawa_detail");
        Params.put("token", UserHelper.get().getToken());
        // wawa_id is the only input besides the token; the reply is decoded into
        // MyChildDetailBean.
        Params.put("wawa_id", wawa_id);
        post("https://api.crane.example/api/mywawa/api", Params, MyChildDetailBean.class, callback);
    }

    /**
     * 获取二维码
     *
     * @param callback
     */
    public void getTwoNumber(HttpProtocol.Callback<UserCodeBean> callback) {
        HttpParams Params = new HttpParams();
        // getTwoNumber and getTwoNumberMsg post to the same URL and both decode into UserCodeBean;
        // only api_name ("get_code" versus "get_code_config") separates them, so one bean class
        // serves both replies.
        Params.put("api_name", "get_code");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/usercode/api", Params, UserCodeBean.class, callback);
    }

    /**
     * 兑换二维码
     *
     * @param code
     * @param callback
     */
    public void exchangeTwoNumber(String code, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "convert_code");
        Params.put("token", UserHelper.get().getToken());
        // The code entered by the user is sent as is; the result is a plain BaseBean, so success
        // or failure is all the caller gets back.
        Params.put("code", code);
        post("https://api.crane.example/api/usercode/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取兑换二维码规则
     *
     * @param callback
     */
    public void getTwoNumberMsg(HttpProtocol.Callback<UserCodeBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_code_config");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/usercode/api", Params, UserCodeBean.class, callback);
    }

    /**
     * 修改名字或者性别
     *
     * @param SexOrName
     * @param callback
     */
    public void setSexOrName(String SexOrName, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // The caller supplies the whole "fields" value. saveInfo and setUmengPushToken send the
        // same service a JSON object as text in this key, so a caller here passes text in that
        // same form; no JSON is built in this method.
        Params.put("fields", SexOrName);
        post("https://api.crane.example/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
    }

    /**
     * 修改头像
     *
     * @param heading
     * @param callback
     */
    public void setHeading(File heading, HttpProtocol.Callback<GetHeadingBean> callback) {
        HttpParams Params = new HttpParams();
        // Unlike most methods here, uid is sent next to the token; saveInfo and setUmengPushToken
        // do the same for the profile service.
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", UserHelper.get().getId());
        // A File value is put as a file parameter rather than a text value, which makes this
        // request an upload; the reply is read into GetHeadingBean.
        Params.put("file", heading);
        post("https://api.crane.example/api/public/?service=user.updateAvatar", Params, GetHeadingBean.class, callback);
    }

    /**
     * 保存信息
     */
    public void saveInfo(int sex, String name, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", UserHelper.get().getId());
        // Packs both edits into one JSON object so a single updateFields request changes sex and
        // nickname together; for example sex 1 and name "Mia" give the fields value
        // {"sex":1,"user_nicename":"Mia"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sex", sex);
        jsonObject.addProperty("user_nicename", name);

        LogPlus.e("" + jsonObject.toString());
        // The JSON goes out as a string in one form field, not as a JSON request body.
        Params.put("fields", jsonObject.toString());
        post("https://api.crane.example/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
    }

    /**
     * 获取我的消息列表
     *
     * @param callback
     */
    public void getMyMessageList(int page, int pagesize, HttpProtocol.Callback<MessageCenterBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // This list pages with the key "pagesize" rather than the "size" key used by the record
        // and doll lists, so the two cannot share parameter-building code without renaming.
        Params.put("api_name", "get_notice_list");
        Params.put("page", page);
        Params.put("pagesize", pagesize);
        post("https://api.crane.example/api/notice/api", Params, MessageCenterBean.class, callback);
    }

    /**
     * 获取我的消息详情
     *
     * @param callback
     */
    public void getMyMessageDetail(String id, HttpProtocol.Callback<MessageCentreDetailsBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "get_notice_info");
        // id is sent as a String under the key "id"; MessageCentreDetailsBean receives the reply.
        Params.put("id", id);
        post("https://api.crane.example/api/notice/api", Params, MessageCentreDetailsBean.class, callback);
    }

    /**
     * 提交意见
     *
     * @param content
     * @param contact
     * @param version
     * @param appversion
     * @param model
     * @param callback
     */
    public void commentIdea(String content, String contact, String version, int appversion, String model, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        // Feedback carries two version values: version as a String and appversion as an int, both
        // supplied by the caller together with the device model and contact text.
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "feedback");
        Params.put("content", content);
        Params.put("contact", contact);
        Params.put("version", version);
        Params.put("appversion", appversion);
        Params.put("model", model);
        post("https://api.crane.example/api/feedback/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取游戏记录列表
     *
     * @param callback
     */
    public void getgamerecordlist(HttpProtocol.Callback<GameRecordListBean> callback) {
        HttpParams Params = new HttpParams();
        // No page or size is sent, unlike the other record lists in this class, so the reply holds
        // whatever the server returns for the current token.
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "game_history");
        post("https://api.crane.example/api/mywawa/api", Params, GameRecordListBean.class, callback);
    }

    /**
     * 获取游戏记录详情
     *
     * @param hid
     * @param callback
     */
    public void getgamerecorddetail(String hid, HttpProtocol.Callback<GameRecordDetailBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // hid names one game entry; gamerecordapply sends the same hid key when filing an appeal
        // on it.
        Params.put("api_name", "game_detail");
        Params.put("hid", hid);
        post("https://api.crane.example/api/mywawa/api", Params, GameRecordDetailBean.class, callback);
    }

    /**
     * 申诉
     *
     * @param hid
     * @param cause
     * @param callback
     */
    public void gamerecordapply(String hid, String cause, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "add_appeal");
        Params.put("hid", hid);
        // The caller's cause argument goes out under the key "appeal_type", so the parameter name
        // and the wire key differ.
        Params.put("appeal_type", cause);
        post("https://api.crane.example/api/mywawa/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取用户信息
     *
     * @param uid
     * @param callback
     */
    public void getInfo(String uid, HttpProtocol.Callback<GetInfoBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // uid comes from the caller rather than from UserHelper, so any user id can be looked up;
        // only the token comes from the current session.
        Params.put("uid", uid);
        post("https://api.crane.example/api/public/?service=User.getBaseInfo", Params, GetInfoBean.class, callback);
    }

    /**
     * 获取运单列表
     *
     * @param callback
     */
    public void getAllWayBillList(HttpProtocol.Callback<AllWayBillBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // Waybill list with no paging; sureGet later posts to the same URL with api_name
        // "confirm".
        Params.put("api_name", "waybill_list");
        post("https://api.crane.example/api/waybill/api", Params, AllWayBillBean.class, callback);
    }

    /**
     * 获取兑换列表
     *
     * @param callback
     */
    public void getWawaList(HttpProtocol.Callback<DialogExchangeGiftBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        // Fetches the list that feeds the doll exchange choices; exchangecoins and SendWawaAdress
        // later send the chosen dolls under "w_list".
        Params.put("api_name", "get_wawa_list");
        post("https://api.crane.example/api/mywawa/api", Params, DialogExchangeGiftBean.class, callback);
    }

    /**
     * 娃娃兑换代币
     *
     * @param wawaNumber
     * @param callback
     */
    public void exchangecoins(String wawaNumber, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "set_coin");
        // wawaNumber is sent under "w_list", the same key used by SendWawaAdress, sendChild and
        // exchangeGift; its format is set by the caller and not checked here.
        params.put("w_list", wawaNumber);
        post("https://api.crane.example/api/mywawa/api", params, BaseBean.class, callback);
    }

    /**
     * 获取地址列表
     *
     * @param callback
     */
    public void getAddList(HttpProtocol.Callback<AddListBean> callback) {
        HttpParams params = new HttpParams();
        // Address list with no paging; addAddress, changeAddress and deleteAddress post to the
        // same URL with other api_name values.
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_list");
        post("https://api.crane.example/api/addr/api", params, AddListBean.class, callback);
    }

    /**
     * 添加新地址
     *
     * @param username
     * @param mobile
     * @param addr
     * @param addr_info
     * @param callback
     */
    public void addAddress(String username, String mobile, String addr, String addr_info, HttpProtocol.Callback<AddAddBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        // Sends all four address fields as given, without checks on the mobile number or blank
        // values; the reply is an AddAddBean.
        params.put("api_name", "addr_add");
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("addr", addr);
        params.put("addr_info", addr_info);
        post("https://api.crane.example/api/addr/api", params, AddAddBean.class, callback);
    }


    /**
     * 修改地址
     *
     * @param addr_id
     * @param username
     * @param mobile
     * @param addr
     * @param addr_info
     * @param callback
     */
    public void changeAddress(String addr_id, String username, String mobile, String addr, String addr_info, HttpProtocol.Callback<AddAddBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        // Same fields and reply type as addAddress plus addr_id, which picks the stored address to
        // overwrite.
        params.put("api_name", "addr_update");
        params.put("addr_id", addr_id);
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("addr", addr);
        params.put("addr_info", addr_info);
        post("https://api.crane.example/api/addr/api", params, AddAddBean.class, callback);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String addr_id, HttpProtocol.Callback<DeleteAddBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_del");
        // Only addr_id is needed; the reply type is DeleteAddBean rather than the BaseBean most
        // write calls use.
        params.put("addr_id", addr_id);
        post("https://api.crane.example/api/addr/api", params, DeleteAddBean.class, callback);
    }

    /**
     * 发送翻译
     *
     * @param trans
     */
    public void setTrans(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        // setTrans, setBgmusic and setYX build the same request apart from api_name ("trans",
        // "bgmusic", "yx"); the Trans value supplies "type" as the text "1" or "2".
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "trans");
        params.put("type", trans.getStirng());
        post("https://api.crane.example/api/set/api", params, BaseBean.class, callback);
    }

    /**
     * 发送音乐设置信息
     *
     * @param trans
     * @param callback
     */
    public void setBgmusic(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "bgmusic");
        params.put("type", trans.getStirng());
        post("https://api.crane.example/api/set/api", params, BaseBean.class, callback);
    }

    /**
     * 发送游戏音效
     *
     * @param trans
     * @param callback
     */
    public void setYX(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "yx");
        params.put("type", trans.getStirng());
        // Of the three settings calls, only this one logs the value it sends.
        LogPlus.e("setYX trans.getStirng() = " + trans.getStirng());
        post("https://api.crane.example/api/set/api", params, BaseBean.class, callback);
    }

    /**
     * Two-valued argument for the settings calls: ONE carries "1" and TWO carries "2", and
     * getStirng returns that text for the "type" parameter. The field is set once in the
     * constructor and never changed afterwards.
     */
    public enum Trans {
        ONE("1"), TWO("2");
        private String stirng;

        Trans(String value) {
            stirng = value;
        }

        public String getStirng() {
            return stirng;
        }
    }

    /**
     * 获取帮助中心
     *
     * @param callback
     */
    public void getFaq(HttpProtocol.Callback<GetFaqBean> callback) {
        // getFaq, getAgreement and getCompanyInfo are parameterless reads on the settings URL,
        // differing only in api_name and reply bean.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "get_faq");
        post("https://api.crane.example/api/set/api", params, GetFaqBean.class, callback);
    }

    /**
     * 获取用户协议
     *
     * @param callback
     */
    public void getAgreement(HttpProtocol.Callback<UserAgreementBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "get_user_agreement");
        // The user agreement text is fetched with the token attached, the same as the other
        // settings reads.
        post("https://api.crane.example/api/set/api", params, UserAgreementBean.class, callback);
    }

    /**
     * 获取公司信息
     *
     * @param callback
     */
    public void getCompanyInfo(HttpProtocol.Callback<CompanyInfoBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "get_company_name");
        post("https://api.crane.example/api/set/api", params, CompanyInfoBean.class, callback);
    }

    /**
     * 获取兑换属性
     *
     * @param callback
     */
    public void getConvertNum(HttpProtocol.Callback<ConvertNumBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        // Reads the exchange figures from the shared record URL; no other input than the token.
        params.put("api_name", "convertNum");
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, ConvertNumBean.class, callback);
    }


    /**
     * 获取兑换记录列表
     *
     * @param type     类型
     * @param page     页码
     * @param size     数量
     * @param callback
     */
    public void getConvertList(String type, String page, String size, HttpProtocol.Callback<ConvertListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "giftList");
        params.put("token", UserHelper.get().getToken());
        // type, page and size are all Strings here, so a caller holding ints must convert them
        // before calling.
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, ConvertListBean.class, callback);
    }


    /**
     * 礼品邮寄
     *
     * @param address_id
     * @param gift_id
     * @param remark
     * @param callback
     */
    public void getConvertMailGift(String address_id, String gift_id, String remark, HttpProtocol.Callback<MailGiftBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "mailGift");
        params.put("token", UserHelper.get().getToken());
        // Mails an already converted gift: address_id picks an entry from the address list and
        // remark is free text, both sent unchecked.
        params.put("address_id", address_id);
        params.put("gift_id", gift_id);
        params.put("remark", remark);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, MailGiftBean.class, callback);
    }

    /**
     * 获取代币兑换钻石规则
     *
     * @param callback
     */
    public void giftConverList(HttpProtocol.Callback<GetGiftListBean> callback) {
        HttpParams params = new HttpParams();
        // Fetches the coin-to-diamond rules; exchangeDiamond then sends an int id, and
        // getExchangeList reads the exchange records, all on this same URL.
        params.put("api_name", "coin_to_jewel_rule");
        params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, GetGiftListBean.class, callback);
    }

    /**
     * 代币兑换钻石
     *
     * @param id
     * @param callback
     */
    public void exchangeDiamond(int id, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "coin_to_jewel");
        params.put("token", UserHelper.get().getToken());
        // id is an int, put through the int overload of HttpParams; the reply is only a BaseBean.
        params.put("id", id);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, BaseBean.class, callback);
    }

    /**
     * 代币兑换钻石记录
     *
     * @param callback
     */
    public void getExchangeList(HttpProtocol.Callback<GetConvertListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "get_cointojewel_record");
        params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, GetConvertListBean.class, callback);
    }


    /**
     * 获取礼品详情
     *
     * @param gift_id  //礼品id
     * @param callback
     */
    public void getGiftDetails(String gift_id, HttpProtocol.Callback<GiftDetailsBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "giftDetails");
        params.put("token", UserHelper.get().getToken());
        // gift_id is the single key shared by getGiftDetails, getSameGfitList, getBodyNum and
        // giftConvert.
        params.put("gift_id", gift_id);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, GiftDetailsBean.class, callback);
    }

    /**
     * 获取相似礼品列表
     *
     * @param gift_id  //礼品id
     * @param page     //页码
     * @param size     //数量
     * @param callback
     */
    public void getSameGfitList(String gift_id, String page, String size, HttpProtocol.Callback<SameGfitListBean> callback) {
        HttpParams params = new HttpParams();
        // The api_name and key spellings here are the server's own and must be kept exactly as
        // written for the request to match.
        params.put("api_name", "sameGfitList");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        params.put("page", page);
        params.put("size", size);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, SameGfitListBean.class, callback);
    }

    /**
     * 获取兑换数量列表
     *
     * @param gift_id  //礼品id
     * @param callback
     */
    public void getBodyNum(String gift_id, HttpProtocol.Callback<BodyNumListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "bodyNum");
        params.put("token", UserHelper.get().getToken());
        // Fetches the choices that giftConvert then sends back as body_id and body_num.
        params.put("gift_id", gift_id);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, BodyNumListBean.class, callback);
    }

    /**
     * 礼品兑换
     *
     * @param gift_id
     * @param body_id
     * @param body_num
     * @param callback
     */
    public void giftConvert(String gift_id, String body_id, String body_num, HttpProtocol.Callback<GiftConvertBean> callback) {
        HttpParams params = new HttpParams();
        // Sends gift_id with body_id and body_num; exchangeGift below uses the same api_name with
        // "w_list" instead and reads a BaseBean, so the two differ in both input keys and reply
        // type.
        params.put("api_name", "giftConvert");
        params.put("token", UserHelper.get().getToken());
        params.put("body_id", body_id);
        params.put("gift_id", gift_id);
        params.put("body_num", body_num);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, GiftConvertBean.class, callback);
    }

    /**
     * 邮寄娃娃
     *
     * @param w_list
     * @param addr_id
     * @param remark
     * @param callback
     */
    public void SendWawaAdress(String w_list, String addr_id, String remark, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        // Mails the dolls listed in w_list to the address addr_id, with a free-text remark; this
        // goes to the doll URL, not the address URL.
        params.put("api_name", "set_mail");
        params.put("token", UserHelper.get().getToken());
        params.put("w_list", w_list);
        params.put("addr_id", addr_id);
        params.put("remark", remark);
        post("https://api.crane.example/api/mywawa/api", params, BaseBean.class, callback);
    }

    /**
     * 发送娃娃数据
     *
     * @param w_list
     * @param callback
     */
    public void sendChild(String w_list, HttpProtocol.Callback<SendChildBean> callback) {
        HttpParams params = new HttpParams();
        // Same URL and "w_list" key as SendWawaAdress but api_name "mail" and a SendChildBean
        // reply, so the two requests carry the same doll list to different actions.
        params.put("api_name", "mail");
        params.put("token", UserHelper.get().getToken());
        params.put("w_list", w_list);
        post("https://api.crane.example/api/mywawa/api", params, SendChildBean.class, callback);
    }

    /**
     * 确认收获
     *
     * @param waybillno
     * @param callback
     */
    public void sureGet(String waybillno, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "confirm");
        params.put("token", UserHelper.get().getToken());
        // waybillno is the only input; it goes to the waybill URL used by getAllWayBillList.
        params.put("waybillno", waybillno);
        post("https://api.crane.example/api/waybill/api", params, BaseBean.class, callback);
    }

    /**
     * 礼物转换
     *
     * @param gift_id
     * @param num
     * @param callback
     */
    public void exchangeGift(String gift_id, String num, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        // Reuses api_name "giftConvert" on the same URL as giftConvert, but the num argument goes
        // out under "w_list" and no body_id or body_num is sent.
        params.put("api_name", "giftConvert");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        params.put("w_list", num);
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", params, BaseBean.class, callback);
    }

    /**
     * 微信充值
     *
     * @param pay_id
     * @param callback
     */
    public void WXcharge(String pay_id, HttpProtocol.Callback<WxPaybean> callback) {
        HttpParams Params = new HttpParams();
        // WXcharge and ZFBcharge build the same request except for "type", the String "1" here and
        // "2" in ZFBcharge, and the bean the reply is decoded into; pay_id goes out under the key
        // "coin_id".
        Params.put("api_name", "recharge");
        Params.put("token", UserHelper.get().getToken());
        Params.put("coin_id", pay_id);
        Params.put("type", "1");
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, WxPaybean.class, callback);
    }

    /**
     * 支付宝充值
     *
     * @param pay_id
     * @param callback
     */
    public void ZFBcharge(String pay_id, HttpProtocol.Callback<ZfbPaybean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recharge");
        Params.put("token", UserHelper.get().getToken());
        Params.put("coin_id", pay_id);
        Params.put("type", "2");
        post("https://api.crane.example/index.php?g=Api&m=Record&a=api", Params, ZfbPaybean.class, callback);
    }

    /**
     * 微信支付
     *
     * @param callback
     */
    public void chargeWX(HttpProtocol.Callback<WxPaybean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "pay");
        Params.put("token", UserHelper.get().getToken());
        // Here type is the int 1, and chargeZFB sends 2, on the promotion URL; unlike WXcharge, no
        // coin_id is sent, so only the token and type describe the payment.
        Params.put("type", 1);
        post("https://api.crane.example/api/popu/api", Params, WxPaybean.class, callback);
    }

    /**
     * 支付宝支付
     *
     * @param callback
     */
    public void chargeZFB(HttpProtocol.Callback<ZfbPaybean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "pay");
        Params.put("token", UserHelper.get().getToken());
        // The Alipay twin of chargeWX: same URL and api_name, type 2, and a reply decoded into
        // ZfbPaybean.
        Params.put("type", 2);
        post("https://api.crane.example/api/popu/api", Params, ZfbPaybean.class, callback);
    }

    /**
     * 获取领币信息
     *
     * @param callback
     */
    public void getSignCoins(HttpProtocol.Callback<SignBean> callback) {
        HttpParams Params = new HttpParams();
        // getSignCoins reads the sign-in coin state and Sign claims it; both post to the same URL
        // with only api_name differing.
        Params.put("api_name", "sign_coin");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/usercode/api", Params, SignBean.class, callback);
    }

    /**
     * 领取代币
     *
     * @param callback
     */
    public void Sign(HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "sign");
        // No arguments besides the token; whether a second claim succeeds is reported only through
        // the BaseBean reply.
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/usercode/api", Params, BaseBean.class, callback);
    }

    /**
     * 成为推广员
     *
     * @param username
     * @param mobile
     * @param addr
     * @param callback
     */
    public void getMoney(String username, String mobile, String addr, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "to_distributor");
        // Sends username, mobile and addr as given to become a promoter; none of them are checked
        // here.
        Params.put("token", UserHelper.get().getToken());
        Params.put("username", username);
        Params.put("mobile", mobile);
        Params.put("addr", addr);
        post("https://api.crane.example/api/usercode/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取推广收益
     *
     * @param callback
     */
    public void getPushInfo(HttpProtocol.Callback<PushMoneyBean> callback) {
        HttpParams Params = new HttpParams();
        // Shares api_name "get_info" with getChildTop, told apart by the promotion URL.
        Params.put("api_name", "get_info");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/popu/api", Params, PushMoneyBean.class, callback);
    }

    /**
     * 绑定账号
     *
     * @param account
     * @param username
     * @param type
     * @param callback
     */
    public void Binding(String account, String username, int type, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "bind");
        Params.put("token", UserHelper.get().getToken());
        Params.put("account", account);
        Params.put("username", username);
        // type is an int chosen by the caller; no set of values is enforced here.
        Params.put("type", type);
        post("https://api.crane.example/api/popu/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取邀请列表
     *
     * @param callback
     */
    public void inviteList(HttpProtocol.Callback<InviteBean> callback) {
        HttpParams Params = new HttpParams();
        // Invite list with no paging, read with the token only.
        Params.put("api_name", "get_myfriends");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/popu/api", Params, InviteBean.class, callback);
    }

    /**
     * 获取代币记录
     *
     * @param uid
     * @param callback
     */
    public void CoinRecordList(String uid, HttpProtocol.Callback<CoinRecordBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "coin_record");
        // The user id goes under the key "user_id", not "uid" as in getInfo and the profile calls.
        Params.put("user_id", uid);
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/popu/api", Params, CoinRecordBean.class, callback);
    }

    /**
     * 获取邀请规则
     *
     * @param callback
     */
    public void inviteRule(HttpProtocol.Callback<InviteRuleBean> callback) {
        HttpParams Params = new HttpParams();
        // Reads the invite rules; getKnow and ExchangeKnow read their own explanatory text from
        // the settings URL instead.
        Params.put("api_name", "get_popurule");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/popu/api", Params, InviteRuleBean.class, callback);
    }

    /**
     * 推广佣金提现
     *
     * @param money
     * @param bank_type
     * @param callback
     */
    public void TakeCash(String money, int bank_type, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "cash_popu");
        Params.put("token", UserHelper.get().getToken());
        // money stays a String and is sent without parsing or range checks; bank_type is an int
        // passed as given.
        Params.put("money", money);
        Params.put("bank_type", bank_type);
        post("https://api.crane.example/api/popu/api", Params, BaseBean.class, callback);
    }

    /**
     * 获取更新数据
     *
     * @param callback
     */
    public void getVersion(HttpProtocol.Callback<VersionBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_version");
        // Version data is read from the usercode URL with only the token attached.
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/usercode/api", Params, VersionBean.class, callback);
    }

    /**
     * 获取兑换须知
     *
     * @param callback
     */
    public void ExchangeKnow(HttpProtocol.Callback<GetKnowBean> callback) {
        HttpParams Params = new HttpParams();
        // ExchangeKnow and getKnow send identical parameters to the same URL; only the bean class
        // the reply is parsed into differs, so both beans read the same reply.
        Params.put("api_name", "get_know");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/set/api", Params, GetKnowBean.class, callback);
    }

    /**
     * 获取推广说明
     *
     * @param callback
     */
    public void getKnow(HttpProtocol.Callback<KnowBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_know");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/set/api", Params, KnowBean.class, callback);
    }

    /**
     * 申诉列表
     *
     * @param callback
     */
    public void getApplyList(HttpProtocol.Callback<ApplyListBean> callback) {
        HttpParams Params = new HttpParams();
        // Appeal list for the entries filed with gamerecordapply, on the same doll URL.
        Params.put("api_name", "appeal_list");
        Params.put("token", UserHelper.get().getToken());
        post("https://api.crane.example/api/mywawa/api", Params, ApplyListBean.class, callback);
    }

    /**
     * 上传友盟推送token，未登录或token为空时不上传
     *
     * @param umengPushToken
     */
    public void setUmengPushToken(String umengPushToken, HttpProtocol.Callback<BaseBean> callback) {
        // Token and uid are read once into locals so the emptiness check and the values sent come
        // from the same read.
        String userToken = UserHelper.get().getToken();
        String uid = UserHelper.get().getId();


        // TextUtils.isEmpty is true for null or zero-length text; if any of the three is empty the
        // method returns without sending and without invoking callback, so callers get no reply at
        // all in that case.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(umengPushToken)) {
            return;
        }


        HttpParams Params = new HttpParams();
        Params.put("token", userToken);
        Params.put("uid", uid);
        // Wraps the push token in a JSON object for the same updateFields service saveInfo uses;
        // for example a push token "abc" becomes the fields value {"androidtoken":"abc"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("androidtoken", umengPushToken);
        Params.put("fields", jsonObject.toString());

        post("https://api.crane.example/api/public/?service=user.updateFields", Params, BaseBean.class, callback);

    }
}
