/*
 * Covers the Home screen: the banner and its detail page, the notice marquee fed by pushes,
 * category pages, pull-to-refresh, the Back warning, the daily sign dialog, the turn countdown and
 * the online-state service. Timing-sensitive steps go through waitFor or pause, which polls
 * waitFor until a deadline. Dialogs are found through Robolectric's record of shown dialogs, and
 * signDialogOf filters them by owning activity because earlier tests' activities can still show
 * theirs. One test points the app at a second backend through a system property.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.game.activity.GameActivity;
import cn.ralvefen.cranemachine.game.dialog.CountDownDialog;
import cn.ralvefen.cranemachine.home.adapter.MarqueeAdapter;
import cn.ralvefen.cranemachine.home.bean.intfc.MarqueeItem;
import cn.ralvefen.cranemachine.home.service.OnlineStateService;
import cn.ralvefen.cranemachine.mine.widget.SignDialog;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.standin.backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 Home page, J8 banner detail, J9 daily sign-in, J11 "your turn", J12 online heartbeat. */
public class HomeActivityTest extends StandInTestBase {

    /** J7: banner slides on, a pushed notice (IM 12) joins the marquee after the newest, 12 kinds in 2 numbered pages, refresh, Back. */
    @Test
    public void homeShowsBannerNoticesAndCategoryPages() throws Exception {
        // newest is added before Home opens, so it must arrive through the normal notice load
        // rather than through a push.
        loginNewUser();
        final String newest = "公告" + System.nanoTime();
        sBackend.addNotice(newest);
        pause(500); // its push is gone before the home listens
        HomeActivity home = launch(HomeActivity.class);
        final ViewPager slides = slides(home);
        // The banner must first get its three slides. Waiting for the current item to become 1
        // checks that it has moved on from the first slide by itself.
        waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3);
        waitFor(() -> slides.getCurrentItem() == 1);

        final ViewPager pages = (ViewPager) home.findViewById(R.id.view_pager);
        waitFor(() -> pages.getAdapter().getCount() == 2);
        // The page indicator must show one numbered label per page.
        assertEquals(Arrays.asList("1", "2"), texts(home.findViewById(R.id.magic_indicator), R.id.indicator_text));
        List<Integer> counts = new ArrayList<>();
        // Each page holds a RecyclerView of kinds. The counts are sorted so the check does not
        // depend on the order in which the pages appear in the view tree: the 12 kinds split into
        // 10 and 2.
        for (View v : find(pages, R.id.recycler_view)) counts.add(((RecyclerView) v).getAdapter().getItemCount());
        Collections.sort(counts);
        assertEquals(Arrays.asList(2, 10), counts);

        final MarqueeAdapter<?> marquee = (MarqueeAdapter<?>) ((RecyclerView) home.findViewById(R.id.rv_message)).getAdapter();
        waitFor(() -> marquee.getData().size() > 0);
        pause(1000); // both first notice loads are in, oldest first as the marquee keeps them
        final String news = "公告" + System.nanoTime();
        sBackend.addNotice(news);
        waitFor(() -> {
            List<? extends MarqueeItem> items = marquee.getData();
            // The pushed notice must be last and newest directly before it, so the push is
            // appended after the notices already loaded.
            return news.equals(items.get(items.size() - 1).getMessage()) && newest.equals(items.get(items.size() - 2).getMessage());
        });

        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called directly.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first means that waiting for it to turn false proves the refresh
        // finished and cleared the spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // A refresh reloads the kinds but must still give two pages.
        assertEquals(2, pages.getAdapter().getCount());

        // The first Back press only shows the warning toast and must not finish Home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /** J7: on a new server (four notices) a pushed notice joins the marquee, which keeps the four. */
    @Test
    public void pushedNoticeJoinsShortMarquee() throws Exception {
        // This second backend is separate from sBackend. The crane.server property makes the app
        // use its URL, and finally stops it even if an assertion fails.
        StandInBackend fresh = StandInBackend.start(0);
        System.setProperty("crane.server", fresh.baseUrl());
        try {
            // This logs in with a preset account instead of a new one, since this backend holds
            // only its initial data.
            loginAs("13800000000");
            HomeActivity home = launch(HomeActivity.class);
            final MarqueeAdapter<?> marquee = (MarqueeAdapter<?>) ((RecyclerView) home.findViewById(R.id.rv_message)).getAdapter();
            waitFor(() -> marquee.getData().size() == 4);
            pause(1000); // both first notice loads are in
            final String news = "公告" + System.nanoTime();
            fresh.addNotice(news);
            waitFor(() -> news.equals(marquee.getData().get(marquee.getData().size() - 1).getMessage()));
            // Four loaded notices plus the pushed one: the short list is kept whole and not
            // trimmed.
            assertEquals(5, marquee.getData().size());
        } finally {
            fresh.stop();
        }
    }

