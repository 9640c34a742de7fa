/*
 * Follows a shipment on the all-waybills page. Four games in the kind-4 room win two dolls, and
 * both are sent to a freshly added address. The bill shows no confirm buttons until the warehouse
 * ships it 60 seconds later. After that wait, the messages page shows the shipped notice and the
 * bill lists its goods and receiver. Confirming through the alert dialog marks the bill received,
 * and a fresh launch of the page still shows that status. The intent captured from the Me page is
 * reused for every launch.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J33 shipments: the waybill with its goods, confirmable only once shipped, then confirmed. */
public class AllWaybillActivityTest extends CaughtDollsTestBase {

    @Test
    public void waybillWithGoodsConfirmedOnceShipped() throws InterruptedException {
        loginNewUser();
        playGames(4);
        final String addr = addAddress();
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.allBills);
        Intent open = shadowOf(mine).getNextStartedActivity();
        // sent now, shipped by the warehouse 60 s later
        CaughtDollsTestBase.<BaseBean>answer(cb -> MineNetWorkHttp.get().SendWawaAdress(KIND + ":2", addr, "", cb));

        View waiting = firstRow(launch(AllWaybillActivity.class, open));
        // While the bill waits to be shipped, its confirm buttons are hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_ly).getVisibility());

        // The sleep is 61 s, one second past the 60 s shipping delay, so the bill is already
        // shipped when it is read.
        Thread.sleep(61000);
        MyMessageActivity messages = launch(MyMessageActivity.class);
        View shipped = row((RecyclerView) messages.findViewById(R.id.recyclerView), 0);
        assertEquals("娃娃已发货", text(shipped, R.id.type));
        AllWaybillActivity bills = launch(AllWaybillActivity.class, open);
        View row = firstRow(bills);
        assertEquals(bills.getString(R.string.tv_my_gift_5), text(row, R.id.item_status));
        assertEquals("张三 13912345678", text(row, R.id.item_name));
        RecyclerView goods = (RecyclerView) row.findViewById(R.id.recyclerView);
        assertEquals(1, goods.getAdapter().getItemCount());
        // The two dolls are of one kind, so they form one goods row with quantity x2.
        assertEquals("x2", text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.num));
        row.findViewById(R.id.sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status only changes after the server answers the confirm, so the test waits for it.
        waitFor(() -> bills.getString(R.string.alsure).equals(text(firstRow(bills), R.id.item_status)));

        // A new page reads the status from the server again, which shows that the confirm was
        // kept.
        View confirmed = firstRow(launch(AllWaybillActivity.class, open));
        assertEquals(bills.getString(R.string.alsure), text(confirmed, R.id.item_status));
    }

    private static View firstRow(AllWaybillActivity bills) {
        return row((RecyclerView) bills.findViewById(R.id.rv), 0);
    }
}
