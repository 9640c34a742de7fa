/*
 * An activity that inherits all of WBShareCallBackActivity's behavior unchanged.
 */
package cn.ralvefen.cranemachine;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
