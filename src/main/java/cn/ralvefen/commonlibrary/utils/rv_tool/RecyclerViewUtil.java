/*
 * Small RecyclerView setup helpers for dividers and nested scrolling.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * 按布局方向加上默认分割线
     */
    public static void setDefaultDivider(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // The divider's orientation comes from the layout manager so it matches the list; each
        // call adds one more decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    }

    /**
     * 嵌套在可滚动的父布局里时关闭自身的嵌套滚动
     */
    public static void setNestedScrolling(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }
}
