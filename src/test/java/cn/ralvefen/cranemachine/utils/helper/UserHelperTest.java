package cn.ralvefen.cranemachine.utils.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void soundSettingsFollowUserSettingAndProfileRefresh() {
        LoginBean login = new LoginBean();
        login.data = new LoginBean.DataBean();
        login.data.id = "5";
        login.data.user_setting = new LoginBean.DataBean.UserSettingBean();
        login.data.user_setting.bgmusic = "2";
        login.data.user_setting.yx = "1";
        UserHelper.get().saveUserInfo(login);
        assertFalse(UserHelper.get().isBgmEnable());
        assertTrue(UserHelper.get().isSoundEnable());

        GetInfoBean info = new GetInfoBean();
        info.data = new GetInfoBean.DataBean();
        info.data.id = "5";
        info.data.user_nicename = "小明";
        info.data.user_setting = new GetInfoBean.DataBean.UserSettingBean();
        info.data.user_setting.bgmusic = "1";
        info.data.user_setting.yx = "2";
        UserHelper.get().saveUserInfo(info);
        assertTrue(UserHelper.get().isBgmEnable());
        assertFalse(UserHelper.get().isSoundEnable());
        assertEquals("小明", UserHelper.get().getNickname());
    }

    @Test
    public void inviteFollowsServiceSwitch() {
        assertTrue(UserHelper.get().isInviteEnable());
        UserHelper.get().saveSwitchService("0");
        assertFalse(UserHelper.get().isInviteEnable());
    }
}
