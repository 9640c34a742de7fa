/*
 * Models the JSON reply of the home index listing: a status code, a message and a list of item
 * types. Each DataBean serves the NewHomeItem getters from its own fields and is Parcelable, so it
 * can travel inside an Intent or Bundle.
 */
package cn.ralvefen.cranemachine.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralvefen.cranemachine.home.bean.intfc.NewHomeItem;

import java.util.List;

public class IndexListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * One item type on the home grid; getCover, getDiamond, getName and getMachineAmount return
     * gifticon, spendcoin, giftname and room_num.
     */
    public static class DataBean  implements NewHomeItem, Parcelable {

        public String wawa_type_id;
        public String giftname;
        public int spendcoin;
        public String gifticon;
        public String label;
        public int room_num;

        @Override
        public String getCover() {
            return gifticon;
        }

        @Override
        public int getDiamond() {
            return spendcoin;
        }

        @Override
        public String getName() {
            return giftname;
        }

        @Override
        public int getMachineAmount() {
            return room_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes strings and ints in a fixed sequence; a new field must be added at the
            // matching position in the Parcel constructor as well.
            dest.writeString(this.wawa_type_id);
            dest.writeString(this.giftname);
            dest.writeInt(this.spendcoin);
            dest.writeString(this.gifticon);
            dest.writeString(this.label);
            dest.writeInt(this.room_num);
        }

        public DataBean() {
        }

        /**
         * A Parcel is read back by position, so this must follow writeToParcel's order exactly;
         * any mismatch shifts every later value.
         */
        protected DataBean(Parcel in) {
            this.wawa_type_id = in.readString();
            this.giftname = in.readString();
            this.spendcoin = in.readInt();
            this.gifticon = in.readString();
            this.label = in.readString();
            this.room_num = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