    /** J8: a tap on the first slide opens BannerDetailActivity showing that slide's HTML. */
    @Test
    public void bannerClickShowsSlideHtml() {
        loginNewUser();
        HomeActivity home = launch(HomeActivity.class);
        final ViewPager slides = slides(home);
        // The slide views must exist as children before the first one can be clicked.
        waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3 && slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        BannerDetailActivity detail = launch(BannerDetailActivity.class, waitForStarted(home));
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // The Robolectric shadow records the data last passed to loadDataWithBaseURL, which must
        // contain the slide's heading.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>新人福利</h2>"));
    }

    /** J9: the sign dialog collects the day's coins; Home does not offer it again that day. */
    @Test
    public void signDialogCollectsCoinsOnce() {
        loginNewUser();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> signDialogOf(home) != null);
        SignDialog sign = signDialogOf(home);
        // The dialog shows the day's reward as the number followed by the diamond unit string.
        assertEquals("10" + home.getString(R.string.zuanshi), ((TextView) sign.findViewById(R.id.nums)).getText().toString());
        sign.findViewById(R.id.sign).performClick();
        waitForToast("签到成功，获得10钻石");
        assertFalse(sign.isShowing());

        // The second Home waits 1.5 s, long enough for a dialog to have appeared if it were going
        // to, and must show none.
        HomeActivity again = launch(HomeActivity.class);
        pause(1500);
        assertNull(signDialogOf(again));
    }

    /** The sign dialog the given home has shown, or null: a home of an earlier test may still get its late answer. */
    private static SignDialog signDialogOf(HomeActivity home) {
        // Dialogs from earlier tests remain in the shown list. Matching the private mContext
        // against this home picks only its own dialog, the first one found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SignDialog && ReflectionHelpers.getField(d, "mContext") == home) return (SignDialog) d;
        }
        return null;
    }

    /** J11: the first in a room's queue leaves, the next (me, on Home) gets IM 11 → 5 s countdown → the room opens to play. */
    @Test
    public void yourTurnCountsDownThenOpensRoom() {
        String room = "44";
        loginNewUser();
        // Tokens are saved so the test can act as either queued user by swapping UserHelper's
        // token.
        String first = UserHelper.get().getToken();
        book(room);
        loginNewUser();
        String me = UserHelper.get().getToken();
        book(room);
        // Home is launched while the second user is logged in, so this user receives the turn
        // message.
        HomeActivity home = launch(HomeActivity.class);
        UserHelper.get().saveToken(first);
        // Booking again as the first user toggles that booking off. This moves the second user to
        // the front.
        book(room); // cancels the first user's turn
        // The token is switched back so that later requests from Home run as this user.
        UserHelper.get().saveToken(me);

        // The one-element array lets the lambda store the dialog it finds. The last showing
        // CountDownDialog in the list wins.
        final Dialog[] turn = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CountDownDialog && d.isShowing()) turn[0] = d;
            return turn[0] != null;
        });
        // The countdown starts at 5 seconds.
        assertEquals(home.getString(R.string.game_count_down_x, 5),
                ((TextView) turn[0].findViewById(R.id.tv_count_down)).getText().toString());
        // The game intent is only expected once the countdown ends. It must name the room and ask
        // to start playing at once, and the countdown dialog must be closed by then.
        Intent game = waitForStarted(home);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(room, game.getStringExtra("room_id"));
        assertTrue(game.getBooleanExtra("start_game", false));
        assertFalse(turn[0].isShowing());
    }

    /** J12: Home starts OnlineStateService, whose report reaches the server; leaving Home stops it. */
    @Test
    public void onlineServiceReportsWhileHomeLives() {
        final String phone = loginNewUser();
        // setup runs the activity through create, start and resume. The service Home starts is
        // then read from the application shadow.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnlineStateService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built and created here
        // from that intent to let its report run.
        Robolectric.buildService(OnlineStateService.class, service).create();
        // A positive lastOnline means the backend received at least one report for this phone.
        waitFor(() -> sBackend.lastOnline(phone) > 0);
        // Destroying Home must issue a stop for the same service.
        home.pause().stop().destroy();
        assertEquals(OnlineStateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    private static ViewPager slides(HomeActivity home) {
        // The ViewPager is taken to be the first child of the banner view.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    private static void pause(long ms) {
        // pause polls waitFor until the wall clock passes the deadline instead of sleeping, so the
        // wait goes through the same loop as every other wait. pause(500) ends once 500 ms have
        // passed.
        final long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Depth-first search that lists every view with the given id, the root before its children. It
     * is package-private so RoomListActivityTest can use it; an empty list means no match.
     */
    static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Each match is cast to TextView, so every view with that id must be one. The texts come back
     * in find's order.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : find(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }
}
