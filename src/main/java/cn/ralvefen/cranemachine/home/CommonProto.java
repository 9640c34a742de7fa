/*
 * Singleton client that assembles form parameters for home, room, audience, donation and settings
 * requests and passes each to the inherited post, together with the bean class the reply should
 * map to and the caller's callback. Most requests share a few endpoints and are told apart by the
 * api_name parameter. Every method but homeHot attaches the token read from UserHelper at the
 * moment of the call, so a request made before sign-in sends whatever getToken returns then. No
 * method validates its arguments or keeps state between calls.
 */
package cn.ralvefen.cranemachine.home;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.http.WrapHttpProtocol;
import cn.ralvefen.cranemachine.home.bean.AudienceDetailBean;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;
import cn.ralvefen.cranemachine.home.bean.AudienceWawaBean;
import cn.ralvefen.cranemachine.home.bean.CansendBean;
import cn.ralvefen.cranemachine.home.bean.GetKeywordBean;
import cn.ralvefen.cranemachine.home.bean.GetQuickBean;
import cn.ralvefen.cranemachine.home.bean.HomeHotBean;
import cn.ralvefen.cranemachine.home.bean.IndexListBean;
import cn.ralvefen.cranemachine.home.bean.NewNoticeBean;
import cn.ralvefen.cranemachine.home.bean.RoomListBean;
import cn.ralvefen.cranemachine.home.bean.ServiceSwitchBean;
import cn.ralvefen.cranemachine.mine.bean.PersonServiceBean;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

public class CommonProto extends WrapHttpProtocol {

    /**
     * Private, so the only instance is the one InstanceHolder builds.
     */
    private CommonProto() {
    }

    /**
     * Holder idiom: sProtocol is created the first time get touches this class, not when
     * CommonProto itself is loaded.
     */
    private static class InstanceHolder {
        private static final CommonProto sProtocol = new CommonProto();
    }

    public static CommonProto get() {
        return InstanceHolder.sProtocol;
    }


    /**
     * 首页列表
     */
    public void indexList(int page, int size, HttpProtocol.Callback<IndexListBean> callback) {
        // page and size are sent unchecked, so keeping them in a sensible range is the caller's
        // job.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "index");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("page", page);
        httpParams.put("size", size);
        post("https://claw.example/api/mywawa/api", httpParams, IndexListBean.class, callback);
    }

    /**
     * 房间列表
     */
    public void roomList(String wawaTypeId, int page, int size, HttpProtocol.Callback<RoomListBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room");
        // wawaTypeId is sent as given, with no null or empty check, alongside the same token and
        // paging fields as indexList.
        httpParams.put("wawa_type_id", wawaTypeId);
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("page", page);
        httpParams.put("size", size);
        post("https://claw.example/api/mywawa/api", httpParams, RoomListBean.class, callback);
    }


    /**
     * 主页热门列表
     */
    public void homeHot(HttpProtocol.Callback<HomeHotBean> callback) {
        // Passes null instead of HttpParams, so neither token nor api_name is sent; the service is
        // picked by the query string alone.
        post("https://claw.example/api/public/?service=Home.getHot", null, HomeHotBean.class, callback);
    }

    /**
     * 获取最新信息
     */
    public void get_new_notice(HttpProtocol.Callback<NewNoticeBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "get_new_notice");
        httpParams.put("token", UserHelper.get().getToken());
        post("https://claw.example/api/notice/api", httpParams, NewNoticeBean.class, callback);
    }

    /**
     * 观众列表
     */
    public void game_audience(String roomId, HttpProtocol.Callback<AudienceListBean> callback) {
        // Unpaged form of the overload below: the same api_name, token and room_id, minus page and
        // size.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "game_audience");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("room_id", roomId);
        post("https://claw.example/api/mywawa/api", httpParams, AudienceListBean.class, callback);
    }

    /**
     * 观众列表 分页加载
     */
    public void game_audience(int page,int size,String roomId, HttpProtocol.Callback<AudienceListBean> callback) {
        // Adds page and size to the request above; both overloads map the reply to
        // AudienceListBean, so callers handle either result the same way.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "game_audience");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("room_id", roomId);
        httpParams.put("page",page);
        httpParams.put("size",size);
        post("https://claw.example/api/mywawa/api", httpParams, AudienceListBean.class, callback);
    }


    /**
     * 观众信息
     */
    public void audience_detail(String user_id, HttpProtocol.Callback<AudienceDetailBean> callback) {
        // audience_detail and audience_wawa differ only in api_name and result bean; both identify
        // the viewer by user_id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "audience_detail");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("user_id", user_id);
        post("https://claw.example/api/mywawa/api", httpParams, AudienceDetailBean.class, callback);
    }

    /**
     * 观众娃娃
     */
    public void audience_wawa(String user_id, HttpProtocol.Callback<AudienceWawaBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "audience_wawa");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("user_id", user_id);
        post("https://claw.example/api/mywawa/api", httpParams, AudienceWawaBean.class, callback);
    }

    /**
     * 发送预设文案
     */
    public void sendPersonService(String room_id, String service_text_id, HttpProtocol.Callback<BaseBean> callback) {
        // Goes to the room endpoint with both ids sent as given; the reply maps to the plain
        // BaseBean, like sendChild.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_game_service");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("room_id", room_id);
        httpParams.put("service_text_id", service_text_id);
        post("https://claw.example/api/room/api", httpParams, BaseBean.class, callback);
    }

    /**
     * 获取预设文案列表
     */
    public void getPersonServiceList(HttpProtocol.Callback<PersonServiceBean> callback) {
        // Sends only api_name and token, so the list returned depends on the signed-in user alone.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_service_text");
        httpParams.put("token", UserHelper.get().getToken());
        post("https://claw.example/api/room/api", httpParams, PersonServiceBean.class, callback);
    }

    /**
     * Shares its endpoint with sendChild and identifies the user only by the token.
     */
    public void canSendList(HttpProtocol.Callback<CansendBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "my_donation_wawa");
        httpParams.put("token", UserHelper.get().getToken());
        post("https://claw.example/api/mywawa/api", httpParams, CansendBean.class, callback);
    }

    /**
     * w_list is forwarded as one string, so any list encoding is up to the caller; msg and
     * to_user_id are not checked for null or empty.
     */
    public void sendChild(String w_list, String to_user_id, String msg, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "donation_wawa");
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("w_list", w_list);
        httpParams.put("to_user_id", to_user_id);
        httpParams.put("msg", msg);
        post("https://claw.example/api/mywawa/api", httpParams, BaseBean.class, callback);
    }

    /**
     * 快捷充值
     */
    public void get_quick(HttpProtocol.Callback<GetQuickBean> callback) {
        // get_quick and get_keyword share this endpoint and send only api_name and token.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "get_quick");
        httpParams.put("token", UserHelper.get().getToken());
        post("https://claw.example/api/set/api",httpParams,GetQuickBean.class,callback);
    }

    /**
     * Uses the same endpoint as the preset-text requests, chosen by api_name get_service_switch.
     */
    public void get_service_switch(HttpProtocol.Callback<ServiceSwitchBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "get_service_switch");
        httpParams.put("token", UserHelper.get().getToken());
        post("https://claw.example/api/room/api",httpParams,ServiceSwitchBean.class,callback);
    }

    /**
     * 获取搜索热词
     */
    public void get_keyword(HttpProtocol.Callback<GetKeywordBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","get_keyword");
        httpParams.put("token",UserHelper.get().getToken());
        post("https://claw.example/api/set/api",httpParams,GetKeywordBean.class,callback);
    }
}
