/*
 * Contract for a room entry, implemented by RoomListBean.DataBean. It uses the same five status
 * values as HomeItem, and a source-only IntDef checks the ints returned from getStatus.
 */
package cn.ralvefen.cranemachine.home.bean.intfc;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RoomItem {
    int STATUS_ONLINE = 0;
    int STATUS_ADD = 1;
    int STATUS_MAINTENANCE = 2;
    int STATUS_GAMING = 3;
    int STATUS_OFFLINE = 4;
    @RoomItem.Status
    int getStatus();

    String getCover();

    String getName();

    int getDiamond();

    @IntDef({STATUS_ADD, STATUS_ONLINE, STATUS_MAINTENANCE, STATUS_GAMING, STATUS_OFFLINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }
}
