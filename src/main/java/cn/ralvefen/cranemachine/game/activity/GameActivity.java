/*
 * Runs one crane-machine game room. It reads the room extras from the launching intent and builds
 * a GamePresenter around the room info and this activity. It then attaches a GameFragment as the
 * presenter's game view and shows result, countdown, throw-tip and leave dialogs whenever the
 * presenter calls the ActivityView methods. Pause, resume, destroy, back presses and phone call
 * state changes are all forwarded to the presenter. The screen-capture permission is requested for
 * the presenter, and the answer comes back through a one-shot callback that is held until
 * onActivityResult.
 */
package cn.ralvefen.cranemachine.game.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseShareActivity;
import cn.ralvefen.cranemachine.game.GameContract;
import cn.ralvefen.cranemachine.game.GamePresenter;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.dialog.CountDownDialog;
import cn.ralvefen.cranemachine.game.fragment.GameFragment;
import cn.ralvefen.cranemachine.home.widget.CatchFailureDialog;
import cn.ralvefen.cranemachine.home.widget.CatchSuccessDialog;
import cn.ralvefen.cranemachine.home.widget.ThrowTipDialog;
import cn.ralvefen.cranemachine.record.callback.RequestRecordCallback;
import cn.ralvefen.cranemachine.txim.manager.TXLoginMgr;

import java.lang.ref.WeakReference;

public class GameActivity extends BaseShareActivity implements GameContract.ActivityView {

