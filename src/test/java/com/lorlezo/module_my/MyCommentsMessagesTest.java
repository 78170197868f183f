/*
 * Robolectric tests that drive the comment, collected-exam-point and message screens end to end on
 * a 400x1600dp screen, with user 10001 signed in before every test. Each test launches an activity
 * through the shared Device, clicks views found by id or by text, and then checks what a later
 * screen shows or which Intent it starts. Some tests switch to user 10002 partway through to see
 * the other side of the same data. The reply and collectedPoints helpers wrap the multi-step
 * flows. Expected counts are read from TestApp.api.data() rather than fixed.
 */
package com.lorlezo.module_my;

import static com.lorlezo.health.Device.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.lib_model.dialog.NotifyRegInfoDialog;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.activity.MyMessageActivity;
import com.lorlezo.module_my.fragment.ExamPointCollFragment;
import com.lorlezo.module_tiku.activity.DailyPracticeCommentActivity;
import com.lorlezo.module_tiku.activity.ExamPointCommentListActivity;
import com.lorlezo.module_tiku.activity.QuestionBankReplyCommentActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialCardActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My comments, collected exam points and messages as the stand-in answers them, signed in as 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyCommentsMessagesTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own Device and its
     * own device.current.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // This runs before every test, so a test that switches to 10002 does not change who the
        // next test starts as.
        Device.signIn("10001");
    }

    @Test
    public void myCommentsListAReplyToAnExamPointComment() {
        device.launch(ExamPointCommentListActivity.class, intent(ExamPointCommentListActivity.class).putExtra("exam_point_id", "3001"));
        // The reply goes to the comment whose text starts with this prefix in exam point 3001's
        // comment list.
        reply("载体转运有饱和现象", "竞争性抑制也要记牢");
        device.launch(MyCommentActivity.class, intent(MyCommentActivity.class).putExtra("where_from", 1));
        device.run(1500);
        // My comments are split by tab; the reply was made under an exam point, so the test
        // selects the 必背考点 tab before it reads the screen.
        find(device.current.findViewById(R.id.personal_my_comment_tab), "必背考点").performClick();
        device.run(500);
        // startsWith rather than equals, because the row text only has to begin with the reply.
        // The failure message lists every text on the screen.
        assertTrue(device.screenTexts().toString(), device.screenTexts().stream().anyMatch(t -> t.startsWith("竞争性抑制也要记牢")));
    }

    @Test
    public void aCollectedExamPointIsListedInMyCollections() throws Exception {
        device.launch(TiKuEssentialCardActivity.class, intent(TiKuEssentialCardActivity.class)
                .putExtra("chapter_id", "2012").putExtra("title", "心肌细胞的生物电现象").putExtra("type", 0));
        device.run(1000);
        ((RecyclerView) device.current.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(device.follow() instanceof TiKuEssentialDetailsActivity);
        device.run(1000);
        // Clicking iv_s_c on the detail page is the step expected to add the point to my
        // collections, which collectedPoints then reads.
        device.current.findViewById(R.id.iv_s_c).performClick();
        device.run(1000);
        List<String> listed = collectedPoints();
        assertTrue(listed.toString(), listed.contains("生理学必背考点"));

        // Chapter 2011 has one card, and the point collected above belongs to chapter 2012. After
        // btn2_2 limits the list to collected points, 1 item is therefore expected to drop to 0.
        device.launch(TiKuEssentialCardActivity.class, intent(TiKuEssentialCardActivity.class)
                .putExtra("chapter_id", "2011").putExtra("title", "细胞膜的物质转运").putExtra("type", 0));
        device.run(1000);
        // The second count reads this same adapter object. It can only reach 0 if btn2_2 replaces
        // that adapter's data, not if a new adapter is installed.
        BaseQuickAdapter<?, ?> card = (BaseQuickAdapter<?, ?>) ((RecyclerView) device.current.findViewById(R.id.recycler)).getAdapter();
        assertEquals(1, card.getData().size());
        device.current.findViewById(R.id.btn2_2).performClick();
        device.run(1000);
        assertEquals("only collected points", 0, card.getData().size());
    }

    @Test
    public void aReplyReachesTheOtherUsersMessagesAndOpensItsComment() {
        device.launch(DailyPracticeCommentActivity.class, intent(DailyPracticeCommentActivity.class).putExtra("question_id", "1001"));
        reply("今天的每日一练不难", "打卡+1，明天继续");
        // The message must then appear for 10002, so the data must make 10002 the author of the
        // comment that was replied to.
        Device.signIn("10002");
        device.launch(MyMessageActivity.class);
        device.run(1000);
        // Message rows read "nickname:reply text"; 小林 is 10001's nickname.
        View row = find(device.current.getWindow().getDecorView(), "小林:打卡+1，明天继续");
        assertTrue(device.screenTexts().toString(), row != null);
        // Pending started intents are cleared so that nextStarted returns the one from the row
        // click and not an earlier launch.
        shadowOf(app()).clearNextStartedActivities();
        row.performClick();
        Intent opened = device.nextStarted();
        assertEquals(QuestionBankReplyCommentActivity.class.getName(), opened.getComponent().getClassName());
        // 4006 is the id that the data gives the replied-to comment, so the row must open that
        // exact comment.
        assertEquals("4006", opened.getStringExtra("comment_id"));
    }

    @Test
    public void aReplyWithALessThanSignShowsWholeInTheMessages() {
        device.launch(DailyPracticeCommentActivity.class, intent(DailyPracticeCommentActivity.class).putExtra("question_id", "1001"));
        // The reply contains '<', and the row must show the whole text including everything after
        // each '<'.
        reply("今天的每日一练不难", "a<b且b<c，所以a<c");
        Device.signIn("10002");
        device.launch(MyMessageActivity.class);
        device.run(1000);
        // contains() on the list needs one text equal to the full row, so any cut text fails here.
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("小林:a<b且b<c，所以a<c"));
    }

    @Test
    public void unreadMessageCountsOnTheHomePageDropOnceRead() {
        Activity home = launchHome();
        View bar = home.findViewById(R.id.rl_system_message);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The expected badge is the size of the my_system_messages array, so adding messages to
        // the data does not break the test.
        assertEquals(String.valueOf(TestApp.api.data().root().getAsJsonArray("my_system_messages").size()),
                ((TextView) home.findViewById(R.id.tv_message_count)).getText().toString());
        bar.performClick();
        device.run(500);
        // A fresh home page is launched after the bar is clicked, so the hidden bar shows that
        // reading was recorded, not just that a view changed.
        assertNotEquals(View.VISIBLE, launchHome().findViewById(R.id.rl_system_message).getVisibility());

        Device.signIn("10002");
        // The identity dialog shows only when this static flag is true. It is set again before the
        // second launch, so a missing dialog there cannot be put down to the flag.
        ConstantsUtil.showIdentityMessage = true;
        launchHome();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NotifyRegInfoDialog && notice.isShowing());
        notice.findViewById(R.id.dialog_confirm).performClick();
        device.run(1000);
        ConstantsUtil.showIdentityMessage = true;
        launchHome();
        // The latest dialog is still the instance that was confirmed, so no new identity dialog
        // opened after confirmation.
        assertTrue(ShadowDialog.getLatestDialog() == notice);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(app(), cls);
    }

    /** Opens the menu of the comment starting with prefix, chooses reply and sends text. */
    private void reply(String prefix, String text) {
        // Requires the current activity to hold comment_recycle. The clicked view is the comment
        // row whose text starts with prefix.
        device.run(1500);
        RecyclerView list = device.current.findViewById(R.id.comment_recycle);
        find(list, prefix).performClick();
        device.idle();
        // The order matters: the row click opens a menu dialog, and its reply entry opens a second
        // dialog, which then becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText(text);
        input.findViewById(R.id.dialog_reply_user_botton_send).performClick();
        // The longer run after sending gives the reply's request time before the caller checks any
        // screen.
        device.run(2000);
    }

    /** The texts of 我的收藏 -> 题库 -> 必背考点. */
    private List<String> collectedPoints() {
        // Collections are grouped by tab; 必背考点 under my_tiku_coll_child_tab is the list of
        // collected exam points.
        FragmentActivity page = device.launch(MyCollectionActivity.class);
        device.run(1000);
        find(page.findViewById(R.id.my_tiku_coll_child_tab), "必背考点").performClick();
        device.run(1000);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Returns the texts of the first ExamPointCollFragment among the attached fragments;
            // if there is none, the test fails with the error below.
            if (f instanceof ExamPointCollFragment) return Device.texts(f.getView());
        }
        throw new AssertionError("no exam point collection page");
    }

    private Activity launchHome() {
        // Downloads are served before every home launch, because launchHome is called again to
        // relaunch the home page.
        Device.serveDownloads();
        Activity home = device.launch(HomePageActivity.class);
        device.run(1500);
        return home;
    }
}
