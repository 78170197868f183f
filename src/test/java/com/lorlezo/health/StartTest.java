/*
 * Checks the launch flow: where the splash leads on a first and a later launch, the five-page
 * welcome guide, which start image the presenter picks from the API data, the knocked-down notice
 * and the privacy dialog. wentTo reads navigation two ways: an activity the device saw started, or
 * a route ARouter logged. For routes, recordRoutes installs a logger before each test that keeps
 * ARouter's info, warning and error messages in routerLog. Launch state is set through the
 * SharedPreferencesUtil keys isOnce and start_count before SplashActivity starts.
 */
package com.lorlezo.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lorlezo.health.activity.BeKnockedDownActivity;
import com.lorlezo.health.activity.SplashActivity;
import com.lorlezo.health.activity.WelcomeActivity;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.xiyizyys.presenter.SplashPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: first and later launch, the welcome guide, start images, the knocked-down notice, privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Device device = new Device();
    /**
     * A fresh list for each test, since JUnit makes a new instance per test method; wentTo scans
     * it in the order the messages were logged.
     */
    private final List<String> routerLog = new ArrayList<>();

    @Before
    public void recordRoutes() {
        // Replaces ARouter's logger so that navigation done through a route, which leaves no
        // started activity for the test to read, still leaves a trace; debug and monitor messages
        // are dropped.
        ARouter.setLogger(new ILogger() {
            public void showLog(boolean b) {}
            public void showStackTrace(boolean b) {}
            public void debug(String tag, String m) {}
            public void info(String tag, String m) { routerLog.add(m); }
            public void warning(String tag, String m) { routerLog.add(m); }
            public void error(String tag, String m) { routerLog.add(m); }
            public void error(String tag, String m, Throwable t) { routerLog.add(m); }
            public void monitor(String m) {}
            public boolean isMonitorMode() { return false; }
            public String getDefaultTag() { return "test"; }
        });
    }

    /** The screen the app went to: the activity it started, or else the route it asked ARouter for. */
    private String wentTo() {
        Intent next = device.nextStarted();
        // An intent with an explicit component wins; one without a component falls through to the
        // route log.
        if (next != null && next.getComponent() != null) return next.getComponent().getClassName();
        // Messages are checked in logged order, and each one for the home route before the welcome
        // route, so the first message naming either route decides. Null means neither an activity
        // nor a known route was seen.
        for (String m : routerLog) {
            if (m.contains("/app/HomePageActivity")) return "com.lorlezo.health.activity.HomePageActivity";
            if (m.contains("/app/WelcomeActivity")) return WelcomeActivity.class.getName();
        }
        return null;
    }

    @Test
    public void firstLaunchOpensTheWelcomeGuide() throws Exception {
        // No isOnce value is stored before this launch, and the expected result is the welcome
        // guide.
        device.launch(SplashActivity.class);
        assertEquals(WelcomeActivity.class.getName(), wentTo());
        WelcomeActivity welcome = device.launch(WelcomeActivity.class);
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        // Item indices are zero-based, so 4 is the last of the five pages; idle lets the page
        // change settle before the index is read.
        pages.setCurrentItem(4);
        device.idle();
        assertEquals(4, pages.getCurrentItem());
    }

    @Test
    public void laterLaunchCountsDownFromFiveToTheHomePage() {
        SharedPreferencesUtil.getInstance().putValue("isOnce", false);
        // Built by hand and only created, so the countdown text can be read before the screen
        // starts. device.current is set afterwards so that run and wentTo act on this screen.
        org.robolectric.android.controller.ActivityController<SplashActivity> c =
                org.robolectric.Robolectric.buildActivity(SplashActivity.class).create();
        TextView time = c.get().findViewById(R.id.tv_time);
        assertEquals("剩余 5", time.getText().toString());
        device.current = c.start().resume().visible().get();
        // After 1000 ms of run, the text must have gone from 5 to 3.
        device.run(1000);
        assertEquals("剩余 3", time.getText().toString());
        // 1000 + 3500 = 4500 ms in all, by which time the splash must have asked for the home
        // page.
        device.run(3500);
        assertEquals("com.lorlezo.health.activity.HomePageActivity", wentTo());
    }

    @Test
    public void startImagesComeFromTheApi() throws Exception {
        // isOnce false takes the later-launch path. With start_count 1, the test expects the image
        // at index 1 of start.start_imgs and start_count raised to 2.
        SharedPreferencesUtil.getInstance().putValue("isOnce", false);
        SharedPreferencesUtil.getInstance().putValue("start_count", 1);
        // The expected image is read from the same API data the app is served, so the test follows
        // that data rather than a fixed URL.
        JsonObject second = TestApp.api.data().root().getAsJsonObject("start")
                .getAsJsonArray("start_imgs").get(1).getAsJsonObject();
        SplashActivity splash = device.launch(SplashActivity.class);
        // 500 ms of run lets the presenter receive the start images before they are read.
        device.run(500);
        SplashPresenter presenter = (SplashPresenter) splash.getPresenter();
        assertNotNull(presenter.getStartImages());
        assertEquals(second.get("img_url").getAsString(), presenter.getStartImages().getImg_url());
        assertEquals(2, SharedPreferencesUtil.getInstance().getValue("start_count", 0));
    }

    @Test
    public void knockedDownShowsItsNotice() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BeKnockedDownActivity.class)
                .putExtra("message", "您的账号已在其他设备登录");
        // The message extra must show unchanged in tv_message.
        BeKnockedDownActivity screen = device.launch(BeKnockedDownActivity.class, intent);
        assertEquals("您的账号已在其他设备登录", ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void privacyAgreeGoesHomeAndDeclineCloses() {
        WelcomeActivity welcome = device.launch(WelcomeActivity.class);
        // tv_jump opens the privacy dialog; after idle, getLatestDialog returns it.
        welcome.findViewById(R.id.tv_jump).performClick();
        device.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_un_agree).performClick();
        device.idle();
        // Declining finishes the guide, so a second launch is needed to test the agree path.
        assertTrue(welcome.isFinishing());

        WelcomeActivity again = device.launch(WelcomeActivity.class);
        again.findViewById(R.id.tv_jump).performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        device.idle();
        // Agreeing must lead to the home page, found either as a started activity or as a logged
        // route.
        assertEquals("com.lorlezo.health.activity.HomePageActivity", wentTo());
    }
}
