/*
 * Walks one address through its whole life on the address list: it is added through the add page
 * and the region picker, edited, chosen from a list opened in pick mode, and deleted. The list is
 * built through an ActivityController so it can be paused and resumed, which reloads it after the
 * add page finishes. The same rows view is reused for the later click and delete steps.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: add an address with the region picker (a wrong phone refused), edit it, pick it, delete it. */
public class AddressListActivityTest extends StandInTestBase {

    @Test
    public void addsEditsPicksAndDeletes() {
        loginNewUser();
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        ((TitleBar) list.findViewById(R.id.titleBar)).rightImage.performClick();
        AddNewAddressActivity add = launch(AddNewAddressActivity.class, waitForStarted(list));
        type(add, R.id.name, "张三");
        // Seven digits are too few for a phone number, so saving is refused with a toast before
        // any region is chosen.
        type(add, R.id.phoen, "1391234");
        type(add, R.id.address, "科技园1号");
        click(add, R.id.btn_sure);
        waitForToast("请输入正确的电话号码");
        type(add, R.id.phoen, "13912345678");
        click(add, R.id.address_ly);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 1 on the city wheel and position 1 on the district wheel select the region that
        // the address line is then checked against.
        pick(picker, R.id.wheel_city, 1);
        pick(picker, R.id.wheel_district, 1);
        picker.findViewById(R.id.btn_sure).performClick();
        assertEquals("广东省深圳市南山区", text(add, R.id.address1));
        click(add, R.id.btn_sure);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // Pausing and resuming make the list fetch its rows again, now including the new address.
        controller.pause().resume();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        View row = row(rows, 0);
        assertEquals("广东省深圳市南山区科技园1号", text(row, R.id.address));
        row.findViewById(R.id.edit).performClick();
        // The edit page is prefilled from the chosen row, as the phone check shows.
        AddNewAddressActivity edit = launch(AddNewAddressActivity.class, waitForStarted(list));
        assertEquals("13912345678", text(edit, R.id.phoen));
        type(edit, R.id.name, "李四");
        click(edit, R.id.btn_sure);
        waitForToast("修改成功");

        // Started with the Address_Result extra, the list works as a picker: tapping a row returns
        // result code 102 with the chosen address and finishes the list.
        AddressListActivity pick = launch(AddressListActivity.class,
                new Intent().putExtra(AddressListActivity.Address_Result, AddressListActivity.Address_Result));
        row((RecyclerView) pick.findViewById(R.id.rv), 0).performClick();
        assertEquals(102, shadowOf(pick).getResultCode());
        AddListBean.DataBean picked = shadowOf(pick).getResultIntent().getParcelableExtra(AddressListActivity.Address_Simgel);
        assertEquals("李四", picked.username);
        assertTrue(pick.isFinishing());

        // The list opened without that extra does not finish when a row is tapped.
        row(rows, 0).performClick();
        assertFalse(list.isFinishing());
        row(rows, 0).findViewById(R.id.delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** Taps the row at the position in a picker wheel of the dialog. */
    private static void pick(Dialog dialog, int wheel, int position) {
        // The wheel view's first child is the ListView of its entries; performItemClick is given
        // no item view and uses the position as both position and id.
        ListView rows = (ListView) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0);
        rows.performItemClick(null, position, position);
    }
}
