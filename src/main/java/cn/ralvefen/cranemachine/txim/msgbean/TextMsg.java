/*
 * Holds an IM text message that travels as Gson JSON. The factory methods set the type and only
 * the fields that type uses, leaving the rest null. Gson leaves null fields out of the JSON by
 * default, so each message carries only its own fields. toJson writes this object, and fromJson
 * reads it back, giving null for text that cannot be parsed into this shape.
 */
package cn.ralvefen.cranemachine.txim.msgbean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import cn.ralvefen.cranemachine.home.bean.NewNoticeBean;

/**
 * 房间/全局 IM 文本消息, 以 Gson JSON 放在一个 TIMTextElem 里传输
 * type: 1 聊天, 2 开始游戏, 3 进房, 4 离房, 5 预约(房间变化), 10 游戏结束, 11 轮到自己, 12 新公告
 */
public class TextMsg {
    /**
     * One shared Gson instance serves every message, since Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * Message kind, one of the numbers listed in the class comment; it decides which of the other
     * fields are filled.
     */
    public int type;
    public String user_id;
    public String room_id;
    public String game_id;
    public String name;
    public String avatar;
    public String message;
    /** "0" 失败, "1" 抓中 */
    public String success;
    public NewNoticeBean.DataBean new_notice;

    public String getNickName() {
        return name;
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /**
     * @return null if the text is not a TextMsg
     */
    public static TextMsg fromJson(String json) {
        try {
            // JSON with missing fields still parses, leaving those fields null and type 0. Plain
            // chat text that is not a JSON object throws a parse error, so the method returns
            // null.
            return GSON.fromJson(json, TextMsg.class);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static TextMsg newChatText(String userId, String nickname, String message) {
        TextMsg msg = new TextMsg();
        msg.type = 1;
        msg.user_id = userId;
        msg.name = nickname;
        msg.message = message;
        return msg;
    }

    public static TextMsg newPlayerText(String userId, String gameId, String name, String avatar) {
        TextMsg msg = new TextMsg();
        msg.type = 2;
        msg.user_id = userId;
        msg.game_id = gameId;
        msg.name = name;
        msg.avatar = avatar;
        return msg;
    }

    public static TextMsg newEnterLeaveRoomText(boolean enter, String userId) {
        TextMsg msg = new TextMsg();
        // One factory builds both room presence messages: enter true gives type 3, false gives
        // type 4.
        msg.type = enter ? 3 : 4;
        msg.user_id = userId;
        return msg;
    }

    public static TextMsg newAppointGameText(String userId, String roomId) {
        TextMsg msg = new TextMsg();
        msg.type = 5;
        msg.user_id = userId;
        msg.room_id = roomId;
        return msg;
    }
}
