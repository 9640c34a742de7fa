/*
 * Backs any screen that offers social sharing: a fixed five-entry grid of platform icons and
 * labels is built when the activity is constructed, shown in a SelectGrideDialog, and a tapped
 * entry is turned into a Umeng web-link share. The tapped entry is mapped to a platform by
 * comparing its label against names. The share is then sent with the title, description and text
 * fields, which onCreate refreshes, and umShareListener receives the outcome. onActivityResult
 * forwards results to UMShareAPI so those callbacks can complete.
 */
package cn.ralvefen.cranemachine.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.share.ShareDialogAction;
import cn.ralvefen.cranemachine.home.widget.DialogGridData;
import cn.ralvefen.cranemachine.home.widget.SelectGrideDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享的基类Activiyt
 */

public abstract class BaseShareActivity extends BaseActivity implements ShareDialogAction {
    /**
     * Paired with names by index, so both arrays must keep the same length and order. initData
     * zips them, and shareItem picks the platform from a label's position in names.
     */
    int[] imgIds = new int[]{
            R.mipmap.ic_wechat,
            R.mipmap.ic_friend,
            R.mipmap.ic_qq,
            R.mipmap.ic_zone,
            R.drawable.umeng_socialize_sina,
    };
    String[] names = new String[]{"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    /**
     * Built during field initialization, which runs in declaration order. imgIds and names must
     * stay declared above this line, or initData would see null arrays.
     */
    List<DialogGridData> datas = initData();

    /**
     * These values apply only until onCreate runs. After that, titleString comes from the app_name
     * resource, so a share started earlier would use the hardcoded title.
     */
    private String titleString = "网络抓娃娃";
    private String contentString = "一款好玩懂你的游戏";
    private String shareText = "一款好玩懂你的游戏";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleString = getString(R.string.app_name);
        contentString = "一款好玩懂你的游戏";
        shareText = "一款好玩懂你的游戏";
    }

    /**
     * One grid entry per icon. If names is shorter than imgIds, this throws
     * ArrayIndexOutOfBoundsException during construction.
     */
    private List<DialogGridData> initData() {
        List<DialogGridData> datas = new ArrayList<>();
        for (int x = 0; x < imgIds.length; x++) {
            DialogGridData data = new DialogGridData(imgIds[x], names[x]);
            datas.add(data);
        }
        return datas;
    }

    /**
     * 显示分享dialog
     */
    public void shareDialog(ImageButton btnShare, final String url) {
        // Each call replaces the button's click listener, so only the most recent url is shared.
        // Every click builds and shows a fresh dialog.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SelectGrideDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes datas directly. This relies on the dialog listing
                        // exactly the items passed to show, in the same order.
                        shareItem(datas.get(position), url);
                    }
                }, datas);
            }
        });
    }

    @Override
    public void showShareDialog(final String url) {
        // Same flow as shareDialog but opens the dialog immediately, without waiting for a button
        // click.
        show(new SelectGrideDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareItem(datas.get(position), url);
            }
        }, datas);
    }

    /**
     * The dialog is always constructed but only shown while the activity is not finishing, which
     * avoids showing a window for a dying activity. The returned dialog may therefore never have
     * been shown.
     */
    private SelectGrideDialog show(SelectGrideDialog.SelectDialogListener listener, List<DialogGridData> items) {
        SelectGrideDialog dialog = new SelectGrideDialog(this, R.style.transparentFrameWindowStyle, listener, items);

        if (!isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    protected String getStrings(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Chooses the platform by matching the entry's label against names[0..3]. For example,
     * position 2 yields the entry labelled "QQ", which equals names[2], so the share goes to
     * SHARE_MEDIA.QQ. Every branch builds the same UMWeb from Url with the current title, logo
     * thumbnail and description.
     */
    protected void shareItem(DialogGridData data, String Url) {

        if (names[0].equals(data.getName())) {
            UMWeb web = new UMWeb(Url);
            web.setTitle(titleString);//标题
            web.setThumb(new UMImage(this, R.mipmap.app_logo ));  //缩略图
            web.setDescription(contentString);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(shareText)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (names[1].equals(data.getName())) {
            UMWeb web = new UMWeb(Url);
            web.setTitle(titleString);//标题
            web.setThumb(new UMImage(this, R.mipmap.app_logo ));  //缩略图
            web.setDescription(contentString);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareText)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (names[2].equals(data.getName())) {
            UMWeb web = new UMWeb(Url);
            web.setTitle(titleString);//标题
            web.setThumb(new UMImage(this, R.mipmap.app_logo ));  //缩略图
            web.setDescription(contentString);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withText(shareText)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (names[3].equals(data.getName())) {
            UMWeb web = new UMWeb(Url);
            web.setTitle(titleString);//标题
            web.setThumb(new UMImage(this, R.mipmap.app_logo ));  //缩略图
            web.setDescription(contentString);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withText(shareText)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else {
            // Any label matching none of the first four names lands here, including a null name,
            // because equals(null) is false. So an unknown entry is shared to SINA.
            UMWeb web = new UMWeb(Url);
            web.setTitle(titleString);//标题
            web.setThumb(new UMImage(this, R.mipmap.app_logo ));  //缩略图
            web.setDescription(contentString);//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(shareText)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // None of these callbacks changes UI or state; each one only writes to the log.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogPlus.e("分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            LogPlus.e("分享失败啦",throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogPlus.e("分享取消了");
        }
    };

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish a platform round trip. Without this line,
        // umShareListener would not be notified for platforms that return through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
