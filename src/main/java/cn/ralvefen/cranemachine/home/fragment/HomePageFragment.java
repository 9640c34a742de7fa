/*
 * Shows one page of home items as a two-column grid and opens the room list for the tapped item's
 * type. Hosts create it with newInstance, which stores the page index in the arguments that
 * onAttach reads. Data is pushed in through setNewData. A list that arrives before the view exists
 * is held in mDataBeans until initRecyclerView hands it to the adapter.
 */
package cn.ralvefen.cranemachine.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.home.activity.RoomListActivity;
import cn.ralvefen.cranemachine.home.adapter.NewHomeAdapter;
import cn.ralvefen.cranemachine.home.bean.IndexListBean;

import java.util.List;

public class HomePageFragment extends BaseFragment  {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private NewHomeAdapter<IndexListBean.DataBean> mHomeAdapter;
    Unbinder unbinder;
    private List<IndexListBean.DataBean> mDataBeans;
    private int mIndex;
    public static final int PAGE_LIMIT = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments returns null unless newInstance or setArgs ran first, so attaching a
        // fragment built with the bare constructor would throw here.
        mIndex = getArguments().getInt("index");
        // The adapter is created at attach time, before any view exists, so initRecyclerView and
        // the view-present branch of setNewData always find it ready.
        mHomeAdapter = new NewHomeAdapter<>(this);

        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The null check skips the launch when no item is found at the clicked position.
                // Otherwise the item's wawa_type_id selects which room list opens.
                IndexListBean.DataBean item = mHomeAdapter.getItem(position);
                if (item != null) {
                    startActivity(RoomListActivity.newIntent(getActivity(), item.wawa_type_id));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills mRecyclerView and mEmptyView before onViewCreated calls
        // initRecyclerView, which uses both.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields. After this, setNewData only stores
        // the list until a new view is created.
        unbinder.unbind();
    }

    public static HomePageFragment newInstance(int index) {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArgs(index);
        return fragment;
    }

    public void setArgs(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_sub_page;
    }



    private void initRecyclerView() {
        // Two spans give the two-column grid. The same span count goes to the decoration so that
        // it spaces the columns to match.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // One dimension is used for both spacing arguments, so horizontal and vertical gaps are
        // equal.
        int space = getResources().getDimensionPixelSize(R.dimen.normal_20dp);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(space, space, layoutManager.getSpanCount()));
        // Pushes any list stored before the view existed. mDataBeans is still null if no data has
        // arrived yet.
        mHomeAdapter.setNewData(mDataBeans);
        mRecyclerView.setAdapter(mHomeAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
    }

    public void setNewData(List<IndexListBean.DataBean> datas) {
        mDataBeans = datas;
        // the adapter is only refreshed once the view exists; otherwise initRecyclerView picks the data up
        if (mRecyclerView != null) {
            mHomeAdapter.setNewData(datas);
        }
    }

}
