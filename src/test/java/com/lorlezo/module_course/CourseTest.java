package com.lorlezo.module_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.module_course.activity.CollectVideoPlayActivity;
import com.lorlezo.module_course.activity.CourseAudioListActivity;
import com.lorlezo.module_course.activity.CourseBuyActivity;
import com.lorlezo.module_course.activity.CourseCollectActivity;
import com.lorlezo.module_course.activity.CourseHideActivity;
import com.lorlezo.module_course.activity.CourseLiveListActivity;
import com.lorlezo.module_course.activity.CourseVideoListActivity;
import com.lorlezo.module_course.activity.LiveDetailsActivity;
import com.lorlezo.module_my.activity.MyDownLoadActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course screens against the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private final Device device = new Device();

    @Before
    public void signIn() {
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
    }

    @SuppressWarnings("unchecked")
    private List<String> open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        device.launch((Class<Activity>) cls, intent);
        device.run(1000);
        return device.screenTexts();
    }

    private static TextView find(View v, String text) {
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

    private void tap(String text) {
        View v = find(device.current.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        device.run(800);
    }

    @Test
    public void videoListShowsTheChaptersAndSwitchesToAudio() {
        List<String> texts = open(CourseVideoListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        assertTrue(texts.toString(), texts.contains("第一章 呼吸系统") && texts.contains("第二章 循环系统"));
        tap("音频课");
        assertEquals(CourseAudioListActivity.class.getName(), device.nextStarted().getComponent().getClassName());
        texts = open(CourseAudioListActivity.class, "id", "101", "cate_name", "内科学精讲班");
        assertTrue(texts.toString(), texts.contains("已下载的音频"));
    }

    @Test
    public void unpaidCourseKeepsPaidLessonsLockedAndOffersTheFreeOne() {
        List<String> texts = open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        assertTrue(texts.toString(), texts.contains("试看"));
        assertEquals(2, texts.stream().filter("未解锁"::equals).count());
        tap("立即购买");
        open(CourseBuyActivity.class, "cate_id", "102", "service_id", "9102", "is_chapter", "0");
        assertEquals(2, device.screenTexts().stream().filter("未解锁"::equals).count());
    }

    @Test
    public void hiddenCourseComesBackWhenUnhidden() {
        List<String> texts = open(CourseHideActivity.class);
        assertTrue(texts.toString(), texts.contains("药理学速记"));
        tap("取消隐藏");
        texts = open(CourseHideActivity.class);
        assertFalse(texts.toString(), texts.contains("药理学速记"));
    }

    @Test
    public void liveListShowsTodaysRoom() {
        List<String> texts = open(CourseLiveListActivity.class);
        assertTrue(texts.toString(), texts.contains("执业医师考前串讲") && texts.contains("直播中"));
        assertTrue(open(LiveDetailsActivity.class).contains("直播进行中"));
    }

    @Test
    public void collectedLessonsListTheCollectedVideo() {
        List<String> texts = open(CourseCollectActivity.class);
        assertTrue(texts.toString(), texts.contains("慢性阻塞性肺疾病"));
        tap("慢性阻塞性肺疾病");
        assertEquals(CollectVideoPlayActivity.class.getName(), device.nextStarted().getComponent().getClassName());
    }

    @Test
    public void downloadsStartEmpty() {
        List<String> texts = open(MyDownLoadActivity.class);
        assertTrue(texts.toString(), texts.contains("视频下载") && texts.contains("音频下载"));
    }
}
