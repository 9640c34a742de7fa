/*
 * Shows a screen where the user exchanges items from a gift list. onCreate loads a header image
 * and sets up the list and its adapter. getData then fetches a second image with its text, and the
 * gift list. initEvent wires the actions: each row's exchange callback sends the item id to
 * exchangeDiamond. Success opens a small dialog with a close icon, a -1 failure opens
 * ExchangeFailDialog, and any other failure shows the server message. The title bar's right text
 * opens ExchangeNotesActivity.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.activity.HomeActivity;
import cn.ralvefen.cranemachine.mine.adapter.ExchangeGitAdapter;
import cn.ralvefen.cranemachine.mine.bean.GetGiftListBean;
import cn.ralvefen.cranemachine.mine.bean.GetKnowBean;
import cn.ralvefen.cranemachine.mine.bean.KnowBean;
import cn.ralvefen.cranemachine.mine.interfaces.ExchangeFailListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.ExchangeFailDialog;

public class ExchangeCoinsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.img_exchange)
    ImageView mImgExchange;
    /**
     * Holds the content text from the getKnow response; it stays null until that request succeeds
     * with a non-null body.
     */
    private String mContent;
    private ExchangeGitAdapter mAdapter;
    @BindView(R.id.title_img)
    ImageView mTitleImg;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_excheange_git;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        // Fills mTitleImg from the ExchangeKnow response; a failure only shows the message and
        // leaves the image as the layout set it.
        MineNetWorkHttp.get().ExchangeKnow(new HttpProtocol.Callback<GetKnowBean>() {
            @Override
            public void onSuccess(GetKnowBean getKnowBean) {

                GlideUtil.loadImg(ExchangeCoinsActivity.this,getKnowBean.data.pic,mTitleImg);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });

        // The adapter is created and attached before getData and initEvent run, because the list
        // callback and the listener registration both dereference mAdapter.
        mAdapter = new ExchangeGitAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAdapter(mAdapter);
        RecyclerViewUtil.setDefaultDivider(mRv, linearLayoutManager);


        getData();
        initEvent();
    }

    public void getData(){
        MineNetWorkHttp.get().getKnow(new HttpProtocol.Callback<KnowBean>() {
            @Override
            public void onSuccess(KnowBean knowBean) {
                // A null body skips both the image load and the mContent update, so mContent keeps
                // its earlier value.
                if (knowBean!=null){
                    GlideUtil.loadImg(ExchangeCoinsActivity.this,knowBean.data.pic,mImgExchange);
                    mContent = knowBean.data.content;
                }


            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });

        MineNetWorkHttp.get().giftConverList(new HttpProtocol.Callback<GetGiftListBean>(){

            @Override
            public void onSuccess(GetGiftListBean getGiftListBean) {

                // An empty list still reaches the adapter here before the hint toast, so no
                // earlier rows are left showing.
                mAdapter.setNewData(getGiftListBean.data);
                if (getGiftListBean.data.size()==0){
                    showToast("暂无记录,赶紧去兑换吧!");
                }


            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });

    }


        public void   initEvent(){

            mAdapter.setExchangeGiftLsitener(new ExchangeGitAdapter.ExchangeGiftListener(){

                @Override
                public void exchange(GetGiftListBean.DataBean item, int positon) {

                    // Only item.id goes to the server; the position argument is not used by the
                    // request.
                    MineNetWorkHttp.get().exchangeDiamond(item.id, new HttpProtocol.Callback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            showSuceessDialog();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            // code -1 means the exchange was refused, offer the fail dialog
                            if (code==-1){
                                showFailDialog();
                            }else{
                                showToast(e.getMessage());
                            }

                        }
                    });


                }
            });

            // rightText is a view exposed by TitleBar; tapping it opens the list of past
            // exchanges.
            mTitleBar.rightText.  setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   startActivity( ExchangeNotesActivity.class);
                }
            });






        }

    private void showFailDialog() {
        ExchangeFailDialog  exchangeFailDialog=new ExchangeFailDialog(this);
       exchangeFailDialog.show();
        exchangeFailDialog.  setListener(new ExchangeFailListener() {
            @Override
            public void exchangeFail() {
                // Choosing the dialog's action opens HomeActivity and finishes this screen, so
                // pressing back does not return here.
                startActivity(HomeActivity.class);
                finish();
            }
        });


    }

    private void showSuceessDialog() {
        // Inflated with a null root, so any layout params on the XML root are ignored and the
        // dialog decides the size.
        View view = getLayoutInflater().inflate(R.layout.exchange_success,null);

        ImageView close=view.findViewById(R.id.candle);

        // dialog is final so the close listener below can capture it; the candle icon is the only
        // close action this code adds.
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.CommonDialogStyle)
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




}
