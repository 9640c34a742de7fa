package cn.ralvefen.cranemachine.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.home.bean.ZfbPaybean;
import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.standin.backend.TestBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: promotion page, rules, share, buying promoter status, payout accounts, take cash, invitees. */
public class MyGeneralizeActivityTest extends StandInTestBase {

    @Test
    public void promoterSharesLinkAndSeesRulesAndInvitees() throws Exception {
        // the invitee orders 60 diamonds (left unpaid) and 300 (paid by test code)
        loginAs("13800000001");
        // The first two entries of the server's charge list are ordered below, as index 0 and
        // index 1.
        ChargeMoneyBean offer = answer(MineNetWorkHttp.get()::getChargerMoneyList);
        for (int i = 0; i < 2; i++) {
            String id = offer.data.charge.get(i).charge_id;
            StandInTestBase.<ZfbPaybean>answer(cb -> MineNetWorkHttp.get().ZFBcharge(id, cb));
        }
        // Only the newest order is paid, which is index 1; the order for index 0 stays unpaid.
        TestBilling.payNewestOrder(sBackend, "13800000001");
        // Switches to the promoter, whose page and invitee records reflect the invitee's purchase.
        loginAs("13800000000");
        final MyGeneralizeActivity page = launch(MyGeneralizeActivity.class);
        waitFor(() -> "分享赚钱".equals(text(page, R.id.iwantmakemoney)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.MyText).getVisibility());
        // The QR code holds the share link, whose code parameter is the logged-in promoter's id.
        assertEquals("http://crane-share.example/share/html/register.html?&code=" + UserHelper.get().getId(),
                qr((ImageView) page.findViewById(R.id.img)));

        click(page, R.id.iwantmakemoney);
        // Item 0 of the share dialog's grid starts sharing; shared() then waits for the share
        // result the app logs.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        waitFor(shared());

        ((TitleBar) page.findViewById(R.id.titleBar)).rightText.performClick();
        // Robolectric records a started activity rather than running it, so the test launches it
        // from the caught intent.
        final WebView rules = (WebView) launch(GeneralizeRuleActivity.class, waitForStarted(page)).findViewById(R.id.webView);
        waitFor(() -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("推广规则"));

        click(page, R.id.myInvite);
        MyInviteActivity invites = launch(MyInviteActivity.class, waitForStarted(page));
        View friend = row((RecyclerView) invites.findViewById(R.id.recyclerView), 0);
        assertEquals("小伙伴", text(friend, R.id.name));
        friend.performClick();
        CoinRecordActivity record = launch(CoinRecordActivity.class, waitForStarted(invites));
        RecyclerView bills = (RecyclerView) record.findViewById(R.id.recyclerView);
        // Exactly one bill is listed, for the paid order at index 1; the unpaid order at index 0
        // does not appear.
        assertEquals("¥" + offer.data.charge.get(1).money, text(row(bills, 0), R.id.name));
        assertEquals(1, bills.getAdapter().getItemCount());
    }

    @Test
    public void promoterBindsAccountAndTakesCash() {
        loginAs("13800000000");
        final MyGeneralizeActivity page = launch(MyGeneralizeActivity.class);
        // A decimal point in the text shows that the balance has arrived from the server.
        waitFor(() -> text(page, R.id.money).contains("."));
        double before = Double.parseDouble(text(page, R.id.money));

        click(page, R.id.take_cash_detail);
        final TakeCashDetailActivity accounts = launch(TakeCashDetailActivity.class, waitForStarted(page));
        // Waits for the account status to load before binding WeChat; Alipay is left unbound.
        waitFor(() -> "未绑定".equals(text(accounts, R.id.weChat_status)));
        click(accounts, R.id.weChat_item);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.account)).setText("wx_demo");
        ((EditText) bind.findViewById(R.id.name)).setText("演示玩家");
        bind.findViewById(R.id.banding).performClick();
        waitForToast("绑定成功");
        waitFor(() -> "已绑定".equals(text(accounts, R.id.weChat_status)));
        assertEquals("未绑定", text(accounts, R.id.alipay_status));

        click(page, R.id.take_cash);
        final TakeCashActivity cash = launch(TakeCashActivity.class, waitForStarted(page));
        // The cash page shows the same balance as the promotion page.
        waitFor(() -> text(page, R.id.money).equals(text(cash, R.id.money)));
        // The refusals come in order: an empty amount first, then the unbound Alipay account, and
        // only then the bound WeChat account succeeds.
        click(cash, R.id.sure);
        waitForToast("请输入提现金额");
        type(cash, R.id.et_money, "1");
        cash.findViewById(R.id.zhifubao).performClick();
        click(cash, R.id.sure);
        waitForToast("请先绑定提现账户");
        cash.findViewById(R.id.weixin).performClick();
        click(cash, R.id.sure);
        // On success the cash page starts the result page and finishes itself.
        TakeCashSucessActivity done = launch(TakeCashSucessActivity.class, waitForStarted(cash));
        assertTrue(cash.isFinishing());
        click(done, R.id.sure);
        assertTrue(done.isFinishing());

        // A fresh cash page, launched without an intent, reads the balance again from the server.
        final TakeCashActivity again = launch(TakeCashActivity.class);
        waitFor(() -> text(again, R.id.money).contains("."));
        // The 1 taken out must be gone from the balance; the 0.001 delta allows for the rounding
        // of a parsed double.
        assertEquals(before - 1, Double.parseDouble(text(again, R.id.money)), 0.001);
    }

    @Test
    public void newUserBuyingPromoterStatusStaysUnpaid() {
        loginNewUser();
        final MyGeneralizeActivity page = launch(MyGeneralizeActivity.class);
        // A click listener on the button is taken as the sign that the page's data has arrived;
        // the texts are checked only after that.
        waitFor(() -> page.findViewById(R.id.iwantmakemoney).hasOnClickListeners());
        assertEquals("我要赚钱", text(page, R.id.iwantmakemoney));
        assertEquals(View.GONE, page.findViewById(R.id.MyText).getVisibility());
        click(page, R.id.iwantmakemoney);
        Intent buy = waitForStarted(page);
        WantGetMoneyActivity want = launch(WantGetMoneyActivity.class, buy);
        assertEquals("¥" + buy.getStringExtra("money"), text(want, R.id.money));
        click(want, R.id.zhifubao);
        click(want, R.id.pay);
        // The Alipay payment does not complete here, so the page shows the failure toast and stays
        // open.
        waitForToast("支付失败");
        assertFalse(want.isFinishing());
    }

    /** The text of the QR code an image view shows. */
    static String qr(ImageView view) throws Exception {
        // The view's drawable is expected to be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The pixels are copied in rows, with a stride of one bitmap width, as ARGB ints for
        // ZXing's luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws when it finds no code, which is why the helper declares Exception.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
