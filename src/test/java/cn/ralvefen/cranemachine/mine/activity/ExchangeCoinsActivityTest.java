/*
 * Exchanges gold for diamonds on the exchange page, opened from the Me page. Two games win one
 * doll, which is turned into 120 gold. The first rule takes 100 of that gold for 10 diamonds, so
 * Me then shows 80 + 10 = 90 diamonds and 120 - 100 = 20 gold, and the notes page lists the one
 * exchange. With only 20 gold left the same rule fails, and the fail dialog's charge button leads
 * to Home and closes the exchange page.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.activity.HomeActivity;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.ExchangeFailDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 gold for diamonds: success dialog, history, then not enough gold → fail dialog → Home. */
public class ExchangeCoinsActivityTest extends CaughtDollsTestBase {

    @Test
    public void exchangeWithEnoughGoldThenNotEnoughLeadsHome() {
        loginNewUser();
        playGames(2);
        CaughtDollsTestBase.<BaseBean>answer(cb -> MineNetWorkHttp.get().exchangecoins(KIND + ":1", cb)); // 120 gold
        final MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.coins);
        Intent open = shadowOf(mine).getNextStartedActivity();
        final ExchangeCoinsActivity exchange = launch(ExchangeCoinsActivity.class, open);
        waitFor(() -> exchange.findViewById(R.id.img_exchange).getTag() != null); // the notice's picture is loading into its view
        final RecyclerView rv = (RecyclerView) exchange.findViewById(R.id.rv);
        View rule = row(rv, 0);
        // The page lists four rules, and the first one gives 10 diamonds.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("10钻石", text(rule, R.id.diamond_num));

        rule.findViewById(R.id.item_exchange).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.candle) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.candle).performClick();
        // Tapping the candle view dismisses the success dialog.
        assertFalse(success.isShowing());
        // Me's counts are checked after the exchange page's result has been delivered to it, and
        // they are waited for because they arrive from the server.
        shadowOf(mine).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> "90".equals(text(mine, R.id.diamond)) && "20".equals(text(mine, R.id.coins)));

        ((TitleBar) exchange.findViewById(R.id.titleBar)).rightText.performClick();
        final ExchangeNotesActivity notes = launch(ExchangeNotesActivity.class, shadowOf(exchange).getNextStartedActivity());
        final RecyclerView noteRows = (RecyclerView) notes.findViewById(R.id.rv);
        View note = row(noteRows, 0);
        assertEquals(1, noteRows.getAdapter().getItemCount());
        // The single note shows the 10 diamonds received.
        assertEquals("10", text(note, R.id.nums));

        // 20 gold left: the same rule is refused with -1
        row(rv, 0).findViewById(R.id.item_exchange).performClick();
        // The refusal comes back from the server, so the test waits until the fail dialog is the
        // latest dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExchangeFailDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.charge).performClick();
        Intent home = shadowOf(exchange).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Going to Home also finishes the exchange page.
        assertTrue(exchange.isFinishing());
    }
}
