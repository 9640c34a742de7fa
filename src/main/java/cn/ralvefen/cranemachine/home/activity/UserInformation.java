/*
 * Shows one user's profile header and the list returned by audience_wawa, both keyed by the user
 * id carried in the launching intent. onCreate reads that id and wires the grid, the refresh
 * listener and the send-gift dialog. It then starts two independent requests: one fills the header
 * views and hands the profile to the dialog, the other fills the two-column grid. Pull-to-refresh
 * repeats only the list request, so the header is loaded once. Tapping an item's play control
 * opens PlayVodActivity with that item's video.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.adapter.UserInformationAdapter;
import cn.ralvefen.cranemachine.home.bean.AudienceDetailBean;
import cn.ralvefen.cranemachine.home.bean.AudienceWawaBean;
import cn.ralvefen.cranemachine.home.bean.CansendBean;
import cn.ralvefen.cranemachine.mine.widget.DialogSendGift;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class UserInformation extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)
    ImageView mImgShow;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.fragment)
    FrameLayout mFragment;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.catch_number)
    TextView mCatchNumber;
    @BindView(R.id.give_number)
    TextView mGiveNumber;
    @BindView(R.id.get_number)
    TextView mGetNumber;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.twinkLy)
    TwinklingRefreshLayout mTwinkLy;
    /**
     * Read from the "user_id" extra in onCreate; it is null when that extra is absent, and it is
     * passed unchanged to both requests.
     */
    private String mUserId;

    UserInformationAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mUserId = getIntent().getStringExtra("user_id");
        // initViews must run before the two requests because their callbacks write into mAdapter
        // and mDialogSendGift, which are created there.
        initViews();
        getUserDetail();
        getData();
    }

    /**
     * Stores the id under the same "user_id" key that onCreate reads; UserListActivity opens this
     * screen through this method.
     */
    public static Intent newIntent(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserInformation.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    private void initViews() {
        mAdapter = new UserInformationAdapter(this);
        mAdapter.setOnClickChildButtonListener(new UserInformationAdapter.OnClickChildButtonListener() {
            @Override
            public void onClickGive(int position) {

            }

            @Override
            public void onClickPlay(int position) {
                // A null item is ignored; otherwise the item's video field is handed to
                // PlayVodActivity.
                AudienceWawaBean.DataBean item = mAdapter.getItem(position);
                if (item != null)
                    startActivity(PlayVodActivity.newIntent(getActivity(), item.video));
            }
        });
        // Two cells per row.
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        mRv.setAdapter(mAdapter);
        // A refresh re-runs only getData, so the header keeps the values from the first load.
        mTwinkLy.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
        mDialogSendGift = new DialogSendGift(this);
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the sendable list again. show() runs right after the request is
                // issued, so the dialog opens before onSuccess passes the result to setNewData.
                CommonProto.get().canSendList(new HttpProtocol.Callback<CansendBean>() {
                    @Override
                    public void onSuccess(CansendBean cansendBean) {
                        mDialogSendGift.setNewData(cansendBean);
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                mDialogSendGift.show();
            }
        });
    }

    /**
     * Created in initViews. getUserDetail later gives it the viewed user's profile, and each send
     * tap gives it the sendable list.
     */
    DialogSendGift mDialogSendGift;

    private void getUserDetail() {
        CommonProto.get().audience_detail(mUserId, new HttpProtocol.Callback<AudienceDetailBean>() {
            @Override
            public void onSuccess(AudienceDetailBean audienceDetailBean) {
                // Besides filling the header, the whole response goes to the gift dialog so it
                // receives the viewed user's profile.
                loadUserDetail(audienceDetailBean.data);
                mDialogSendGift.getUserInfo(audienceDetailBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void loadUserDetail(AudienceDetailBean.DataBean detail) {
        GlideUtil.loadCircleImg(getActivity(), detail.avatar, mImgShow);
        mName.setText(detail.user_nicename);
        // The id is formatted through the q_id_q string resource rather than shown raw.
        mID.setText(getString(R.string.q_id_q, detail.user_id));
        mCatchNumber.setText(String.valueOf(detail.total));
        mGiveNumber.setText(String.valueOf(detail.ztotal));
        mGetNumber.setText(String.valueOf(detail.gtotal));
        // Only the exact string "1" selects the man icon; any other value, including null, shows
        // the lady icon.
        if ("1".equals(detail.sex))
            mImgSex.setImageResource(R.mipmap.ic_man);
        else
            mImgSex.setImageResource(R.mipmap.ic_lady);
    }

    public void getData() {
        CommonProto.get().audience_wawa(mUserId, new HttpProtocol.Callback<AudienceWawaBean>() {
            @Override
            public void onSuccess(AudienceWawaBean audienceWawaBean) {
                mAdapter.setNewData(audienceWawaBean.data);
                // Both callbacks call finishRefreshing so the pull indicator stops whether the
                // request succeeds or fails. A failure shows no toast, unlike getUserDetail, and
                // leaves the previous items in place.
                mTwinkLy.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mTwinkLy.finishRefreshing();
            }
        });
    }
}
