/*
 * Room-info response whose data is an Info. Info and both nested player and game beans implement
 * Serializable, so the whole object graph can travel as one Intent extra. Java serialization
 * requires every nested non-transient field type to be serializable too.
 */
package cn.ralvefen.cranemachine.game.bean;

import java.io.Serializable;
import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 房间信息。Info 作为 Intent 的 Serializable extra 传递。
 */
public class RoomInfoBean extends BaseBean {

    public Info data;

    public static class Info implements Serializable {

        public String id;
        public int spendcoin;
        public String bgmusic;
        public String audio_push;
        public String audio_pull;
        public String video1_pull;
        public String video2_pull;
        /**
         * 1 轮到我, >=2 已预约, 0 未排队
         */
        public int my_wait_rownum;
        public int all_wait_num;
        public int front_wait_num;
        /**
         * 当前玩家, 没人玩时为 null
         */
        public NowUserBean now_user;
        /**
         * 当前游戏, 没人玩时为 null
         */
        public NowGameBean now_game;
        public String giftname;
        public String gifticon;
        public String convert;
        public int needcoin;
        /**
         * Serializing Info also serializes this list, which succeeds only when the concrete list
         * implementation held here is serializable, as ArrayList is.
         */
        public List<String> img;
    }

    public static class NowUserBean implements Serializable {
        public String id;
        public String user_nicename;
        public String avatar;
    }

    public static class NowGameBean implements Serializable {
        public String id;
        /**
         * 开始时间, 秒
         */
        public long ctime;
    }
}
