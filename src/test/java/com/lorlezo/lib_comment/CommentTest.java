/*
 * Checks the reading side of comments while signed in as user 10001 with nickname 小林. Each screen
 * is launched with its id extra and given run time. A known comment text from the API data must
 * then appear in screenTexts or in a given view. Some tests reuse others as setup:
 * allRepliesOfACommentOpen starts from questionShowsItsComments, and the paper tests start from
 * paperShowsItsComments, so a change to one also changes the others. Note writing is tested by
 * whether the note screen finishes, and reports by counting records in the ApiStub data.
 */
package com.lorlezo.lib_comment;

import static com.lorlezo.health.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.gson.JsonElement;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Reading comments (questions, replies, papers, daily practice, exam points, mine, collected), notes from them, a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Base64 of a PNG file, written to the cache directory and returned as the album pick.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private final Device device = new Device();

    @Before
    public void signIn() {
        // Runs before each test, so every screen sees the same signed-in user and nickname.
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
        // A finishing note screen is taken as a saved note.
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyNoteIsRefused() {
        // Whitespace only; the note screen must stay open.
        Activity page = writeNote("   ");
        assertFalse(page.isFinishing());
    }

    @Test
    public void homePageShowsTheUsersComments() {
        // The nickname comes from the extra, and user 10002's comments must be listed with it.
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
        // Reuses that test's launch and assertion as setup, so the question screen is current
        // afterwards.
        questionShowsItsComments();
        View row = find(device.current.getWindow().getDecorView(), "易化扩散分经通道");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.adapter_reply_layout).performClick();
        // follow returns the activity the tap started, and its class must be the reply screen.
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
        // find is Device's helper, used here on the whole window to open the 评论 tab.
        find(device.current.getWindow().getDecorView(), "评论").performClick();
        device.idle();
        // Searching only inside my_comment_coll_child_tab keeps a same-named view elsewhere from
        // matching.
        find(device.current.findViewById(R.id.my_comment_coll_child_tab), "必背考点").performClick();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("载体转运有饱和现象")));
    }

    @Test
    public void imageFromAlbumReachesMyYearComment() throws Exception {
        // Reuses that test as setup; the reply is attached to a comment in the user's own list.
        myCommentsListMine();
        replyWithAlbumImage("这题第一次做选成了主动转运");
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        // Send is never tapped, so the input stays open, and its image area must be visible once
        // the picked image is handed back.
        assertEquals(View.VISIBLE, input.findViewById(R.id.dialog_reply_select_img_layout).getVisibility());
    }

    @Test
    public void imageFromAlbumReachesCollectedYearComment() throws Exception {
        device.launch(MyCollectionActivity.class);
        device.run(1000);
        find(device.current.getWindow().getDecorView(), "评论").performClick();
        // 1000 ms of run, not just idle, before the collected comments are searched.
        device.run(1000);
        replyWithAlbumImage("易化扩散分经通道");
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals(View.VISIBLE, input.findViewById(R.id.dialog_reply_select_img_layout).getVisibility());
    }

    @Test
    public void paperCommentIsReportedWithTheChosenReason() {
        paperShowsItsComments();
        // Tapping the comment text opens its action menu, from which the report action is taken.
        find(device.current.getWindow().getDecorView(), "这套卷子生理部分偏难").performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_layout).performClick();
        device.run(1000);
        Dialog report = ShadowDialog.getLatestDialog();
        find(report.findViewById(R.id.dialog_report_recycleview), "人身攻击").performClick();
        device.idle();
        report.findViewById(R.id.dialog_report_submit).performClick();
        device.run(1000);
        // Exactly one report must link comment 4004 with tags_id 3.
        assertEquals(1, reports("4004", "3"));
    }

    @Test
    public void opposedPaperReplyShowsTheOpposedIcon() {
        paperShowsItsComments();
        find(device.current.getWindow().getDecorView(), "这套卷子生理部分偏难").performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText("细胞的基本功能确实要先看");
        input.findViewById(R.id.dialog_reply_user_botton_send).performClick();
        device.run(2000);
        // The oppose control is found by walking up from the reply's text to its row.
        replyRow("细胞的基本功能确实要先看").findViewById(R.id.reply_item_oppps_layout).performClick();
        device.run(1000);
        // Launching the paper screen again reloads the reply from the server, so the icon reflects
        // the saved oppose.
        paperShowsItsComments();
        ImageView icon = replyRow("细胞的基本功能确实要先看").findViewById(R.id.iv_reply_item_oppos);
        assertNotNull(icon.getDrawable());
        // Robolectric's drawable shadow gives the resource the drawable was made from, which must
        // be opposed_icon.
        assertEquals(R.drawable.opposed_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The reply row on the screen that holds text starting with prefix. */
    private View replyRow(String prefix) {
        // Climbs from the matched text to the first ancestor that contains the oppose control,
        // which marks a reply row.
        View reply = find(device.current.getWindow().getDecorView(), prefix);
        while (reply.findViewById(R.id.reply_item_oppps_layout) == null) reply = (View) reply.getParent();
        return reply;
    }

    /** The stand-in's reports of comment commentId with tag tagsId. */
    private static int reports(String commentId, String tagsId) {
        int n = 0;
        // Both keys are read without a null check, so every report record must have comment_id and
        // tags_id.
        for (JsonElement e : TestApp.api.data().root().getAsJsonArray("comment_reports")) {
            n += commentId.equals(e.getAsJsonObject().get("comment_id").getAsString())
                    && tagsId.equals(e.getAsJsonObject().get("tags_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Opens the reply input of a listed comment, types a reply and attaches an album image to it. */
    private void replyWithAlbumImage(String prefix) throws Exception {
        find(device.current.getWindow().getDecorView(), prefix).performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText("同意，顺浓度梯度不耗能");
        // The image button opens a chooser, and the album option starts an activity for a result
        // that is answered by hand below.
        input.findViewById(R.id.dialog_reply_img).performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img_from_album).performClick();
        device.idle();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), Base64.getDecoder().decode(PNG));
        ShadowActivity screen = shadowOf(device.current);
        // Returns the written file's Uri to the request the screen made, as a gallery app would.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.idle();
    }

    private Activity writeNote(String text) {
        // The comment is built here rather than loaded, so the note screen needs no list to open
        // from.
        TempCommentData comment = new TempCommentData("1001", "4001", "10002", "易化扩散分经通道和经载体两种", "", "", "", "", "10002", "阿杰", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentWriteNoteActivity.class)
                .putExtra("temp_comment_data", comment).putExtra("temp_comment_type", 6);
        Activity page = device.launch(CommentWriteNoteActivity.class, intent);
        ((EditText) page.findViewById(R.id.comment_write_note_et)).setText(text);
        page.findViewById(R.id.comment_write_note_ok).performClick();
        // 1000 ms of run lets the save finish before the caller checks whether the screen is
        // finishing.
        device.run(1000);
        return page;
    }
}