    /**
     * Request code for the screen-capture prompt started in requestRecord; onActivityResult
     * matches on it to route the answer to the pending record callback.
     */
    public static final int REQUEST_RECORD = 233;
    /**
     * Intent extra keys written by newIntent and read back by parseIntent; both sides must use
     * these same constants.
     */
    private static final String ROOM_ID = "room_id";
    private static final String ROOM_INFO = "room_info";
    private static final String START_GAME = "start_game";

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.btn_service)
    ImageButton mBtnService;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.container_game)
    FrameLayout mContainerGame;

    /**
     * Created in onCreate from mInfo; every lifecycle, click and back handler below delegates to
     * it.
     */
    private GamePresenter mGamePresenter;

    private RoomInfoBean.Info mInfo;
    private GameFragment mGameFragment;

    private CatchSuccessDialog mCatchSuccessDialog;
    private CatchFailureDialog mCatchFailureDialog;
    private ThrowTipDialog mThrowTipDialog;
    private CountDownDialog mCountDownDialog;
    private AlertDialog mLeaveDialog;

    /**
     * Registered with the telephony service in onCreate and unregistered with LISTEN_NONE in
     * onDestroy.
     */
    private TXPhoneStateListener mPhoneListener;
    private TelephonyManager mTelephonyManager;

    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Set by requestRecord and cleared after the first matching result in onActivityResult, so
     * each request is answered at most once through this path.
     */
    private RequestRecordCallback mRecordCallback;

    private String mRoomId;
    /**
     * When true, onCreate schedules a play attempt 1000 ms after setup.
     */
    private boolean mStartGame;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter is built, because the presenter takes mInfo.
        parseIntent();
        mGamePresenter = new GamePresenter(mInfo, this);
        TXLoginMgr.getInstance().checkAutoLogin();

        // Needs mGamePresenter to exist already, since the fragment is handed to it as the game
        // view.
        initFragments(savedInstanceState);
        initDialogs();
        shareDialog(mBtnShare, "http://crane.example/share/html/share.html");
        mPhoneListener = new TXPhoneStateListener(mGamePresenter);
        mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // With LISTEN_CALL_STATE, the listener's onCallStateChanged fires on each call state
        // change and passes the state on to the presenter.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // MediaProjectionManager exists only from API 21, so on older versions this field stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        mGamePresenter.joinGroup();


        if (mStartGame) {
            // Posted through the base class handler rather than called directly, so tryStartPlay
            // runs 1000 ms after onCreate returns instead of during it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGamePresenter.tryStartPlay();
                }
            },1000);
        }
    }

    @Override
    protected void beforeSetContentView() {
        // The window flags are added before the content view is set, so the screen turns on and
        // stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.beforeSetContentView();
    }

    private void initDialogs() {
        mCountDownDialog = new CountDownDialog(this);
        mCatchSuccessDialog = new CatchSuccessDialog(this);
        mCatchFailureDialog = new CatchFailureDialog(this);
        mThrowTipDialog = new ThrowTipDialog(this);
    }

    /**
     * The null check covers mLeaveDialog, which stays null until showLeaveDialog first runs;
     * dismiss is called only on dialogs that are currently showing.
     */
    private void dismissDialogs(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGamePresenter.onDestroy();
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        // 停止计时器
        dismissDialogs(mCountDownDialog);
        // 抓取结果dialog
        dismissDialogs(mCatchSuccessDialog);
        dismissDialogs(mCatchFailureDialog);
        dismissDialogs(mThrowTipDialog);
        dismissDialogs(mLeaveDialog);
    }

    @TargetApi(21)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the screen-capture request is handled here; other request codes reach only the
        // super implementation.
        if (requestCode == REQUEST_RECORD) {
            MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            if (mRecordCallback != null)
                mRecordCallback.afterRequestRecord(resultCode == RESULT_OK, mediaProjection);
            // Cleared so that a later result cannot reach a callback meant for an earlier request.
            mRecordCallback = null;
        }
    }

    /**
     * The room id is stored both on its own and inside the serialized info; parseIntent reads the
     * plain id into mRoomId, which the service button passes on.
     */
    public static Intent newIntent(Context context, RoomInfoBean.Info info, boolean startGame) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(ROOM_ID, info.id);
        intent.putExtra(ROOM_INFO, info);
        intent.putExtra(START_GAME, startGame);
        return intent;
    }

    /**
     * Opens the room without auto-starting play; equivalent to passing false as startGame.
     */
    public static Intent newIntent(Context context, RoomInfoBean.Info info) {
        return newIntent(context, info, false);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra(ROOM_ID);
        mInfo = (RoomInfoBean.Info) intent.getSerializableExtra(ROOM_INFO);
        mStartGame = intent.getBooleanExtra(START_GAME, false);
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On restore, the fragment manager may already hold a GameFragment under its simple class
        // name tag. Reusing it keeps a second copy from being added. In either branch the
        // presenter receives the fragment before the commit.
        mGameFragment = null;
        if (savedInstanceState != null) {
            mGameFragment = (GameFragment) fragmentManager.findFragmentByTag(GameFragment.class.getSimpleName());
        }

        if (mGameFragment == null) {
            mGameFragment = new GameFragment();
            mGamePresenter.setGameView(mGameFragment);
            transaction.add(R.id.container_game, mGameFragment, GameFragment.class.getSimpleName());
        } else {
            mGamePresenter.setGameView(mGameFragment);
            transaction.show(mGameFragment);
        }

        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGamePresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGamePresenter.onResume();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled the press itself; only a false result
        // lets the default back behaviour run.
        if (!mGamePresenter.onBackPress())
            super.onBackPressed();
    }

    @OnClick({R.id.btn_back, R.id.btn_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Same rule as onBackPressed, except that finish() is called directly instead of
                // the default back handling.
                if (!mGamePresenter.onBackPress())
                    finish();
                break;
            case R.id.btn_service:
                // Passes the room id under "roomId", the key PersonServiceActivity reads when it
                // sends a request.
                Intent intent = new Intent(this,PersonServiceActivity.class);
                intent.putExtra("roomId",mRoomId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showSuccessDialog(String result, String imgUrl, String myCode, int second, CatchSuccessDialog.SuccessDialogListener listener) {
        mCatchSuccessDialog.showResult(result, imgUrl, myCode, second, listener);
    }

    @Override
    public void showFailedDialog(String myCode, int second, CatchFailureDialog.FailureDialogListener listener) {
        mCatchFailureDialog.showFailure(myCode, second, listener);
    }

    @Override
    public void showThrowDialog(int need, ThrowTipDialog.ThrowTipDialogListener listener) {
        mThrowTipDialog.showTip(need, listener);
    }

    @Override
    public void showCountDownDialog(int second, CountDownDialog.CountDownListener listener) {
        mCountDownDialog.showCountDown(second, listener);
    }

    @Override
    public void showLeaveDialog(String message, @Nullable DialogInterface.OnClickListener positive, @Nullable DialogInterface.OnClickListener negative) {
        // Only one leave dialog is kept: any earlier one is dismissed and replaced rather than
        // stacked.
        if (mLeaveDialog != null) {
            mLeaveDialog.dismiss();
            mLeaveDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Each button is added only when its listener is non-null.
        if (positive != null) {
            builder.setPositiveButton(R.string.confirm, positive);
        }
        if (negative != null) {
            builder.setNegativeButton(R.string.cancel, negative);
        }
        // The dialog is cancelable only when it has no buttons. For example, with a positive
        // listener alone it can be closed only by pressing confirm, while with both listeners
        // null, back or an outside touch are the only ways to close it.
        builder.setCancelable(positive == null && negative == null);
        mLeaveDialog = builder.create();
        mLeaveDialog.show();
    }

    @Override
    public void showLeaveDialog(@StringRes int stringResId, @Nullable DialogInterface.OnClickListener positive, @Nullable DialogInterface.OnClickListener negative) {
        showLeaveDialog(getStrings(stringResId), positive, negative);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void requestRecord(RequestRecordCallback recordCallback) {
        // The callback is stored before the version check so onActivityResult can find it; below
        // API 21 it is answered at once with false and a null projection.
        mRecordCallback = recordCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_RECORD);
        } else {
            mRecordCallback.afterRequestRecord(false, null);
        }
    }

    // 电话改了状态
    static class TXPhoneStateListener extends PhoneStateListener {
        /**
         * Holds the presenter weakly, so the system-registered listener does not keep it
         * reachable; once it is collected, call state changes are ignored.
         */
        WeakReference<GamePresenter> mPresenter;

        public TXPhoneStateListener(GamePresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            GamePresenter presenter = mPresenter.get();
            if (presenter != null) {
                presenter.onCallStateChanged(state);
            }
        }
    }
}
