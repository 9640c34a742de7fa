package cn.ralvefen.cranemachine.mine.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.mine.activity.ChargeRecordActivity;
import cn.ralvefen.cranemachine.mine.bean.ApplyListBean;
import cn.ralvefen.cranemachine.mine.bean.BodyNumListBean;
import cn.ralvefen.cranemachine.mine.bean.ChargeRecordBean;
import cn.ralvefen.cranemachine.mine.bean.ConvertListBean;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.bean.MyChildItemBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChangeCoinListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J29, J32 and the gift lists: a list row that is reused for another item shows that item's own
 * state, not what the row showed before.
 */
public class ReusedRowTest extends StandInTestBase {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /** J32: a redeemable doll after a shipped one without an icon: price shown, not struck through. */
    @Test
    public void caughtDollRowShowsItsOwnPrice() {
        List<MyChildItemBean.DataBean> dolls = items(MyChildItemBean.DataBean.class,
                "[{status:'1',ctime:'1500000000',needcoin:'120'},{status:'0',ctime:'1500000000',needcoin:'120',gifticon:''}]");
        BaseRecyclerAdapter.CommonHolder row = bindInOneRow(new AllChildAdapter(mActivity), dolls);
        TextView price = row.getText(R.id.exchange_coin);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** J32 and gifts: the count rows of the ship, gold and gift dialogs start the next doll from its own count. */
    @Test
    public void countRowsShowTheirOwnCount() {
        String dolls = "[{total:'3',needcoin:'120'},{total:'3',needcoin:'120'}]";
        ChangeCoinListener coins = new ChangeCoinListener() {
            @Override
            public void subtract(int needcoin, ImageView subtract) {
            }

            @Override
            public void add(int needcoin, ImageView add) {
            }
        };
        CanSendAdapter send = new CanSendAdapter(mActivity, mActivity);
        send.setLsitener(coins);
        assertCountNotCarried(send, items(DialogExchangeGiftBean.DataBean.class, dolls));
        ExchangeDialogCoinsAdapter gold = new ExchangeDialogCoinsAdapter(mActivity, mActivity);
        gold.setLsitener(coins);
        assertCountNotCarried(gold, items(DialogExchangeGiftBean.DataBean.class, dolls));
        DialogExchangeGitAdapter gift = new DialogExchangeGitAdapter(mActivity, mActivity);
        gift.setExchangeWaWatLsitener(status -> { });
        gift.setNeedCout(3);
        assertCountNotCarried(gift, items(BodyNumListBean.DataBean.BodyBean.class, "[{count:3},{count:3}]"));
    }

    /** Apply reasons and my gifts: a ticked or selectable row reused for another item keeps neither. */
    @Test
    public void choiceRowsShowTheirOwnChoice() {
        List<ApplyListBean.DataBean> reasons = items(ApplyListBean.DataBean.class, "[{text:'a'},{text:'b'}]");
        ApplyListAdapter apply = new ApplyListAdapter();
        BaseRecyclerAdapter.CommonHolder row = firstRow(apply, reasons);
        ((CheckBox) row.getView(R.id.cause)).setChecked(true);
        apply.onBindViewHolder(row, 1);
        assertFalse(((CheckBox) row.getView(R.id.cause)).isChecked());
        assertTrue(reasons.get(0).ischeck);

        MyGiftAdapter gifts = new MyGiftAdapter(mActivity, mActivity);
        final int[] selected = {0};
        gifts.setSelectedListener((bean, position, check) -> selected[0]++);
        bindInOneRow(gifts, items(ConvertListBean.DataBean.class, "[{type:'1',ctime:'1500000000'},{type:'3',ctime:'1500000000'}]"))
                .itemView.performClick();
        assertEquals(0, selected[0]);
    }

    /** J29: a paid record after a failed one shows its message again. */
    @Test
    public void chargeRecordRowShowsItsMessage() {
        loginNewUser();
        ChargeRecordActivity records = launch(ChargeRecordActivity.class);
        BaseRecyclerAdapter.CommonHolder row = bindInOneRow(new ChargeRecordAdapter(records), items(ChargeRecordBean.DataBean.class,
                "[{status:'0',type:'2',money:'6',log:'a',ctime:'1500000000'},{status:'1',type:'2',money:'6',log:'b',ctime:'1500000000'}]"));
        assertEquals(View.VISIBLE, row.getView(R.id.msg).getVisibility());
    }

    /** Adds two to the first doll's count in its row, then checks the row shows 0 for the second doll. */
    private <T> void assertCountNotCarried(BaseRecyclerAdapter<T> adapter, List<T> dolls) {
        BaseRecyclerAdapter.CommonHolder row = firstRow(adapter, dolls);
        row.getView(R.id.item_add).performClick();
        row.getView(R.id.item_add).performClick();
        adapter.onBindViewHolder(row, 1);
        assertEquals("0", row.getText(R.id.item_cnumble).getText().toString());
    }

    /** Binds the first item and then the second into the same row, as a scrolled list reuses it. */
    private <T> BaseRecyclerAdapter.CommonHolder bindInOneRow(BaseRecyclerAdapter<T> adapter, List<T> items) {
        BaseRecyclerAdapter.CommonHolder row = firstRow(adapter, items);
        adapter.onBindViewHolder(row, 1);
        return row;
    }

    /** Puts the items into the adapter and binds the first into a new row. */
    private <T> BaseRecyclerAdapter.CommonHolder firstRow(BaseRecyclerAdapter<T> adapter, List<T> items) {
        adapter.setNewData(items);
        BaseRecyclerAdapter.CommonHolder row = adapter.onCreateViewHolder(new FrameLayout(mActivity), 0);
        adapter.onBindViewHolder(row, 0);
        return row;
    }

    private static <T> List<T> items(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
