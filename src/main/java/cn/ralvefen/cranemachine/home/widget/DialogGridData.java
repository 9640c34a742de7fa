/*
 * Immutable grid dialog item holding an int image value and a display name.
 */
package cn.ralvefen.cranemachine.home.widget;

/**
 * 网格弹窗(SelectGrideDialog)的一项:图标和名称
 */
public class DialogGridData {
    private final int mImg;
    private final String mName;

    public DialogGridData(int img, String name) {
        mImg = img;
        mName = name;
    }

    public int getImg() {
        return mImg;
    }

    public String getName() {
        return mName;
    }
}
