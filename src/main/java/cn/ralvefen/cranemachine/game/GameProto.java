/*
 * Wraps the room API as a lazily created singleton HTTP client. Every request posts to one
 * endpoint and names its operation in api_name. Each request also sends room_id and the current
 * user's token, which is read from UserHelper at call time rather than cached. Most operations
 * come in two forms: one takes a callback through post, the other returns an Observable through
 * rxPost. exit_room discards its result, and room_video_upload sends a file.
 */
package cn.ralvefen.cranemachine.game;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.http.WrapHttpProtocol;
import cn.ralvefen.cranemachine.game.bean.RoomHistoryBean;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.bean.StartGameBean;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;

public class GameProto extends WrapHttpProtocol {

    /**
     * One shared endpoint for all room calls. The operation is chosen by the api_name parameter,
     * not by the path.
     */
    private static final String PATH_ROOM = "https://cranegame.example/api/room/api";

    private GameProto() {
    }

    /**
     * Uses the holder idiom: the instance is created on first call, and JVM class initialisation
     * makes creation happen once even across threads.
     */
    public static GameProto get() {
        return InstanceHolder.sProtocol;
    }

    private static class InstanceHolder {
        private static final GameProto sProtocol = new GameProto();
    }

    /**
     * 获取房间基本信息
     */
    public void room_info(String roomId, HttpProtocol.Callback<RoomInfoBean> callback) {
        // The token is read on every call, so a request made after logout or token refresh uses
        // whatever UserHelper holds at that moment.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_info");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        post(PATH_ROOM, httpParams, RoomInfoBean.class, callback);
    }

    /**
     * 获取房间基本信息
     */
    public Observable<RoomInfoBean> rx_room_info(String roomId) {
        // Same parameters as room_info. The request presumably runs only when the Observable is
        // subscribed, which depends on how rxPost is implemented.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_info");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        return rxPost(PATH_ROOM, httpParams, RoomInfoBean.class);
    }

    /**
     * 获取房间游戏历史
     */
    public void room_history(String roomId, HttpProtocol.Callback<RoomHistoryBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_history");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        post(PATH_ROOM, httpParams, RoomHistoryBean.class, callback);
    }

    /**
     * 获取房间游戏历史
     */
    public Observable<RoomHistoryBean> rxRoomHistory(String roomId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_history");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        return rxPost(PATH_ROOM, httpParams, RoomHistoryBean.class);
    }

    /**
     * 修改房间排队
     */
    public void roomwait_edit(String roomId, HttpProtocol.Callback<BaseBean> callback) {
        // Carries no flag or value, only the room and token, so the server decides how the queue
        // state changes.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "roomwait_edit");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        post(PATH_ROOM, httpParams, BaseBean.class, callback);
    }

    /**
     * 用户游戏开始
     */
    public void room_game_start(String roomId, HttpProtocol.Callback<StartGameBean> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_game_start");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        post(PATH_ROOM, httpParams, StartGameBean.class, callback);
    }

    /**
     * 用户游戏开始
     */
    public Observable<StartGameBean> rx_room_game_start(String roomId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_game_start");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        return rxPost(PATH_ROOM, httpParams, StartGameBean.class);
    }

    /**
     * 用户游戏操作指令推送
     */
    public void room_game_cmd(String roomId, Cmd cmd, HttpProtocol.Callback<BaseBean> callback) {
        // Adds a client timestamp in milliseconds alongside the command code from cmd.getCmd().
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_game_cmd");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("cmd", cmd.getCmd());
        httpParams.put("timestamp", System.currentTimeMillis());
        post(PATH_ROOM, httpParams, BaseBean.class, callback);
    }

    /**
     * 用户游戏操作指令推送
     */
    public Observable<BaseBean> rx_room_game_cmd(String roomId, Cmd cmd) {
        // Unlike the callback form, this variant sends no timestamp parameter.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_game_cmd");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        httpParams.put("cmd", cmd.getCmd());
        return rxPost(PATH_ROOM, httpParams, BaseBean.class);
    }

    /**
     * 用戶退出房間
     */
    public void exit_room(String roomId) {
        // Fire-and-forget: both callback methods are empty, so neither success nor failure reaches
        // the caller.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "exit_room");
        httpParams.put("room_id", roomId);
        httpParams.put("token", UserHelper.get().getToken());
        post(PATH_ROOM, httpParams, BaseBean.class, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    /**
     * 视频文件上传
     * @param roomId 房间号
     * @param gameId 游戏记录 id
     * @param file 要上传的视频文件
     */
    public Observable<BaseBean> room_video_upload(String roomId, String gameId, File file) {

        // Logs the ids and the file path through File.toString before building the request.
        LogPlus.e("上传文件,room_id=" + roomId + ",game_id=" + gameId + ",file=" + file);
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "room_video_upload");
        httpParams.put("room_id", roomId);
        httpParams.put("game_id", gameId);
        httpParams.put("token", UserHelper.get().getToken());
        // OkGo HttpParams stores a File value as a file part, so this request is sent as a
        // multipart upload.
        httpParams.put("video", file);
        return rxPost(PATH_ROOM, httpParams, BaseBean.class);
    }


}
