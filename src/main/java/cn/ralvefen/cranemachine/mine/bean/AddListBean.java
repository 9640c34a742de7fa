/*
 * Response holding the list of delivery addresses; each entry is Parcelable, so it can travel in
 * an Intent or Bundle, written and read back as five strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 收货地址列表
 */
public class AddListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        public String addr_id;
        public String username;
        public String mobile;
        /**
         * 省市区
         */
        public String addr;
        /**
         * 详细地址
         */
        public String addr_info;

        /**
         * Reads the fields in the exact order writeToParcel wrote them; adding or reordering a
         * field must change both methods together, or values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            addr_id = in.readString();
            username = in.readString();
            mobile = in.readString();
            addr = in.readString();
            addr_info = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addr_id);
            dest.writeString(username);
            dest.writeString(mobile);
            dest.writeString(addr);
            dest.writeString(addr_info);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild entries from a Parcel; newArray only allocates an empty array of
         * the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
