/*
 * Stores the logged-in user's token, id, nickname and avatar, plus app settings, in one private
 * SharedPreferences file behind a process-wide singleton. Each getter reads the preferences again,
 * so values written with apply() are visible to later reads in the same process. Both saveUserInfo
 * overloads, for login and profile responses, pass through saveUser. logout removes only the
 * session keys, so the language, service switch and sound settings survive it.
 */
package cn.ralvefen.cranemachine.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralvefen.cranemachine.home.App;
import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;

/**
 * 当前登录用户的信息和设置，保存在 SharedPreferences 中。
 */
public class UserHelper {

    private static final String PREFS = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SWITCH_SERVICE = "switch_service";
    private static final String KEY_BGM = "bgm";
    private static final String KEY_SOUND = "sound";
    /**
     * user_setting 中 bgmusic / yx 为 "2" 表示关闭
     */
    private static final String SETTING_OFF = "2";

    private static final UserHelper sInstance = new UserHelper();

    public static UserHelper get() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // A missing value reads as an empty string, which is what LoginHelper tests with isEmpty.
        return prefs().getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public String getId() {
        return prefs().getString(KEY_ID, "");
    }

    public String getNickname() {
        return prefs().getString(KEY_NICKNAME, "");
    }

    public String getAvatar() {
        return prefs().getString(KEY_AVATAR, "");
    }

    /**
     * 我的邀请码，即用户 ID
     */
    public String getTwoNumber() {
        return getId();
    }

    public void saveUserInfo(LoginBean bean) {
        LoginBean.DataBean data = bean.data;
        // user_setting may be absent. Both settings are then passed as null and the stored flags
        // stay as they were.
        LoginBean.DataBean.UserSettingBean setting = data.user_setting;
        saveUser(data.id, data.user_nicename, data.avatar,
                setting == null ? null : setting.bgmusic, setting == null ? null : setting.yx);
    }

    public void saveUserInfo(GetInfoBean bean) {
        GetInfoBean.DataBean data = bean.data;
        GetInfoBean.DataBean.UserSettingBean setting = data.user_setting;
        saveUser(data.id, data.user_nicename, data.avatar,
                setting == null ? null : setting.bgmusic, setting == null ? null : setting.yx);
    }

    private void saveUser(String id, String nickname, String avatar, String bgmusic, String yx) {
        SharedPreferences.Editor editor = prefs().edit()
                .putString(KEY_ID, id)
                .putString(KEY_NICKNAME, nickname)
                .putString(KEY_AVATAR, avatar);
        if (bgmusic != null) {
            // Only "2" means off, so any other value, such as "1", stores true. A null setting
            // leaves the stored flag untouched.
            editor.putBoolean(KEY_BGM, !SETTING_OFF.equals(bgmusic));
        }
        if (yx != null) {
            editor.putBoolean(KEY_SOUND, !SETTING_OFF.equals(yx));
        }
        editor.apply();
    }

    public void saveLanguage(String language) {
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * 服务开关: "0" 关闭邀请码等服务，其它为开启
     */
    public void saveSwitchService(String value) {
        prefs().edit().putString(KEY_SWITCH_SERVICE, value).apply();
    }

    /**
     * 登录后是否要求填写邀请码，由服务开关决定，未取到开关时开启
     */
    public boolean isInviteEnable() {
        // The default "1" makes a switch that was never saved count as enabled; only an exact "0"
        // disables it.
        return !"0".equals(prefs().getString(KEY_SWITCH_SERVICE, "1"));
    }

    public boolean isBgmEnable() {
        // Both sound flags default to on until a user setting is saved.
        return prefs().getBoolean(KEY_BGM, true);
    }

    public boolean isSoundEnable() {
        return prefs().getBoolean(KEY_SOUND, true);
    }

    /**
     * 退出登录: 清除 token 和用户信息，保留设置
     */
    public void logout() {
        prefs().edit().remove(KEY_TOKEN).remove(KEY_ID).remove(KEY_NICKNAME).remove(KEY_AVATAR).apply();
    }
}
