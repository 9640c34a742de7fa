package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.view.View;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * Ships the dolls of the "sendNumber" extra ("wawa_id:count,...", from CanSendDialog) to an
 * address picked as in DeliveryAddressActivity, with an optional note. Answers RESULT_OK when sent.
 */
public class SendWawaAddressActivity extends DeliveryAddressActivity {

    private String wawaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wawaList = getIntent().getStringExtra("sendNumber");
    }

    @Override
    public void onClick(View view) {
        // Picking the address, and asking for one while none is picked, stay as in the parent.
        if (view.getId() != R.id.sure || item == null) {
            super.onClick(view);
            return;
        }
        MineNetWorkHttp.get().SendWawaAdress(wawaList, item.addr_id, editText.getText().toString(), new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast(baseBean.msg);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
