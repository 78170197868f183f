package com.lorlezo.lib_comment;

import static com.lorlezo.health.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.comment.TempCommentData;
import com.lorlezo.module_my.activity.CommentWriteNoteActivity;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.activity.UserHomePageActivity;
import com.lorlezo.module_tiku.activity.CommentActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeCommentActivity;
import com.lorlezo.module_tiku.activity.ExamPointCommentListActivity;
import com.lorlezo.module_tiku.activity.QuestionBankReplyCommentActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCommentActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading comments (questions, replies, papers, daily practice, exam points, mine, collected), notes from them, a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private final Device device = new Device();

    @Before
    public void signIn() {
        Device.signIn("10001");
        SharedPreferencesUtil.getInstance().putValue("nickname", "小林");
    }

    @Test
    public void questionShowsItsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("question_id", "1001");
        device.launch(CommentActivity.class, intent);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("易化扩散分经通道")));
    }

    @Test
    public void noteFromACommentIsSaved() {
        Activity page = writeNote("葡萄糖经载体易化扩散");
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyNoteIsRefused() {
        Activity page = writeNote("   ");
        assertFalse(page.isFinishing());
    }

    @Test
    public void homePageShowsTheUsersComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class)
                .putExtra("user_id", "10002").putExtra("nickname", "阿杰");
        device.launch(UserHomePageActivity.class, intent);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("阿杰"));
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("易化扩散分经通道")));
    }

    @Test
    public void examPointShowsItsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPointCommentListActivity.class).putExtra("exam_point_id", "3001");
        device.launch(ExamPointCommentListActivity.class, intent);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("载体转运有饱和现象")));
    }

    @Test
    public void myCommentsListMine() {
        device.launch(MyCommentActivity.class);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("这题第一次做选成了主动转运")));
    }

    @Test
    public void allRepliesOfACommentOpen() throws Exception {
        questionShowsItsComments();
        View row = find(device.current.getWindow().getDecorView(), "易化扩散分经通道");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.adapter_reply_layout).performClick();
        Activity replies = device.follow();
        device.run(1500);
        assertEquals(QuestionBankReplyCommentActivity.class, replies.getClass());
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("谢谢，总结得很清楚。"));
    }

    @Test
    public void paperShowsItsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiKuSheetCommentActivity.class).putExtra("sheet_id", "1");
        device.launch(TiKuSheetCommentActivity.class, intent);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("这套卷子生理部分偏难")));
    }

    @Test
    public void dailyPracticeShowsItsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyPracticeCommentActivity.class).putExtra("question_id", "1001");
        device.launch(DailyPracticeCommentActivity.class, intent);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("今天的每日一练不难，打卡。"));
    }

    @Test
    public void collectedExamPointComments() {
        device.launch(MyCollectionActivity.class);
        device.run(1000);
        find(device.current.getWindow().getDecorView(), "评论").performClick();
        device.idle();
        find(device.current.findViewById(R.id.my_comment_coll_child_tab), "必背考点").performClick();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("载体转运有饱和现象")));
    }

    private Activity writeNote(String text) {
        TempCommentData comment = new TempCommentData("1001", "4001", "10002", "易化扩散分经通道和经载体两种", "", "", "", "", "10002", "阿杰", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentWriteNoteActivity.class)
                .putExtra("temp_comment_data", comment).putExtra("temp_comment_type", 6);
        Activity page = device.launch(CommentWriteNoteActivity.class, intent);
        ((EditText) page.findViewById(R.id.comment_write_note_et)).setText(text);
        page.findViewById(R.id.comment_write_note_ok).performClick();
        device.run(1000);
        return page;
    }
}
