/*
 * Pairs the current player's id, name and avatar with the id of the game being played. It is built
 * either from room info or from a start-game chat message. The room-info route returns null when
 * nobody is playing.
 */
package cn.ralvefen.cranemachine.game.model;

import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;

/**
 * 房间里正在玩的人和他的这一局
 */
public class GamePlayer {
    public String id;
    public String gameId;
    public String name;
    public String avatar;

    public GamePlayer(String id, String gameId, String name, String avatar) {
        this.id = id;
        this.gameId = gameId;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * @return 没有人在玩时为 null
     */
    public static GamePlayer from(RoomInfoBean.NowUserBean user, RoomInfoBean.NowGameBean game) {
        // Either half missing means no game is in progress, so the method returns null rather than
        // a partly filled player.
        if (user == null || game == null) {
            return null;
        }
        return new GamePlayer(user.id, game.id, user.user_nicename, user.avatar);
    }

    /**
     * 开始游戏的消息
     */
    public static GamePlayer from(TextMsg msg) {
        // Copies the message fields as they are, with no null check on msg or on its fields.
        return new GamePlayer(msg.user_id, msg.game_id, msg.name, msg.avatar);
    }

    @Override
    public String toString() {
        return "GamePlayer{id=" + id + ", gameId=" + gameId + ", name=" + name + "}";
    }
}
