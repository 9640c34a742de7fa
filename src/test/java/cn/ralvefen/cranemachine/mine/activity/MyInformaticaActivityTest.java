package cn.ralvefen.cranemachine.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.lzy.imagepicker.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 edit profile: nickname (empty refused) and sex saved, avatar picked and uploaded. */
public class MyInformaticaActivityTest extends StandInTestBase {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void nicknameAndSexSavedEmptyNicknameRefused() {
        loginNewUser();
        final MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.nameorid);
        Intent open = shadowOf(mine).getNextStartedActivity();
        final MyInformaticaActivity info = launch(MyInformaticaActivity.class, open);
        waitFor(() -> text(info, R.id.name).length() > 0);
        assertEquals("男", text(info, R.id.sex));

        click(info, R.id.name_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.intput_et)).setText("  ");
        dialog.findViewById(R.id.sure_bt).performClick();
        waitForToast("请输入昵称");
        ((EditText) dialog.findViewById(R.id.intput_et)).setText(" 小明 ");
        dialog.findViewById(R.id.sure_bt).performClick();
        assertFalse(dialog.isShowing());
        click(info, R.id.sex_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.middle_item).performClick();
        assertEquals("女", text(info, R.id.sex));
        ((TitleBar) info.findViewById(R.id.titleBar)).rightText.performClick();
        waitForToast("保存成功");

        // back on Me (request 1) the profile reloads; a new edit screen shows what the server holds
        shadowOf(mine).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> "小明".equals(text(mine, R.id.name)));
        final MyInformaticaActivity again = launch(MyInformaticaActivity.class, open);
        waitFor(() -> "小明".equals(text(again, R.id.name)));
        assertEquals("女", text(again, R.id.sex));
    }

    @Test
    public void avatarPickedThroughImagePickerIsUploaded() throws Exception {
        loginNewUser();
        String before = avatar();
        MyInformaticaActivity info = launch(MyInformaticaActivity.class);
        File dir = info.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        click(info, R.id.head_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.middle_item).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        ImageGridActivity picker = launch(ImageGridActivity.class, pick.intent);
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        final Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(() -> !waiting.isShowing());
        String after = avatar();
        assertNotEquals(before, after);
        assertTrue(after, after.endsWith("_me.png"));
    }

    private static String avatar() {
        GetInfoBean bean = answer(cb -> MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), cb));
        return bean.data.avatar;
    }
}
