/*
 * Shows one page of gifts in a list with an empty view, loads them once when the view is created,
 * and keeps a running list of the rows the user ticks. Each tick or untick updates that list and
 * then passes the whole list to the hosting MyGiftActivity, so the activity always sees this
 * page's current choice. The page's type is read from the arguments set in newInstance, so the
 * fragment must be created through it.
 */
package cn.ralvefen.cranemachine.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.mine.activity.MyGiftActivity;
import cn.ralvefen.cranemachine.mine.adapter.MyGiftAdapter;
import cn.ralvefen.cranemachine.mine.bean.ConvertListBean;
import cn.ralvefen.cranemachine.mine.bean.GiftDataBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of MyGiftActivity: the gifts of one type, whose picked rows go to
 * MyGiftActivity.getChoose.
 */
public class MyGiftFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the page type, read back when the request is
     * made.
     */
    private static final String TYPE = "type";
    /**
     * The same list object is passed to the activity on every change, so the activity holds a live
     * reference to it rather than a snapshot.
     */
    private final List<ConvertListBean.DataBean> mChoose = new ArrayList<>();

    public static MyGiftFragment newInstance(GiftDataBean giftDataBean) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, giftDataBean.status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_gift;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv);
        final MyGiftAdapter adapter = new MyGiftAdapter(this, getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        EmptyRecyclerView.bind(rv, view.findViewById(R.id.empty_view));
        adapter.setSelectedListener(new MyGiftAdapter.SelectedListener() {
            @Override
            public void selected(ConvertListBean.DataBean bean, int position, boolean check) {
                if (check) {
                    mChoose.add(bean);
                } else {
                    mChoose.remove(bean);
                }
                ((MyGiftActivity) getActivity()).getChoose(mChoose);
            }
        });
        // Requests this type with the fixed arguments "1" and "100"; no further request is made,
        // so the list is filled once.
        MineNetWorkHttp.get().getConvertList(getArguments().getString(TYPE), "1", "100", new HttpProtocol.Callback<ConvertListBean>() {
            @Override
            public void onSuccess(ConvertListBean convertListBean) {
                adapter.setNewData(convertListBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return; // the screen was left meanwhile
                showToast(e.getMessage());
            }
        });
    }
}
