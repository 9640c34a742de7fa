/*
 * Tests the caught-dolls page and its three tabs, each read through the ViewPager's fragments. The
 * first test opens a doll's detail and tries to ship dolls: the send dialog refuses one doll but
 * accepts two. The shipment is confirmed on the address page, using an address picked from the
 * list in pick mode, and the dolls then move from the first tab to the second. The second test
 * turns a doll into 120 gold. The third leaves the page while all three tabs are refreshing, and
 * checks that no error reaches RxJava's error handler.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ralvefen.cranemachine.R;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J32 my caught dolls: the three tabs, doll detail, shipping two or more dolls, dolls into gold. */
public class MyChildActivityTest extends CaughtDollsTestBase {

    @Test
    public void tabsDetailAndShippingAtLeastTwoDolls() {
        loginNewUser();
        playGames(4); // two dolls
        addAddress();
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.myChild);
        final MyChildActivity child = launch(MyChildActivity.class, shadowOf(mine).getNextStartedActivity());
        waitFor(() -> "2".equals(text(child, R.id.tv_numble)) && tabCount(child, 0) == 2);
        assertEquals(0, tabCount(child, 1));
        assertEquals(0, tabCount(child, 2));

        tab(child, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        final MyChildDetailActivity detail = launch(MyChildDetailActivity.class, shadowOf(child).getNextStartedActivity());
        waitFor(() -> "柴犬公仔".equals(text(detail, R.id.name)));
        assertEquals(detail.getString(R.string.tv_my_gift_3), text(detail, R.id.status));

        click(child, R.id.child_send);
        // The same add button is tapped twice: first to choose one doll, then to choose both.
        final View add = firstRow().findViewById(R.id.item_add);
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_send).performClick();
        // One doll alone is refused with a toast, because shipping needs at least two.
        waitForToast("亲,满两个娃娃才包邮哦~");
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_send).performClick();
        Intent sendIntent = waitForStarted(child);
        // The chosen dolls are passed on as kind and count, here 4:2.
        assertEquals(KIND + ":2", sendIntent.getStringExtra("sendNumber"));

        SendWawaAddressActivity send = launch(SendWawaAddressActivity.class, sendIntent);
        click(send, R.id.sure);
        waitForToast("请选择地址");
        click(send, R.id.recyclerView);
        Intent pick = shadowOf(send).getNextStartedActivity();
        AddressListActivity addresses = launch(AddressListActivity.class, pick);
        final RecyclerView rows = (RecyclerView) addresses.findViewById(R.id.rv);
        row(rows, 0).performClick();
        // The pick-mode list's result code and intent are handed back to the send page.
        shadowOf(send).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张三 13912345678", text(send, R.id.item_name));
        click(send, R.id.sure);
        waitForToast("申请发货成功");
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The OK result is passed on to the caught-dolls page as well.
        shadowOf(child).receiveResult(sendIntent, Activity.RESULT_OK, null);

        final MyChildActivity after = launch(MyChildActivity.class);
        // After shipping, both dolls wait in the second tab and none remain to send.
        waitFor(() -> "2".equals(text(after, R.id.tv_wait)) && tabCount(after, 1) == 2);
        assertEquals("0", text(after, R.id.tv_numble));
    }

    @Test
    public void dollTurnedIntoGold() {
        loginNewUser();
        playGames(2);
        final MyChildActivity child = launch(MyChildActivity.class);
        click(child, R.id.child_exchange);
        Dialog dialog = showing(Dialog.class);
        dialog.findViewById(R.id.sure_send).performClick();
        waitForToast("请选择需要兑换币的娃娃");
        firstRow().findViewById(R.id.item_add).performClick();
        // One kind-4 doll is worth 120 gold, and that total shows once the doll is chosen.
        assertEquals("120", ((TextView) dialog.findViewById(R.id.number)).getText().toString());
        dialog.findViewById(R.id.sure_send).performClick();
        waitForToast(child.getString(R.string.exchange_coin_sucess));

        final MineActivity mine = launch(MineActivity.class);
        // The gold and doll counts on Me come from the server, so the test waits for them.
        waitFor(() -> "120".equals(text(mine, R.id.coins)));
        assertEquals("0", text(mine, R.id.myChild_num));
    }

    /** J32: leaving while each tab's pull-to-refresh waits for its list: the late answers find no views and are let go. */
    @Test
    public void leavingWhileTabsRefreshIsSafe() throws InterruptedException {
        loginNewUser();
        ActivityController<MyChildActivity> controller = Robolectric.buildActivity(MyChildActivity.class).setup();
        // Each tab's list sits inside its refresh layout, so the list's parent is the layout that
        // starts the refresh.
        for (int i = 0; i < 3; i++) {
            ((TwinklingRefreshLayout) tab(controller.get(), i).getParent()).startRefresh();
        }
        // The page is destroyed while all three refreshes are still pending.
        controller.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>(); // what the main thread throws in an answer's callback
        // Errors that RxJava cannot deliver are collected here instead of thrown. The handler is
        // reset in finally, so later tests get the default behaviour back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The loop runs 50 rounds, each advancing the clock 20 ms and sleeping 20 ms of real
            // time. Together they cover 1000 ms, past the 500 ms refresh delay and the answers
            // that follow it.
            for (int i = 0; i < 50; i++) { // the refreshes start after 500 ms; their answers come within the second
                advance(20);
                Thread.sleep(20);
            }
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // No error may have been collected while the late answers came in.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The first row of the open dialog's list, once the dolls are in. */
    private static View firstRow() {
        return row((RecyclerView) showing(Dialog.class).findViewById(R.id.rv), 0);
    }

    private static RecyclerView tab(MyChildActivity child, int position) {
        ViewPager pager = (ViewPager) child.findViewById(R.id.view_pager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.rv);
    }

    private static int tabCount(MyChildActivity child, int position) {
        return tab(child, position).getAdapter().getItemCount();
    }
}
