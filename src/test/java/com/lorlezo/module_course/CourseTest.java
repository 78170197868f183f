/*
 * Drives the course module's screens in Robolectric: course lists, video and audio players,
 * downloads, comments and likes, notes, buying, hiding and live rooms. A test opens a screen with
 * open, presses views by their shown text with tap, and opens started screens with follow, which
 * keeps the lifecycle controller so leave can stop a screen. Results are read from screen texts,
 * toasts, dialogs and the test API's JSON data. Every action is followed by device.run or
 * device.idle, so data loaded by one step is on screen before the next lookup.
 */
package com.lorlezo.module_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.module_course.activity.CollectVideoPlayActivity;
import com.lorlezo.module_course.activity.CourseAudioListActivity;
import com.lorlezo.module_course.activity.CourseBuyActivity;
import com.lorlezo.module_course.activity.CourseCollectActivity;
import com.lorlezo.module_course.activity.CourseHideActivity;
import com.lorlezo.module_course.activity.CourseLiveListActivity;
import com.lorlezo.module_course.activity.CourseLocalAudioListActivity;
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity;
import com.lorlezo.module_course.activity.CourseNotesActivity;
import com.lorlezo.module_course.activity.CourseReplyCommentActivity;
import com.lorlezo.module_course.activity.CourseVideoDownActivity;
import com.lorlezo.module_course.activity.CourseVideoListActivity;
import com.lorlezo.module_course.activity.LivePlayActivity;
import com.lorlezo.module_course.activity.LocalVideoPlayActivity;
import com.lorlezo.module_course.activity.NetAudioPlayActivity;
import com.lorlezo.module_course.activity.NetVideoPlayActivity;
import com.lorlezo.module_find.activity.ConfirmOrderActivity;
import com.lorlezo.module_my.activity.MyDownLoadActivity;
import com.lorlezo.module_my.presenter.AudioCatalogData;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course screens against the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh Device.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // User 10001 and its token are stored before every test; a test that needs another user
        // overwrites both keys.
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
    }

    /**
     * Takes extras as name, value pairs, for example ("id", "101", "cate_name", "内科学精讲班") gives
     * two string extras. It then launches the screen, runs one second and returns the texts on
     * screen.
     */
    @SuppressWarnings("unchecked")
    private List<String> open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // An odd number of extras makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        device.launch((Class<Activity>) cls, intent);
        device.run(1000);
        return device.screenTexts();
    }

    /**
     * Depth-first search for the first visible TextView whose full text equals text. Returns null
     * when none matches.
     */
    private static TextView find(View v, String text) {
        // A view that is not VISIBLE returns null before its children are searched, so text inside
        // hidden parts is never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The text must be on the current window, or find returns null and the climb below cannot
     * start.
     */
    private void tap(String text) {
        View v = find(device.current.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The climb stops at the first view with a click listener, often the row that holds the
        // text view. If no ancestor has one, the climb stops at the root, which is clicked
        // instead.
        v.performClick();
        // 800 ms lets the click's work and any request it sends settle before the next lookup.
        device.run(800);
    }

    /** Opens the screen the app started last, keeping its lifecycle to stop it as leaving it would. */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> follow(Class<? extends Activity> expected) throws Exception {
        // Reads the intent the app started last; it must name expected, and setup runs create,
        // start and resume on a new instance with that intent.
        Intent next = device.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) expected, next).setup();
        device.current = screen.get();
        device.run(1000);
        // The controller is returned so leave can later run the rest of this screen's lifecycle.
        return screen;
    }

    private void leave(ActivityController<Activity> screen) {
        // Pause, stop and destroy run in the order backing out would use; the idle then runs work
        // they posted, before the test opens another screen.
        screen.pause().stop().destroy();
        device.idle();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Without a toast this returns null. A toast made with a custom view has no shadow text,
        // so the texts of its view are joined instead.
        return toast == null || ShadowToast.getTextOfLatestToast() != null
                ? ShadowToast.getTextOfLatestToast() : String.join("", Device.texts(toast.getView()));
    }

    /** Types into the open comment input and sends it. */
    private void send(String text) {
        // The comment input is the latest dialog, so send must follow the tap that opened it.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_reply_user_write_comment)).setText(text);
        input.findViewById(R.id.dialog_reply_user_botton_send).performClick();
        // 1.5 seconds lets the post finish and the list refresh before the text is looked up.
        device.run(1500);
    }

    /** Opens the 心律失常 lesson of course 101 and posts a comment on it from its comment screen. */
    private void commentOnTheArrhythmiaLesson() throws Exception {
        // Ends with NetVideoPlayActivity current and the new comment shown in its list; callers
        // look the comment up by its text.
        open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("第二章 循环系统");
        tap("心律失常");
        follow(NetVideoPlayActivity.class);
        device.current.findViewById(R.id.ll_comment).performClick();
        send("房颤的心电图特点讲得很清楚");
    }

    /** Likes the row with this text, binds its list again, as when it scrolls off the screen and back, and checks that the count kept the like. */
    private void likeAndBindAgain(String text, int likeId, int countId) {
        // The count must be plain integer text for parseInt; for example 0 before the like means 1
        // is expected afterwards.
        View row = rowHolding(text, likeId);
        int digg = Integer.parseInt(((TextView) row.findViewById(countId)).getText().toString());
        row.findViewById(likeId).performClick();
        // The like is sent first and the one-second run lets it complete. notifyDataSetChanged
        // then binds every row from the adapter's data, so a count changed only on the view would
        // not survive. The row is looked up again because binding may give it a different view.
        device.run(1000);
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        device.idle();
        assertEquals(digg + 1, Integer.parseInt(((TextView) rowHolding(text, likeId).findViewById(countId)).getText().toString()));
    }

    /** The list row that shows this text and holds the view id. */
    private View rowHolding(String text, int id) {
        // Climbs from the text's view to the first ancestor that contains id, which is the row
        // holding both the text and the like views.
        View row = find(device.current.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        // The cast in the following like step needs this row's parent to be the RecyclerView.
        return row;
    }

    @Test
    public void courseTabShowsItsPublicFreeAndBoutiqueCourses() {
        Device.serveDownloads();
        device.launch(HomePageActivity.class);
        device.run(1500);
        // The home screen's course tab is pressed by its title text.
        tap("课程");
        List<String> texts = device.screenTexts();
        assertTrue(texts.toString(), texts.contains("执业医师考前公开课") && texts.contains("内科学精讲班") && texts.contains("外科学冲刺班"));
    }

    @Test
    public void videoLessonPlaysAndItsProgressIsRemembered() throws Exception {
        open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("第一章 呼吸系统");
        tap("慢性阻塞性肺疾病");
        ActivityController<Activity> player = follow(NetVideoPlayActivity.class);
        // Six seconds of run lets playback move past position 0.
        device.run(6000);
        AliyunVodPlayerView view = device.current.findViewById(R.id.player);
        assertTrue(view.getCurrentPosition() > 0);
        leave(player);
        // Reopening the list after leaving the player must show a learned percentage, matched by
        // any digits, for example "已学35%".
        open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("第一章 呼吸系统");
        List<String> texts = device.screenTexts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("已学\\d+%")));
    }

    @Test
    public void audioLessonPlaysAndResumesWhereItStopped() throws Exception {
        open(CourseAudioListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        // The arrow has to be pressed first, since find skips hidden views and the lesson title is
        // not found until it is shown.
        tap("▼");
        tap("呼吸系统速记");
        ActivityController<Activity> player = follow(NetAudioPlayActivity.class);
        device.run(5000);
        SeekBar bar = device.current.findViewById(R.id.sb_progress);
        int reached = bar.getProgress();
        assertTrue(reached > 0);
        // The same intent is kept so the player reopens on the same lesson.
        Intent again = player.getIntent();
        leave(player);
        device.launch(NetAudioPlayActivity.class, again);
        // Only 300 ms of run, so little playback is added on top of the resumed position.
        device.run(300);
        bar = device.current.findViewById(R.id.sb_progress);
        // Integer arithmetic: with reached 47, 47 * 9 / 10 = 42, so a resumed progress of 42 or
        // more passes.
        assertTrue(bar.getProgress() + " < " + reached, bar.getProgress() >= reached * 9 / 10);
    }

    @Test
    public void freeLessonOfAnUnpaidCoursePlays() {
        open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        // "试看" is the free lesson's entry on the unpaid course's buy page.
        tap("试看");
        device.run(3000);
        AliyunVodPlayerView view = device.current.findViewById(R.id.course_player);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getCurrentPosition() > 0);
    }

    @Test
    public void collectedLessonShowsInMyCollectedLessons() throws Exception {
        open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("第二章 循环系统");
        tap("心力衰竭");
        follow(NetVideoPlayActivity.class);
        // rl_collect collects the lesson the player shows; the collection screen must then list
        // it.
        device.current.findViewById(R.id.rl_collect).performClick();
        device.run(1000);
        assertTrue(open(CourseCollectActivity.class).contains("心力衰竭"));
    }

    @Test
    public void downloadedAudioPlaysFromMyDownloads() throws Exception {
        open(CourseAudioListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("下载");
        tap("全选");
        // After selecting all, the button shows the count of chosen audio items, here 2.
        tap("下载(2)");
        // Downloads finish off the main thread, so this sleeps 200 ms and idles up to 50 times,
        // about 10 seconds. The loop ends when two audio files are reported downloaded or when the
        // rounds run out.
        for (int i = 0; i < 50 && AudioCatalogData.INSTANCE.downloaded(null).size() < 2; i++) {
            Thread.sleep(200);
            device.idle();
        }
        open(MyDownLoadActivity.class);
        tap("音频下载");
        follow(CourseLocalAudioListActivity.class);
        assertTrue(device.screenTexts().contains("循环系统速记"));
        tap("呼吸系统速记");
        follow(NetAudioPlayActivity.class);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("已下载"));
    }

    @Test
    public void downloadedVideoLessonPlaysFromMyDownloads() throws Exception {
        open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        tap("下载");
        tap("全选");
        device.current.findViewById(R.id.tv_down).performClick();
        // Polls the video cache row with key 1011 until is_done is "1". The tv_down click must
        // have created that row, or load returns null here.
        for (int i = 0; i < 50 && !"1".equals(SqLiteHelper.getVideoCacheBeanDao().load(1011L).getIs_done()); i++) {
            Thread.sleep(200);
            device.idle();
        }
        open(MyDownLoadActivity.class);
        tap("视频下载");
        follow(CourseVideoDownActivity.class);
        tap("内科学精讲班");
        follow(CourseLocalVideoListActivity.class);
        tap("呼吸系统概述");
        follow(LocalVideoPlayActivity.class);
        device.run(2000);
        AliyunVodPlayerView view = device.current.findViewById(R.id.player);
        // The duration must equal the expected value for the downloaded file, with playback
        // already past 0.
        assertEquals(754_000, view.getDuration());
        assertTrue(view.getCurrentPosition() > 0);
    }

    @Test
    public void notesListMyCourseNoteAndSearchFiltersThem() {
        List<String> texts = open(CourseNotesActivity.class);
        assertTrue(texts.toString(), texts.contains("COPD诊断看肺功能：FEV1/FVC<70%"));
        EditText search = device.current.findViewById(R.id.et_search);
        search.setText("心电图");
        // After the text is set, the keyboard's search action is sent, as pressing the search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(1000);
        assertFalse(device.screenTexts().contains("COPD诊断看肺功能：FEV1/FVC<70%"));
    }

    @Test
    public void videoCommentGetsAReply() throws Exception {
        commentOnTheArrhythmiaLesson();
        assertTrue(device.screenTexts().contains("房颤的心电图特点讲得很清楚"));
        // Tapping the comment opens a dialog whose reply layout opens the input that send fills.
        tap("房颤的心电图特点讲得很清楚");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        send("同问，P波消失");
        // The comment's row holds the reply area, which opens the reply screen where the reply
        // must be listed.
        rowHolding("房颤的心电图特点讲得很清楚", R.id.adapter_reply_layout).findViewById(R.id.adapter_reply_layout).performClick();
        follow(CourseReplyCommentActivity.class);
        assertTrue(device.screenTexts().contains("同问，P波消失"));
    }

    @Test
    public void likedVideoCommentKeepsItsCountWhenBoundAgain() throws Exception {
        commentOnTheArrhythmiaLesson();
        likeAndBindAgain("房颤的心电图特点讲得很清楚", R.id.adapter_digg_layout, R.id.tv_adapter_digg_count);
    }

    @Test
    public void likedReplyToAVideoCommentKeepsItsCountWhenBoundAgain() throws Exception {
        commentOnTheArrhythmiaLesson();
        // The reply is posted as in videoCommentGetsAReply; its like and count views use
        // reply-item ids.
        tap("房颤的心电图特点讲得很清楚");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_layout).performClick();
        device.idle();
        send("同问，P波消失");
        likeAndBindAgain("同问，P波消失", R.id.reply_item_digg_layout, R.id.tv_reply_item_digg_count);
    }

    @Test
    public void lockedLessonOfAnUnpaidCourseDoesNotPlay() {
        open(CourseVideoListActivity.class, "id", "102", "cate_name", "外科学冲刺班");
        tap("创伤与烧伤");
        // A locked lesson of course 102 shows this toast, and the assertion after it checks that
        // no screen was started.
        assertEquals("购买课程后即可观看", lastToast());
        assertNull(device.nextStarted());
    }

    @Test
    public void unpaidCourseAudioCannotBeDownloaded() {
        open(CourseAudioListActivity.class, "id", "102", "cate_name", "外科学冲刺班");
        tap("下载");
        assertEquals("该课程还未购买，不能下载", lastToast());
    }

    @Test
    public void videoListShowsTheChaptersAndSwitchesToAudio() {
        List<String> texts = open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        assertTrue(texts.toString(), texts.contains("第一章 呼吸系统") && texts.contains("第二章 循环系统"));
        tap("音频课");
        // Only the started intent is checked; the audio list is then opened directly with the same
        // extras.
        assertEquals(CourseAudioListActivity.class.getName(), device.nextStarted().getComponent().getClassName());
        texts = open(CourseAudioListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        assertTrue(texts.toString(), texts.contains("已下载的音频"));
    }

    @Test
    public void unpaidCourseKeepsPaidLessonsLockedAndOffersTheFreeOne() {
        List<String> texts = open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        assertTrue(texts.toString(), texts.contains("试看"));
        // Exactly two lessons show "未解锁". Pressing buy without paying must leave both locked when
        // the page is opened again.
        assertEquals(2, texts.stream().filter("未解锁"::equals).count());
        tap("立即购买");
        open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        assertEquals(2, device.screenTexts().stream().filter("未解锁"::equals).count());
    }

    @Test
    public void courseWithoutAPriceRangeStillShowsItsQuestions() {
        // Finds the goods record with goods_id 9102 in the shared data; if it is missing, goods
        // stays null and the next write throws.
        JsonObject goods = null;
        for (com.google.gson.JsonElement g : TestApp.api.data().root().getAsJsonArray("find_goods")) {
            if ("9102".equals(g.getAsJsonObject().get("goods_id").getAsString())) goods = g.getAsJsonObject();
        }
        JsonArray questions = new JsonArray();
        // Common problems are stored as question and answer joined by "||"; the answer text must
        // appear on the buy page.
        questions.add("多久能看完？||约四十课时");
        goods.addProperty("price_range", "");
        goods.add("common_problem", questions);
        try {
            List<String> texts = open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
            assertTrue(texts.toString(), texts.contains("约四十课时"));
        } finally {
            // Runs even when the assertion fails, writing fixed values back so later readers of
            // the same data see them.
            goods.addProperty("price_range", "499.00-699.00");
            goods.add("common_problem", new JsonArray());
        }
    }

    @Test
    public void buyingACourseReachesAnUnpaidOrder() throws Exception {
        open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        tap("立即购买");
        // Buying first shows a sheet; its own "立即购买" button is found within the sheet's window,
        // not the activity's.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        find(sheet.getWindow().getDecorView(), "立即购买").performClick();
        device.run(800);
        follow(ConfirmOrderActivity.class);
        // The confirm screen belongs to module_find, so its id comes from that module's R.
        device.current.findViewById(com.lorlezo.module_find.R.id.confirm_order_buy_now).performClick();
        device.run(1000);
        JsonArray orders = TestApp.api.data().root().getAsJsonArray("find_orders");
        // The newest order is the last entry; pay_status "0" means it was placed but nothing has
        // paid for it.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("9102", order.get("goods_id").getAsString());
        assertEquals("0", order.get("pay_status").getAsString());
    }

    @Test
    public void hiddenCourseComesBackWhenUnhidden() {
        List<String> texts = open(CourseHideActivity.class);
        assertTrue(texts.toString(), texts.contains("药理学速记"));
        // The hidden course row offers "取消隐藏"; after it the reopened hidden list must no longer
        // show the course.
        tap("取消隐藏");
        texts = open(CourseHideActivity.class);
        assertFalse(texts.toString(), texts.contains("药理学速记"));
    }

    /** User 10003 has unlocked the public course whose room is on air today. */
    @Test
    public void liveListShowsTodaysRoomAndOpensItsDetails() throws Exception {
        // Overwrites the user and token set before the test, so this test runs as 10003.
        SharedPreferencesUtil.getInstance().putValue("user_id", "10003");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10003");
        List<String> texts = open(CourseLiveListActivity.class);
        assertTrue(texts.toString(), texts.contains("执业医师考前串讲") && texts.contains("直播中"));
        tap("进入直播");
        follow(LivePlayActivity.class);
        texts = device.screenTexts();
        assertTrue(texts.toString(), texts.contains("执业医师考前串讲") && texts.contains("直播进行中"));
    }

    @Test
    public void collectedLessonsListTheCollectedVideo() {
        List<String> texts = open(CourseCollectActivity.class);
        assertTrue(texts.toString(), texts.contains("慢性阻塞性肺疾病"));
        tap("慢性阻塞性肺疾病");
        // Only the started intent's class is checked; the player itself is not opened.
        assertEquals(CollectVideoPlayActivity.class.getName(), device.nextStarted().getComponent().getClassName());
    }
}
