/*
 * Shows the details of a room's prize: a list of images fed to WawaDetailAdapter and a price row
 * whose text and visibility depend on what the prize can be converted to. onViewCreated sets up
 * the list and calls setConvertText with no convert value, which sets the row's state before any
 * data arrives. setWawaDetail, part of GameContract.WawaDetailView, moves to the UI thread and
 * then updates both the price row and the image list from one RoomInfoBean.Info.
 */
package cn.ralvefen.cranemachine.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.game.GameContract;
import cn.ralvefen.cranemachine.game.adapter.WawaDetailAdapter;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.utils.helper.ConvertHelper;

public class WawaDetailFragment extends BaseFragment implements GameContract.WawaDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_convert)
    TextView mTvConvert;
    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;

    private WawaDetailAdapter mAdapter;

    public static WawaDetailFragment newInstance() {
        return new WawaDetailFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        setConvertText(null, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wawa_detail;
    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new WawaDetailAdapter(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * ConvertHelper turns convertText into a value. The gift check comes before the coin check, so
     * when both hold, the gift text shows and the number is hidden. num is displayed only in the
     * coin case, and when neither holds, the whole price row is hidden.
     */
    private void setConvertText(String convertText, int num) {
        int value = ConvertHelper.str2value(convertText);
        boolean canToCoin = ConvertHelper.canToCoin(value);
        boolean canToGift = ConvertHelper.canToGift(value);

        if (canToGift) {
            mTvConvert.setText(R.string.ke_duihuang_lipin);
            mTvPrice.setVisibility(View.GONE);
            mLayoutPrice.setVisibility(View.VISIBLE);
        } else if (canToCoin) {
            mTvConvert.setText(R.string.ke_duihuang_wawabi);
            mTvPrice.setText(String.valueOf(num));
            mTvPrice.setVisibility(View.VISIBLE);
            mLayoutPrice.setVisibility(View.VISIBLE);
        } else {
            mLayoutPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWawaDetail(final RoomInfoBean.Info roomInfo) {
        // The update is skipped when the fragment is not attached and getActivity returns null.
        // runOnUiThread lets callers on background threads deliver room info safely to the views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // needcoin appears as the price only when the convert value allows coins but
                    // not gifts.
                    setConvertText(roomInfo.convert, roomInfo.needcoin);

                    mAdapter.setNewData(roomInfo.img);
                }
            });
        }
    }
}
