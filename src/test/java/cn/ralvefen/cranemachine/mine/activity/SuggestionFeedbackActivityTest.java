package cn.ralvefen.cranemachine.mine.activity;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39: feedback is sent and the page closes; an empty comment is refused. */
public class SuggestionFeedbackActivityTest extends StandInTestBase {

    @Test
    public void sendsCommentAndRefusesEmptyOne() {
        loginNewUser();
        SuggestionFeedbackActivity page = launch(SuggestionFeedbackActivity.class);
        type(page, R.id.et_suggest, "  ");
        click(page, R.id.btn_sure);
        waitForToast("请输入反馈内容");
        assertFalse(page.isFinishing());
        type(page, R.id.et_suggest, "娃娃很可爱");
        type(page, R.id.et_contact, "13900000000");
        click(page, R.id.btn_sure);
        waitForToast("感谢你的反馈");
        assertTrue(page.isFinishing());
    }
}
