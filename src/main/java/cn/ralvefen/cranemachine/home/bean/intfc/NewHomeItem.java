/*
 * Getters that IndexListBean.DataBean implements for the home grid: cover, diamond cost, name and
 * machine count.
 */
package cn.ralvefen.cranemachine.home.bean.intfc;

public interface NewHomeItem {

    String getCover();

    int getDiamond();

    String getName();

    int getMachineAmount();
}
