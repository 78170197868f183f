package com.lorlezo.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.blankj.utilcode.util.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlezo.health.activity.BeKnockedDownActivity;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.health.activity.SplashActivity;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.dialog.HomeADDialog;
import com.lorlezo.lib_model.dialog.UpdateAppDialog;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.module_course.fragment.CourseHomeFragment;
import com.lorlezo.module_find.fragment.ShopHomeFragment;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.fragment.HomePageMessageFragment;
import com.lorlezo.module_my.fragment.MyHomePageFragment;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.activity.MyWrongActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesActivity;
import com.lorlezo.module_tiku.fragment.TiKuHomeFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page: opening from the splash, its tabs and their first screens, the update check, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Device device = new Device();

    /** The system binds the download service the home page asks for. */
    @Before
    public void serveDownloads() {
        Device.serveDownloads();
    }

    private HomePageActivity home() {
        HomePageActivity home = device.launch(HomePageActivity.class);
        device.run(1000);
        return home;
    }

    /** Taps tab i and returns the page the pager then shows. */
    private Fragment tab(HomePageActivity home, int i) {
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        device.run(1000);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(i, pager.getCurrentItem());
        assertEquals(i, tabs.getCurrentTab());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static void assertShows(Fragment page, String... texts) {
        List<String> shown = Device.texts(page.getView());
        for (String t : texts) assertTrue(t + " not in " + shown, shown.contains(t));
    }

    private static JsonObject data() {
        return TestApp.api.data().root();
    }

    private static String first(String key, String field) {
        return data().getAsJsonArray(key).get(0).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void skippingTheSplashOpensTheHomePageWithItsAd() {
        SharedPreferencesUtil.getInstance().putValue("isOnce", false);
        SharedPreferencesUtil.getInstance().putValue("start_count", 1);
        SplashActivity splash = device.launch(SplashActivity.class);
        device.run(500);
        splash.findViewById(R.id.rl_left_time).performClick();
        Intent next = device.nextStarted();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        HomePageActivity home = device.launch(HomePageActivity.class, next);
        device.run(1000);
        assertEquals(Arrays.asList("题库", "课程", "商城", "我"), Device.texts(home.findViewById(R.id.commonTabLayout)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeADDialog);
    }

    @Test
    public void tabsSwitchTheirPages() {
        HomePageActivity home = home();
        assertTrue(tab(home, 3) instanceof MyHomePageFragment);
        assertTrue(tab(home, 1) instanceof CourseHomeFragment);
        assertTrue(tab(home, 2) instanceof ShopHomeFragment);
        assertTrue(tab(home, 0) instanceof TiKuHomeFragment);
    }

    @Test
    public void eachTabShowsTheApisData() {
        HomePageActivity home = home();
        JsonObject shop = data().getAsJsonObject("find_shop_home");
        long now = System.currentTimeMillis() / 1000, exam = Long.MAX_VALUE;
        for (com.google.gson.JsonElement day : data().getAsJsonArray("my_exam_dates")) {
            if (day.getAsLong() >= now) exam = Math.min(exam, day.getAsLong());
        }
        assertShows(tab(home, 0), first("tiku_daily", "name"), first("tiku_test_center", "title"));
        assertShows(tab(home, 1), first("course_tabs", "title"));
        assertShows(tab(home, 2), shop.getAsJsonObject("oneyuan").get("title").getAsString(), first("find_goods", "goods_name"));
        assertShows(tab(home, 3), "距离考试还剩 " + (exam - now) / 86400 + " 天");
    }

    @Test
    public void reviewVersionShowsCourseMessagesAndMy() {
        Device.signIn("10001");
        SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "1");
        HomePageActivity home = home();
        assertEquals(Arrays.asList("课程", "消息", "我"), Device.texts(home.findViewById(R.id.commonTabLayout)));
        assertTrue(tab(home, 0) instanceof CourseHomeFragment);
        Fragment messages = tab(home, 1);
        assertTrue(messages instanceof HomePageMessageFragment);
        assertShows(messages, first("my_messages", "title"), first("my_messages", "nickname") + ":" + first("my_messages", "content"));
        assertTrue(tab(home, 2) instanceof MyHomePageFragment);
    }

    /** Starts the app from the splash to the home page and returns its tab titles. */
    private List<String> tabsAfterAStart() {
        SplashActivity splash = device.launch(SplashActivity.class);
        device.run(500);
        splash.findViewById(R.id.rl_left_time).performClick();
        HomePageActivity home = device.launch(HomePageActivity.class, device.nextStarted());
        device.run(1000);
        return Device.texts(home.findViewById(R.id.commonTabLayout));
    }

    @Test
    public void startAsksTheApiWhetherItsVersionIsInReview() {
        SharedPreferencesUtil.getInstance().putValue("isOnce", false);
        JsonArray review = data().getAsJsonArray("review_versions");
        review.add(String.valueOf(AppUtils.getAppVersionCode()));
        try {
            assertEquals(Arrays.asList("课程", "消息", "我"), tabsAfterAStart());
        } finally {
            review.remove(review.size() - 1);
        }
        assertEquals(Arrays.asList("题库", "课程", "商城", "我"), tabsAfterAStart());
    }

    @Test
    public void tappingEachQuestionBankIconOpensItsScreen() {
        Device.signIn("10001");
        HomePageActivity home = home();
        RecyclerView grid = tab(home, 0).getView().findViewById(R.id.recyclerView);
        View root = home.getWindow().getDecorView();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View icon = grid.getChildAt(i).findViewById(R.id.iv_tab_icon);
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent next = device.nextStarted();
            opened.add(next == null ? null : next.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(MyWrongActivity.class.getName(), TiKuMyNotesActivity.class.getName(),
                MyCollectActivity.class.getName(), MyCommentActivity.class.getName()), opened);
    }

    @Test
    public void updateDialogWhenTheApiHoldsANewerVersion() {
        JsonObject update = data().getAsJsonObject("update");
        update.addProperty("version", "110");
        try {
            home();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateAppDialog);
            assertTrue(dialog.isShowing());
            assertTrue(Device.texts(dialog.getWindow().getDecorView()).contains(update.get("version_content").getAsString()));
        } finally {
            update.addProperty("version", "100");
        }
    }

    @Test
    public void updateDialogWhenTheApisVersionHasMoreDigits() {
        JsonObject update = data().getAsJsonObject("update");
        update.addProperty("version", "1000");
        try {
            home();
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        } finally {
            update.addProperty("version", "100");
        }
    }

    @Test
    public void jumpToTheCourseListInTheReviewVersionShowsCourses() {
        Device.signIn("10001");
        SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "1");
        HomePageActivity home = home();
        tab(home, 2);
        EventBus.getDefault().post("jump_course_list");
        device.run(500);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof CourseHomeFragment);
    }

    @Test
    public void noUpdateDialogWhenTheAppIsCurrent() {
        home();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
    }

    @Test
    public void pushedKnockedDownMessageOpensItsNotice() {
        org.robolectric.android.controller.ActivityController<HomePageActivity> c =
                Robolectric.buildActivity(HomePageActivity.class).setup();
        device.current = c.get();
        device.run(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        c.newIntent(new Intent().putExtra("jpush_json_str", "{\"type\":\"1\",\"message\":\"您的账号已在其他设备登录\"}"));
        Intent next = device.nextStarted();
        assertEquals(BeKnockedDownActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录", next.getStringExtra("message"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomePageActivity home = home();
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnceOnlyHintsAndASlowSecondPressStays() throws InterruptedException {
        HomePageActivity home = home();
        home.onBackPressed();
        device.idle();
        assertEquals(Arrays.asList("再按一次退出程序"), Device.texts(ShadowToast.getLatestToast().getView()));
        assertFalse(home.isFinishing());
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
