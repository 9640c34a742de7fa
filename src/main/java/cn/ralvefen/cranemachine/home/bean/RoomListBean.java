/*
 * Models the reply that lists the rooms of one item type: a code, a message and a list of rooms.
 * Each DataBean serves the RoomItem getters from its own fields.
 */
package cn.ralvefen.cranemachine.home.bean;

import cn.ralvefen.cranemachine.home.bean.intfc.RoomItem;

import java.util.List;

public class RoomListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * getStatus returns the raw int from the reply, and callers compare it with the RoomItem
     * status constants.
     */
    public static class DataBean implements RoomItem{

        public String room_id;
        public String gifticon;
        public String giftname;
        public int spendcoin;
        public int status;
        public String label;
        public String wawa_type_id;
        public int wait_nums;

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public String getCover() {
            return gifticon;
        }

        @Override
        public String getName() {
            return giftname;
        }

        @Override
        public int getDiamond() {
            return spendcoin;
        }
    }
}
