/*
 * Drives the forum home fragment inside a minimal host activity, signed in as user 10001, and
 * checks its three pages. openForumHome stores the user id and token in shared preferences,
 * launches the host and keeps its root view in home, which every test searches. Tests reach views
 * by their visible text through tap and find. They reach nested pages through shown, which reads
 * the view of the ViewPager's current fragment; calling shown twice descends from the home pager
 * into the inner pager of a tab. Activities the pages start are checked through the intents
 * device.nextStarted returns.
 */
package com.lorlezo.module_forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.module_forum.activity.AnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity;
import com.lorlezo.module_forum.activity.ForumSearchActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import com.lorlezo.module_forum.fragment.ForumHomePageFragment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The forum home (答疑, 经验, 圈子 pages) hosted in a plain fragment activity, as nothing in the app starts it,
 * against the API stand-in, signed in as user 10001.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {
    /**
     * Gives BaseFragmentActivity a ForumHomePageFragment as its fragment, so the fragment can be
     * launched on its own through Device.launch.
     */
    public static class Host extends BaseFragmentActivity {
        @Override
        public Fragment initFragment() {
            return new ForumHomePageFragment();
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts with its own
     * Device.
     */
    private final Device device = new Device();
    private View home;

    @Before
    public void openForumHome() {
        // The id and token are stored before the host is launched, so anything the fragment reads
        // from preferences while it starts already sees user 10001.
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
        // stl_layout is looked up only to reach the window's root view through getRootView; from
        // that root, tab labels and header icons can all be searched.
        home = device.launch(Host.class).findViewById(R.id.stl_layout).getRootView();
        device.run(1000);
    }

    /** Taps the visible tab, row or button that shows the given text. */
    private void tap(View root, String text) {
        // find returns null when no visible view shows the text, and the next line then throws,
        // which fails the test. The matched TextView is often a label inside a clickable tab or
        // row, so the loop climbs parents until it reaches one that is clickable.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Each tap is followed by device.run(1000), so that work started by the click gets a
        // chance to run before the caller inspects the views.
        device.run(1000);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly. A view that is not VISIBLE is skipped together with its whole subtree, so text on
     * GONE or INVISIBLE branches is never matched.
     */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the pager's page now shown. */
    private static View shown(View parent) {
        ViewPager pager = parent.findViewById(R.id.view_pager);
        // The view comes from the fragment that the adapter's getItem returns for the current
        // index. The result is only non-null if that fragment is the one attached to the pager.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void circlesListTheSelectedColumnsPostsAndOpenOne() {
        tap(home, "圈子");
        // The 圈子 page holds its own pager of columns, so shown(circles) is the list of the
        // selected column. Before a column is picked, that list mixes posts from several columns.
        View circles = shown(home);
        List<String> all = Device.texts(shown(circles));
        assertTrue(all.toString(), all.contains("生理学总是记不住怎么办？") && all.contains("北京考研租房经验") && all.contains("圈子发帖规范"));
        // Picking the 北京 column switches the inner pager. The list read afterwards must contain
        // the Beijing post and not the physiology one.
        tap(circles, "北京");
        List<String> beijing = Device.texts(shown(circles));
        assertTrue(beijing.toString(), beijing.contains("北京考研租房经验"));
        assertFalse(beijing.toString(), beijing.contains("生理学总是记不住怎么办？"));
        tap(shown(circles), "北京考研租房经验");
        Intent opened = device.nextStarted();
        assertEquals(CircleItemDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped post travels as a Serializable CircleBean.ListBean under the key ListBean,
        // and its id must be 2.
        assertEquals("2", ((CircleBean.ListBean) opened.getSerializableExtra("ListBean")).getId());
    }

    @Test
    public void onlyCollectedShowsTheCollectedPosts() {
        tap(home, "圈子");
        // The collect icon has no text for tap to match, so it is clicked directly. It should
        // narrow the circles list to collected posts only.
        home.findViewById(R.id.iv_customer_collect).performClick();
        device.run(1000);
        // The outer shown gives the 圈子 page, and the inner one gives the list of that page's
        // current column.
        List<String> texts = Device.texts(shown(shown(home)));
        assertTrue(texts.toString(), texts.contains("北京考研租房经验"));
        assertFalse(texts.toString(), texts.contains("生理学总是记不住怎么办？"));
    }

    @Test
    public void experiencesTabListsExperiences() {
        tap(home, "经验");
        View experiences = shown(shown(home));
        // Three is the number of experiences the list of the default column is expected to hold.
        assertEquals(3, ((RecyclerView) experiences.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(Device.texts(experiences).toString().contains("西综350+的全年备考规划"));
    }

    @Test
    public void editedExperienceTabsBecomeTheExperienceColumns() {
        tap(home, "经验");
        shown(home).findViewById(R.id.tv_add_tab).performClick();
        Intent opened = device.nextStarted();
        assertEquals(EditingExperienceTabActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is launched as is, so any extras the experience page put into it
        // reach the editor.
        View editor = device.launch(EditingExperienceTabActivity.class, opened).getWindow().getDecorView();
        // After 编辑, clicking an item of the user's own grid is expected to remove it. 复试经验 is
        // found by its title instead of a fixed position, so the order of the grid does not
        // matter.
        tap(editor, "编辑");
        GridView mine = editor.findViewById(R.id.drag_GridView);
        for (int i = 0; i < mine.getCount(); i++) {
            if ("复试经验".equals(((CategoryBean.CateListBean.TagsArrBean) mine.getItemAtPosition(i)).getTitle())) mine.performItemClick(null, i, i);
        }
        device.run(300);
        tap(editor, "调剂");
        // 完成 should save the edited columns and close the editor. The experience page's common_tab
        // must then show the added 调剂, keep 备考规划 and drop 复试经验.
        tap(editor, "完成");
        assertTrue(device.current.isFinishing());
        List<String> columns = Device.texts(shown(home).findViewById(R.id.common_tab));
        assertTrue(columns.toString(), columns.contains("备考规划") && columns.contains("调剂"));
        assertFalse(columns.toString(), columns.contains("复试经验"));
    }

    @Test
    public void answersTabListsTheBoardsAndOpensOne() {
        // The answers page is the pager's first page, so no tap is needed before reading it.
        List<String> texts = Device.texts(shown(home));
        assertTrue(texts.toString(), texts.contains("王老师") && texts.contains("李老师"));
        tap(shown(home), "李老师");
        Intent opened = device.nextStarted();
        assertEquals(AnswerQuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", ((AnswerQuestionBean) opened.getSerializableExtra("mAnswerQuestionBean")).getFaq_id());
    }

    @Test
    public void searchOpensTheSearchOfTheShownPage() {
        // The search icon is hidden on the first page and appears on the others. Each page's icon
        // must open its own search activity: ForumSearchActivity for 经验 and
        // ForumSearchCircleActivity for 圈子.
        assertEquals(View.GONE, home.findViewById(R.id.iv_customer_search).getVisibility());
        tap(home, "经验");
        home.findViewById(R.id.iv_customer_search).performClick();
        assertEquals(ForumSearchActivity.class.getName(), device.nextStarted().getComponent().getClassName());
        tap(home, "圈子");
        home.findViewById(R.id.iv_customer_search).performClick();
        assertEquals(ForumSearchCircleActivity.class.getName(), device.nextStarted().getComponent().getClassName());
    }
}
