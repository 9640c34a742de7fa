/*
 * Lets the user pick dolls to give to another user and sends the gift over the network. The caller
 * must pass the recipient with getUserInfo before the dialog is first shown, because onCreate
 * fills the header from it. The giftable list comes through setNewData only after that, since the
 * adapter is built in onCreate. The adapter reports each plus or minus tap back through the
 * ChangeCoinListener callbacks, which update the shown counter, while the per-doll counts stay on
 * the adapter's beans until sureSend reads them.
 */
package cn.ralvefen.cranemachine.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.bean.AudienceDetailBean;
import cn.ralvefen.cranemachine.home.bean.CansendBean;
import cn.ralvefen.cranemachine.mine.adapter.DialogSendGitAdapter;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;

import java.util.List;

public class DialogSendGift extends Dialog implements View.OnClickListener, ChangeCoinListener {

    private RecyclerView mRecyclerView;
    private DialogSendGitAdapter mAdapter;
    private ImageView delect, heading, sex, show;
    private TextView name, id, exchange, cansend_number;
    /**
     * Net count of plus taps minus minus taps since the last setNewData, shown in cansend_number;
     * it counts taps, not coins.
     */
    private int sandNumber = 0;
    private Context mContext;
    /**
     * Recipient set by getUserInfo; initData reads it for the header and sureSend reads it again
     * for the target user id.
     */
    private AudienceDetailBean userinfo;
    private EditText suggest;

    public DialogSendGift(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_gift);
        getView();
        initData();
    }

    /**
     * Finds the views of dialog_send_gift and sends taps on the exchange text and the close image
     * to onClick; it must run after setContentView, or every lookup returns null.
     */
    public void getView() {
        mRecyclerView = findViewById(R.id.rv);
        name = findViewById(R.id.name);
        id = findViewById(R.id.id);
        heading = findViewById(R.id.heading);
        sex = findViewById(R.id.sex);
        exchange = findViewById(R.id.tv_exchange);
        cansend_number = findViewById(R.id.cansend_number);
        delect = findViewById(R.id.img_delect);
        suggest = findViewById(R.id.et_suggest);

        exchange.setOnClickListener(this);
        delect.setOnClickListener(this);
    }

    /**
     * Fills the nickname, the "(ID:…)" label, the round avatar and the sex icon from userinfo. Sex
     * "1" and "2" each pick an icon; any other value leaves the image as the layout set it.
     */
    private void initData() {

        name.setText(userinfo.data.user_nicename);
        id.setText("(ID:" + userinfo.data.user_id + ")");
        GlideUtil.loadCircleImg(mContext, userinfo.data.avatar, heading);
        switch (userinfo.data.sex) {
            case "1":
                sex.setImageResource(R.mipmap.ic_man);
                break;
            case "2":
                sex.setImageResource(R.mipmap.ic_lady);
                break;
        }

        getCanSendList();
    }

    /**
     * Creates the adapter and registers this dialog as its tap listener, so the list stays empty
     * until setNewData supplies rows.
     */
    private void getCanSendList() {
        mAdapter = new DialogSendGitAdapter(mContext, mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLsitener(this);
    }

    @Override
    public void subtract(int needcoin, ImageView subtract) {
        sandNumber--;
        cansend_number.setText(sandNumber + "");
    }

    @Override
    public void add(int needcoin, ImageView add) {
        sandNumber++;
        cansend_number.setText(sandNumber + "");
    }


    @Override
    public void show() {
        super.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                sureSend();
                break;
            case R.id.img_delect:
                dismiss();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void sureSend() {
        String message = suggest.getText().toString().trim();
        String user_id = userinfo.data.user_id;

        List<? extends CansendBean.DataBean> data = mAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (CansendBean.DataBean bean : data) {
            if (bean.checkCount > 0) {
                builder.append(bean.wawa_id + ":" + bean.checkCount + ",");
            }
        }
        if (builder.length() == 0) {
            ToastUtil.show(mContext, "请选择需要赠送的娃娃");
            return;
        }
        // Drops the trailing comma, so "12:2,15:1," becomes "12:2,15:1".
        String sendWawa = builder.substring(0, builder.length() - 1);


        // The waiting dialog stays up for the whole request, and each callback closes it together
        // with this dialog.
        WaitingDialog waitingDialog = new WaitingDialog(mContext);
        waitingDialog.setMessage(mContext.getResources().getString(R.string.wait));
        waitingDialog.create();
        waitingDialog.show();

        CommonProto.get().sendChild(sendWawa, user_id, message, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                waitingDialog.dismiss();
                dismiss();
                // On success the list is redrawn from the adapter's current beans before the
                // success popup appears.
                mAdapter.notifyDataSetChanged();
                showSuceessDialog();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                waitingDialog.dismiss();
                dismiss();
                ToastUtil.show(mContext, e.getMessage());
            }
        });
    }

    /**
     * Builds the success popup from dialog_exchange_success; its candle image is wired after show,
     * and tapping it closes only that popup.
     */
    private void showSuceessDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_exchange_success, null);
        ImageView close = view.findViewById(R.id.candle);
        AlertDialog dialog = new AlertDialog
                .Builder(mContext, R.style.CommonDialogStyle)
                .setView(view)
                .create();
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only stores the bean; call it before the first show, since initData reads it during
     * onCreate.
     */
    public void getUserInfo(AudienceDetailBean audienceDetailBean) {
        userinfo = audienceDetailBean;
    }

    /**
     * Needs onCreate to have run first, because mAdapter is created there.
     */
    public void setNewData(CansendBean canSend) {
        mAdapter.setNewData(canSend.data);
        // Fresh data carries no choice, so the shown count starts again from 0.
        sandNumber = 0;
        cansend_number.setText("0");
    }
}
