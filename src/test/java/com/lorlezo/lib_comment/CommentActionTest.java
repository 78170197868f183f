/*
 * Drives the writing side of comments while signed in as user 10001 with nickname 小林. Each test
 * opens a screen, taps views found by id or by exact text, runs time so requests can finish, then
 * checks rows on screen or counts records in the ApiStub data. open launches CommentActivity for a
 * question id. send types into the newest dialog and taps its send button. menu opens a comment's
 * action dialog. row, reply and replyRow find list rows, count reads a number from a row, and
 * records counts matching server records. Dialogs are always taken with
 * ShadowDialog.getLatestDialog, so each one must be fetched after the click that opens it.
 */
package com.lorlezo.lib_comment;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_tiku.activity.CommentActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeCommentActivity;
import com.lorlezo.module_tiku.activity.ExamPointCommentListActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Writing on a question's comment screen: post, reply, like/oppose/collect, report, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CommentActionTest {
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
    public void commentWithAnImageIsListed() throws Exception {
        open("1002");
        device.current.findViewById(R.id.comment_bottom_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText("细胞膜转运这一章要多做题");
        // The image button opens a chooser dialog whose album option starts an activity for a
        // result. That result is supplied by hand below.
        input.findViewById(R.id.dialog_reply_img).performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img_from_album).performClick();
        device.idle();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), Base64.getDecoder().decode(PNG));
        ShadowActivity screen = shadowOf(device.current);
        // Hands the picked file's Uri back to the request the screen made, as a gallery app would;
        // the request intent is taken from the next activity started for a result.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.idle();
        // null keeps the text already typed above, so the comment goes out with both text and
        // image.
        send(null);
        View row = row("细胞膜转运这一章要多做题");
        assertNotNull(device.screenTexts().toString(), row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_user_comment_img).getVisibility());
        // Counts every upload by user 10001, so exactly one means this test's upload is the only
        // one in the data.
        assertEquals(1, records("comment_uploads", "user_id", "10001"));
    }

    @Test
    public void emptyCommentIsRefused() {
        open("1002");
        // Counted before sending, so the check below compares against whatever the data already
        // held for question 1002.
        int before = records("comment_list", "question_id", "1002");
        device.current.findViewById(R.id.comment_bottom_layout).performClick();
        // Whitespace only; the input must stay open and no comment record may be added.
        Dialog input = send("  ");
        assertTrue(input.isShowing());
        assertEquals(before, records("comment_list", "question_id", "1002"));
    }

    @Test
    public void commentTypedInTheEnlargedInputIsSent() {
        open("1002");
        device.current.findViewById(R.id.comment_bottom_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The enlarge button switches to a larger input with its own text field and send button,
        // which are used instead of the ones send works with.
        input.findViewById(R.id.dialog_reply_user_zoomin).performClick();
        ((EditText) input.findViewById(R.id.dialog_large_comment_user_comment)).setText("放大后写的评论：钠泵每次转运三个钠两个钾");
        input.findViewById(R.id.dialog_large_comment_send).performClick();
        device.run(2000);
        assertNotNull(device.screenTexts().toString(), row("放大后写的评论：钠泵每次转运三个钠两个钾"));
    }

    @Test
    public void replyShowsUnderTheComment() {
        open("1001");
        // The reply action of a comment's menu opens the same input dialog that send fills.
        menu("易化扩散分经通道").findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        send("同意，经载体的才有饱和现象");
        View row = row("易化扩散分经通道");
        // The reply is looked for among all texts inside the comment's row, which include its
        // nested reply list.
        assertTrue(Device.texts(row).toString(), Device.texts(row).contains("同意，经载体的才有饱和现象"));
    }

    @Test
    public void likeOpposeAndCollectCount() {
        open("1001");
        View row = row("这题第一次做选成了主动转运");
        // Only the like count is read first; oppose and collect are then expected to be exactly 1,
        // so this comment must start with neither.
        int digg = count(row, R.id.tv_adapter_digg_count);
        row.findViewById(R.id.adapter_digg_layout).performClick();
        row.findViewById(R.id.adapter_oppos_layout).performClick();
        row.findViewById(R.id.adapter_coll_layout).performClick();
        device.run(1000);
        // Opening the screen again reloads the counts from the server, so the checks prove the
        // taps were saved and not just drawn.
        open("1001");
        row = row("这题第一次做选成了主动转运");
        assertEquals(digg + 1, count(row, R.id.tv_adapter_digg_count));
        assertEquals(1, count(row, R.id.tv_adapter_oppos_num));
        assertEquals(1, count(row, R.id.tv_adapter_coll_num));
        // The 收藏 tab shows collected comments in comment_coll_recycle; a startsWith match allows
        // extra text after the comment.
        tap("收藏");
        RecyclerView coll = device.current.findViewById(R.id.comment_coll_recycle);
        assertTrue(Device.texts(coll).toString(), Device.texts(coll).stream().anyMatch(t -> t.startsWith("这题第一次做选成了主动转运")));
    }

    @Test
    public void likedReplyKeepsItsCountWhenAllRepliesShow() {
        open("1001");
        // Three more replies go under the same comment before the like, so the like is checked
        // once the list holds them all.
        for (String text : new String[] {"经载体的有饱和现象", "经通道的没有饱和现象", "两种都是顺浓度梯度"}) {
            menu("易化扩散分经通道").findViewById(R.id.dialog_reply_layout).performClick();
            device.idle();
            send(text);
        }
        int digg = count(reply("谢谢，总结得很清楚。"), R.id.tv_reply_item_digg_count);
        reply("谢谢，总结得很清楚。").findViewById(R.id.reply_item_digg_layout).performClick();
        device.run(1000);
        RecyclerView replies = row("易化扩散分经通道").findViewById(R.id.adapter_reply_recycle);
        // Every reply row that shows a visible more control is tapped, so the list is expanded
        // before the count is read again.
        for (int i = 0; i < replies.getChildCount(); i++) {
            View more = replies.getChildAt(i).findViewById(R.id.view_more);
            if (more.getVisibility() == View.VISIBLE) more.performClick();
        }
        device.idle();
        assertEquals(digg + 1, count(reply("谢谢，总结得很清楚。"), R.id.tv_reply_item_digg_count));
    }

    @Test
    public void likedDailyPracticeCommentKeepsItsCountWhenBoundAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyPracticeCommentActivity.class).putExtra("question_id", "1001");
        device.launch(DailyPracticeCommentActivity.class, intent);
        device.run(1500);
        int digg = count(row("今天的每日一练不难，打卡。"), R.id.tv_adapter_digg_count);
        row("今天的每日一练不难，打卡。").findViewById(R.id.adapter_digg_layout).performClick();
        device.run(1000);
        // The row is bound again, as when it scrolls off the screen and back.
        ((RecyclerView) device.current.findViewById(R.id.comment_recycle)).getAdapter().notifyDataSetChanged();
        device.idle();
        assertEquals(digg + 1, count(row("今天的每日一练不难，打卡。"), R.id.tv_adapter_digg_count));
    }

    @Test
    public void unlikedExamPointCommentKeepsItsCountWhenBoundAgain() {
        device.launch(ExamPointCommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamPointCommentListActivity.class).putExtra("exam_point_id", "3001"));
        device.run(1500);
        // User 10001 has liked this comment already, so the tap takes the like back.
        int digg = count(row("载体转运有饱和现象"), R.id.tv_adapter_digg_count);
        row("载体转运有饱和现象").findViewById(R.id.adapter_digg_layout).performClick();
        device.run(1000);
        // The row is bound again, as when it scrolls off the screen and back.
        ((RecyclerView) device.current.findViewById(R.id.comment_recycle)).getAdapter().notifyDataSetChanged();
        device.idle();
        // Taking back a like drops the count by one, for example from 3 to 2.
        assertEquals(digg - 1, count(row("载体转运有饱和现象"), R.id.tv_adapter_digg_count));
    }

    @Test
    public void likedReplyInCollectedExamPointCommentsKeepsItsCountWhenBoundAgain() {
        device.launch(ExamPointCommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamPointCommentListActivity.class).putExtra("exam_point_id", "3001"));
        device.run(1500);
        // The new reply under the exam-point comment is what the collection screen must then show.
        menu("载体转运有饱和现象").findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        send("竞争性抑制也要记牢");
        device.launch(MyCollectionActivity.class);
        device.run(1000);
        tap("评论");
        // The 评论 tab holds a child tab row; 必背考点 is looked up only inside
        // my_comment_coll_child_tab so a same-named view elsewhere can't match.
        find(device.current.findViewById(R.id.my_comment_coll_child_tab), "必背考点").performClick();
        device.run(1000);
        likeReplyAndBindAgain("竞争性抑制也要记牢");
    }

    @Test
    public void secondLikeTakesItBack() {
        open("1001");
        View row = row("易化扩散分经通道");
        int digg = count(row, R.id.tv_adapter_digg_count);
        // Two likes 500 ms apart; after a reload the count must equal the starting value.
        row.findViewById(R.id.adapter_digg_layout).performClick();
        device.run(500);
        row.findViewById(R.id.adapter_digg_layout).performClick();
        device.run(1000);
        open("1001");
        assertEquals(digg, count(row("易化扩散分经通道"), R.id.tv_adapter_digg_count));
    }

    @Test
    public void reportIsKeptWithItsReason() {
        open("1001");
        Dialog report = openReport();
        RecyclerView tags = report.findViewById(R.id.dialog_report_recycleview);
        // The reason is chosen by its visible text and the record is then matched by its tags_id
        // 3.
        find(tags, "人身攻击").performClick();
        device.idle();
        report.findViewById(R.id.dialog_report_submit).performClick();
        device.run(1000);
        // The report dialog closes only once a report with a reason has been submitted.
        assertFalse(report.isShowing());
        assertEquals(1, records("comment_reports", "tags_id", "3"));
    }

    @Test
    public void reportWithoutReasonIsRefused() {
        open("1001");
        // Counted before opening the report so that the refused submit can be shown to add
        // nothing.
        int before = records("comment_reports", "comment_id", "4001");
        Dialog report = openReport();
        report.findViewById(R.id.dialog_report_submit).performClick();
        device.run(1000);
        assertTrue(report.isShowing());
        assertEquals(before, records("comment_reports", "comment_id", "4001"));
    }

    @Test
    public void ownCommentIsEdited() {
        open("1003");
        // Question 1003 holds comments by 10001, whose menu offers edit. Editing reuses the input
        // dialog and send.
        menu("静息电位主要由钾离子外流形成").findViewById(R.id.dialog_edit_layout).performClick();
        device.idle();
        send("静息电位主要由钾离子外流形成，接近钾的平衡电位。");
        assertNotNull(row("静息电位主要由钾离子外流形成，接近钾的平衡电位。"));
    }

    @Test
    public void ownCommentEditedToNothingIsDeleted() {
        open("1003");
        menu("这题我记错了").findViewById(R.id.dialog_edit_layout).performClick();
        device.idle();
        // Sending empty text on an edit must remove the comment, so no row may start with its old
        // text.
        send("");
        assertFalse(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("这题我记错了")));
    }

    private void open(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("question_id", questionId);
        device.launch(CommentActivity.class, intent);
        // 1500 ms of run lets the comment list load before any row is searched.
        device.run(1500);
    }

    /** Types into the open comment input (unless text is null) and sends it; returns the input dialog. */
    private Dialog send(String text) {
        // Must be called after the click that opened the input, since it takes the newest dialog.
        // The dialog is returned so a caller can check it is still showing.
        Dialog input = ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText(text);
        input.findViewById(R.id.dialog_reply_user_botton_send).performClick();
        device.run(2000);
        return input;
    }

    /** Taps a comment's text, which opens its action menu. */
    private Dialog menu(String prefix) {
        // The click target is the comment's text view, not the row. A missing row gives null here
        // and the call throws.
        row(prefix).findViewById(R.id.adapter_user_comment_content).performClick();
        device.idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog openReport() {
        // Always reports the comment starting 易化扩散分经通道; 1000 ms of run comes before the report
        // dialog is taken.
        menu("易化扩散分经通道").findViewById(R.id.dialog_report_layout).performClick();
        device.run(1000);
        return ShadowDialog.getLatestDialog();
    }

    /** The list row of the top comment whose text starts with prefix, or null. */
    private View row(String prefix) {
        // RecyclerView children are only the rows laid out on screen. The tall screen set on the
        // class lets more rows be laid out and searched.
        RecyclerView list = device.current.findViewById(R.id.comment_recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.adapter_user_comment_content);
            // Children without the content view are skipped. The first matching row in layout
            // order wins.
            if (content != null && content.getText().toString().startsWith(prefix)) return list.getChildAt(i);
        }
        return null;
    }

    /** The reply row, under the comment starting 易化扩散分经通道, whose text starts with prefix, or null. */
    private View reply(String prefix) {
        // Unlike row, there is no null check, so every child of the reply list must have the reply
        // content view.
        RecyclerView replies = row("易化扩散分经通道").findViewById(R.id.adapter_reply_recycle);
        for (int i = 0; i < replies.getChildCount(); i++) {
            TextView content = replies.getChildAt(i).findViewById(R.id.reply_item_user_comment_content);
            if (content.getText().toString().startsWith(prefix)) return replies.getChildAt(i);
        }
        return null;
    }

    /** Likes the reply with this text, binds its list again, as when it scrolls off the screen and back, and checks that the count kept the like. */
    private void likeReplyAndBindAgain(String text) {
        View reply = replyRow(text);
        int digg = count(reply, R.id.tv_reply_item_digg_count);
        reply.findViewById(R.id.reply_item_digg_layout).performClick();
        device.run(1000);
        ((RecyclerView) reply.getParent()).getAdapter().notifyDataSetChanged();
        device.idle();
        // The row is looked up again after the rebind because a view may show a different reply
        // once rebound.
        assertEquals(digg + 1, count(replyRow(text), R.id.tv_reply_item_digg_count));
    }

    /** The reply row, under any comment on the screen, that holds this text. */
    private View replyRow(String text) {
        // find returns the nearest clickable ancestor of the matching text. The loop then climbs
        // until it reaches a view that contains the like control, which marks a reply row.
        View reply = find(device.current.getWindow().getDecorView(), text);
        while (reply.findViewById(R.id.reply_item_digg_layout) == null) reply = (View) reply.getParent();
        return reply;
    }

    private static int count(View row, int id) {
        // The view's text must be a plain integer, or parseInt throws.
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
    }

    private void tap(String text) {
        find(device.current.getWindow().getDecorView(), text).performClick();
        device.idle();
    }

    private static View find(View v, String text) {
        // contentEquals is an exact match, not a prefix match like row's.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** How many records of the stand-in's list have key = value. */
    private static int records(String list, String key, String value) {
        int n = 0;
        // Reads the live ApiStub data, so records added during the test are counted.
        for (JsonElement e : TestApp.api.data().root().getAsJsonArray(list)) {
            JsonElement field = e.getAsJsonObject().get(key);
            // Records without the key are skipped. getAsString turns a number into its text, so an
            // id stored as 10001 matches "10001".
            n += field != null && value.equals(field.getAsString()) ? 1 : 0;
        }
        return n;
    }
}
