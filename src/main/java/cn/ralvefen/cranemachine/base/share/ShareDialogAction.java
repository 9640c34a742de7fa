/*
 * Implemented by screens that can show a share dialog for a URL.
 */
package cn.ralvefen.cranemachine.base.share;

/**
 * 能弹出分享对话框的界面
 */
public interface ShareDialogAction {
    void showShareDialog(String url);
}
