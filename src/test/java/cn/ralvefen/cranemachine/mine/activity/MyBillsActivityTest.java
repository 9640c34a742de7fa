/*
 * Pages through the coin ledger after ten games, which leave eleven bills listed newest first and
 * loaded ten at a time. The first page therefore holds ten -10 expenses, and load-more brings in
 * the +100 sign-up gift as row 10. A second load-more finds nothing more and shows the
 * no-more-data toast. Pull-to-refresh then resets the list to the first ten bills.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30 the coin ledger: pages of 10, load-more until no more, pull-to-refresh back to the first page. */
public class MyBillsActivityTest extends CaughtDollsTestBase {

    @Test
    public void ledgerPagesWithLoadMoreAndRefresh() {
        loginNewUser();
        playGames(10); // 10 expenses beside the sign-up gift: 11 bills
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.myBills_item);
        MyBillsActivity bills = launch(MyBillsActivity.class, shadowOf(mine).getNextStartedActivity());
        final RecyclerView rv = (RecyclerView) bills.findViewById(R.id.recyclerView);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) bills.findViewById(R.id.refreshLayout);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("-10", text(row(rv, 0), R.id.money));

        refresh.startLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // The list is scrolled so that row 10 has a view to read.
        rv.scrollToPosition(10);
        assertEquals("+100", text(row(rv, 10), R.id.money));
        refresh.startLoadMore();
        waitForToast(bills.getString(R.string.new_data));
        assertEquals(11, rv.getAdapter().getItemCount());

        refresh.startRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }
}
