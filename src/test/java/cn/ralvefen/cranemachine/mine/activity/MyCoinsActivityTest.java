/*
 * Recharges from the coins page for a new user. Six packages are listed, with a first-charge offer
 * of 6 yuan for 60 extra, and the records page starts out empty. A 30-yuan package paid by Alipay
 * is then reported as failed. After that, the records page shows the unpaid order. Its detail page
 * matches the order id and shows the amount, the status, the payment type and the 300 diamonds
 * bought. The same records intent is launched twice, once before the order and once after it.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J29 recharge: packages with the first-charge bonus, Alipay answers unpaid, records and record detail. */
public class MyCoinsActivityTest extends StandInTestBase {

    @Test
    public void alipayRechargeStaysUnpaidAndShowsInRecords() {
        loginNewUser();
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.diamond);
        final MyCoinsActivity coins = launch(MyCoinsActivity.class, shadowOf(mine).getNextStartedActivity());
        final RecyclerView tiles = (RecyclerView) coins.findViewById(R.id.recyclerView_money);
        // Waiting until the sixth tile has a view means all six tiles are laid out.
        waitFor(() -> tiles.getAdapter() != null && tiles.findViewHolderForAdapterPosition(5) != null);
        assertEquals(6, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, coins.findViewById(R.id.firstCharge_item).getVisibility());
        assertEquals("6", text(coins, R.id.firstCharge_money));
        assertEquals("60", text(coins, R.id.otherGet));
        assertEquals("100 ", text(coins, R.id.child_coin));

        // no records yet: the empty list says so
        ((TitleBar) coins.findViewById(R.id.titleBar)).rightText.performClick();
        Intent records = shadowOf(coins).getNextStartedActivity();
        launch(ChargeRecordActivity.class, records);
        waitForToast("暂无记录,赶紧去充值吧!");

        // Tile 1 is the 30-yuan package, as the sheet's amount confirms.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(coins, R.id.btn_recharge);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) sheet.findViewById(R.id.money)).getText().toString());
        ((RadioButton) sheet.findViewById(R.id.zhifubao)).setChecked(true);
        sheet.findViewById(R.id.sure).performClick();
        waitForToast(coins.getString(R.string.alipay_fail));
        assertFalse(sheet.isShowing());

        final ChargeRecordActivity list = launch(ChargeRecordActivity.class, records);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        View row = row(rows, 0);
        assertEquals("-30元", text(row, R.id.money));
        assertEquals(list.getString(R.string.charge_fail), text(row, R.id.result));
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        final ChargeDetailsActivity details = launch(ChargeDetailsActivity.class, detail);
        // The details load by the order id passed in the intent, so the test waits until that id
        // is shown.
        waitFor(() -> text(details, R.id.order_number).equals(detail.getStringExtra("id")));
        assertEquals("-30元", text(details, R.id.charge_money));
        assertEquals(details.getString(R.string.charge_fail), text(details, R.id.pay_status));
        assertEquals(details.getString(R.string.alipay), text(details, R.id.pay_type));
        assertEquals("300钻石", text(details, R.id.product));
    }
}
