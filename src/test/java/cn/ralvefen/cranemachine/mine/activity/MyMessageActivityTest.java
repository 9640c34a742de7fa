package cn.ralvefen.cranemachine.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;

import static org.junit.Assert.assertEquals;

/** J37: the message list marks a message read when it is opened, and the server keeps it read. */
public class MyMessageActivityTest extends StandInTestBase {

    @Test
    public void openingMessageMarksItRead() {
        loginNewUser();
        MyMessageActivity page = launch(MyMessageActivity.class);
        final View row = row((RecyclerView) page.findViewById(R.id.recyclerView), 0);
        assertEquals("欢迎来到抓娃娃", text(row, R.id.type));
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_read_green).getVisibility());
        row.performClick();
        waitFor(() -> row.findViewById(R.id.is_read_green).getVisibility() == View.GONE);

        MyMessageActivity again = launch(MyMessageActivity.class);
        View reread = row((RecyclerView) again.findViewById(R.id.recyclerView), 0);
        assertEquals(View.GONE, reread.findViewById(R.id.is_read_green).getVisibility());
    }
}
