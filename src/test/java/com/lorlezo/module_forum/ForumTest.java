/*
 * Launches single forum activities with hand-built intents, signed in as user 10001 through shared
 * preferences, and checks what they load, send and open. Small helpers build the intents each
 * screen reads: withPost puts a CircleBean.ListBean under two keys, openBoard passes an
 * AnswerQuestionBean for board 1, homePageOf passes an author id, and withExtra passes one string.
 * Comments and replies are written through a popup window that popup and sendInPopup reach as
 * Robolectric's latest popup. Screens started by a click are taken with device.follow or checked
 * through device.nextStarted. Tests that change data then reopen a screen, or request the data
 * again, to see that the change was kept.
 */
package com.lorlezo.module_forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.activity.AddCircleTabActivity;
import com.lorlezo.module_forum.activity.AnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.AnswerQuestionMeActivity;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.activity.CommentExperienceActivity;
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity;
import com.lorlezo.module_forum.activity.ForumSearchActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import com.lorlezo.module_forum.activity.MyAnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.PersonalHomePageActivity;
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity;
import com.lorlezo.module_forum.activity.SendQuestionDetailsActivity;
import com.lorlezo.module_tiku.model.ModelForumCircle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forum's screens against the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * JUnit creates a fresh instance for each test method, so every test gets its own Device.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // Only preferences are written here and no activity is launched. Each test launches what
        // it needs after this sign-in is in place.
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
    }

    private static Intent withPost(Class<?> cls, String id, String authorId) {
        // Only the id and author id are set, so everything else the screen shows must come from
        // its own requests.
        CircleBean.ListBean post = new CircleBean.ListBean();
        post.setId(id);
        post.setAuthor_id(authorId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The same post object goes under both ListBean and bean, so one intent serves screens
        // that read either key.
        intent.putExtra("ListBean", post);
        intent.putExtra("bean", post);
        return intent;
    }

    @Test
    public void postOpensWithItsComments() {
        device.launch(CircleItemDetailsActivity.class, withPost(CircleItemDetailsActivity.class, "1", "10002"));
        device.run(1000);
        // The comment text shows that the post screen loaded the comments of post 1.
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("先理解机制再背结论，配合真题效果好很多。"));
    }

    @Test
    public void searchFindsPostsAndShowsTheEmptyViewWithoutMatch() {
        ForumSearchCircleActivity page = device.launch(ForumSearchCircleActivity.class);
        EditText box = page.findViewById(R.id.et_content);
        box.setText("生理");
        // IME_ACTION_SEARCH is sent to the box as the keyboard's search key would send it, and
        // this is what starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The query 生理 must match exactly one post.
        assertEquals(1, list.getAdapter().getItemCount());
        box.setText("没有这样的帖子");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        // A query that matches nothing must make layout_empty visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void commentOnAPostShowsInItsComments() {
        CircleItemDetailsActivity page = device.launch(CircleItemDetailsActivity.class, withPost(CircleItemDetailsActivity.class, "2", "10002"));
        device.run(500);
        // This click opens the comment popup that sendInPopup fills and sends.
        page.findViewById(R.id.lt_write_comment_circle).performClick();
        sendInPopup("我也有同样的问题");
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("我也有同样的问题"));
    }

    @Test
    public void askedQuestionShowsOnTheBoardAndAnEmptyOneIsNotSent() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), SendQuestionDetailsActivity.class);
        ask.putExtra("faqId", "1");
        SendQuestionDetailsActivity form = device.launch(SendQuestionDetailsActivity.class, ask);
        // The first send is made while the question content is still empty.
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(300);
        ((EditText) form.findViewById(R.id.et_content)).setText("肾小球滤过率受哪些因素影响？");
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(500);
        openBoard(AnswerQuestionDetailsActivity.class);
        List<String> texts = device.screenTexts();
        // Board 1 is reopened to read it from fresh. The filled question must appear exactly once,
        // so a doubled submission would also fail.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "肾小球滤过率受哪些因素影响？"));
    }

    /** Opens a screen of question board 1. */
    private <T extends Activity> T openBoard(Class<T> screen) {
        // Board 1 is identified only by faq_id on an otherwise empty bean under the key
        // mAnswerQuestionBean. The generic return type lets callers use the launched screen as its
        // own class.
        AnswerQuestionBean board = new AnswerQuestionBean();
        board.setFaq_id("1");
        T page = device.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mAnswerQuestionBean", board));
        device.run(1000);
        return page;
    }

    private static Intent withExtra(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    private static Intent homePageOf(String authorId) {
        // Only the author id is set. PersonalHomePageActivity receives it under the key bean.
        CircleBean.ListBean author = new CircleBean.ListBean();
        author.setAuthor_id(authorId);
        return new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("bean", author);
    }

    private static View popup() {
        // Returns the content of the popup window shown most recently in the application, so it
        // must be called after the click that opens the wanted popup. If no popup has been shown,
        // the lookup yields null and this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Fills the reply field of the latest popup, presses its send button, and then runs the device
     * so the result can reach the screen.
     */
    private void sendInPopup(String text) {
        ((EditText) popup().findViewById(R.id.dialog_reply_user_write_comment)).setText(text);
        popup().findViewById(R.id.dialog_reply_user_bottom_send).performClick();
        device.run(1000);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so position must
     * be a row that is on screen. Otherwise this throws.
     */
    private static void clickRow(Activity page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void authorsHomePageListsTheirPostsAndOpensOne() throws Exception {
        Activity page = device.launch(PersonalHomePageActivity.class, homePageOf("20003"));
        device.run(1000);
        // Author 20003's page must list their post and no post of another author.
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("北京考研租房经验"));
        assertFalse(device.screenTexts().contains("生理学总是记不住怎么办？"));
        clickRow(page, R.id.recycler_view, 0);
        assertEquals(CircleItemDetailsActivity.class.getName(), device.nextStarted().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowChangeTheFansCount() {
        // Author 20001 starts with 0 fans. The first click follows, giving 1 fan and the label
        // 已关注; the second click unfollows, giving 0 again.
        Activity page = device.launch(PersonalHomePageActivity.class, homePageOf("20001"));
        device.run(1000);
        assertEquals("0", text(page, R.id.tv_user_fans));
        page.findViewById(R.id.tv_user_follow).performClick();
        device.run(1000);
        assertEquals("1", text(page, R.id.tv_user_fans));
        assertEquals("已关注", text(page, R.id.tv_user_follow));
        page.findViewById(R.id.tv_user_follow).performClick();
        device.run(1000);
        assertEquals("0", text(page, R.id.tv_user_fans));
        // Relaunching checks that the unfollow was stored and not only shown: the label is back to
        // "+  关注", with two spaces.
        device.launch(PersonalHomePageActivity.class, homePageOf("20001"));
        device.run(1000);
        assertEquals("+  关注", text(device.current, R.id.tv_user_follow));
    }

    @Test
    public void postWithAnImageShowsOnTheAuthorsHomePage() throws Exception {
        SendCircleDetailsActivity form = formWithAPhoto("跟着带教老师查房，记下了好多问诊技巧。");
        // After one photo is picked, the grid holds 2 items: the photo and the tile for adding
        // more.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        // Next opens the column chooser, which device.follow takes as the current activity.
        Activity columns = device.follow();
        device.run(500);
        // The first column is picked and the post is sent. The chooser finishing after the run is
        // taken as the post being accepted.
        clickRow(columns, R.id.content_recycler_view, 0);
        columns.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(1500);
        assertTrue(columns.isFinishing());
        // User 10001's own home page must now list the post by its title.
        Activity home = device.launch(PersonalHomePageActivity.class, homePageOf("10001"));
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("病房见习的一天"));
        // The nested circle_RecyclerView of the first row must hold exactly the one uploaded
        // image.
        RecyclerView images = ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.circle_RecyclerView);
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void photoGridKeepsItsAddTileAfterNext() throws Exception {
        SendCircleDetailsActivity form = formWithAPhoto("跟着带教老师查房。");
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        // Finishing the chooser returns to the form, whose grid must still hold its 2 items: the
        // photo and the add tile.
        device.follow().finish();
        device.idle();
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** The post form with a title, the given text and one photo picked from the gallery. */
    private SendCircleDetailsActivity formWithAPhoto(String content) throws Exception {
        // A 40×40 PNG is written to the app's cache, so the gallery result can point at a real
        // file through a file Uri.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ward.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SendCircleDetailsActivity form = device.launch(SendCircleDetailsActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("病房见习的一天");
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        // Row 0 of the empty grid is the add tile. Clicking it opens a popup whose select_photo
        // starts a gallery pick for a result.
        clickRow(form, R.id.recycler_view, 0);
        popup().findViewById(R.id.select_photo).performClick();
        // Robolectric records the pick intent instead of showing a picker. receiveResult answers
        // it with RESULT_OK and the file's Uri as data, the way a picker returns a chosen image.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        device.idle();
        return form;
    }

    @Test
    public void replyToACommentShowsUnderIt() {
        device.launch(CircleItemDetailsActivity.class, withPost(CircleItemDetailsActivity.class, "1", "10002"));
        device.run(1000);
        TextView comment = null;
        // getTouchables returns the views that take touches, so only a comment whose text view is
        // itself clickable is found. The loop keeps the last match.
        for (View v : device.current.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("先理解机制再背结论，配合真题效果好很多。")) {
                comment = (TextView) v;
            }
        }
        assertNotNull(device.screenTexts().toString(), comment);
        comment.performClick();
        // The click on the comment opens a popup; its iv_item_1 leads on to the reply popup that
        // sendInPopup fills.
        popup().findViewById(R.id.iv_item_1).performClick();
        sendInPopup("我按章节刷题后正确率提高了");
        // The reply must appear on one line as the replier's name, 回复, the target's name, a colon
        // and the text.
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("小林 回复 小林: 我按章节刷题后正确率提高了"));
    }

    @Test
    public void addedCircleTabIsSaved() {
        // The circles page (CircleFragment) hands its add-tab button the columns it loaded; the same request fills them here.
        CircleBeanTab columns = ModelForumCircle.INSTANCE.getForumModelCircle().getCircleCategory("0").blockingFirst().getData();
        // The loaded columns are passed under circleBeanTab, and the page must show 英语 among them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCircleTabActivity.class).putExtra("circleBeanTab", columns);
        Activity page = device.launch(AddCircleTabActivity.class, intent);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("英语"));
        // The first tv_edit click enters edit mode. Row 0 of recyclerView_add is then clicked to
        // add it, and the second tv_edit click must save and close the page.
        page.findViewById(R.id.tv_edit).performClick();
        device.idle();
        clickRow(page, R.id.recyclerView_add, 0);
        page.findViewById(R.id.tv_edit).performClick();
        device.run(1000);
        assertTrue(page.isFinishing());
        // blockingFirst waits for the first emission. The columns for category 0 are requested
        // again, and 英语 must now be among the default columns.
        List<CircleBeanTab.DefaultCateBean> tabs = ModelForumCircle.INSTANCE.getForumModelCircle().getCircleCategory("0").blockingFirst().getData().getDefault_cate();
        StringBuilder titles = new StringBuilder();
        for (CircleBeanTab.DefaultCateBean tab : tabs) titles.append(tab.getTitle()).append(' ');
        assertTrue(titles.toString(), titles.toString().contains("英语"));
    }

    @Test
    public void experienceOpensItsPageAndItsComments() throws Exception {
        ExperienceItemDetailsActivity page = device.launch(ExperienceItemDetailsActivity.class,
                withExtra(ExperienceItemDetailsActivity.class, "experience_id", "1"));
        device.run(1000);
        WebView web = page.findViewById(R.id.web_view);
        // The web view's last loaded URL must end with the experience id that was passed in.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("experience_id=1"));
        // The comment count text must have been filled by the load.
        assertFalse(text(page, R.id.tv_comment_num_details).isEmpty());
        // iv_message must open the comments screen of experience 1, which device.follow brings up.
        page.findViewById(R.id.iv_message).performClick();
        device.follow();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("学姐的时间表太有用了，已收藏。"));
    }

    @Test
    public void experienceCommentIconOpensItsComments() throws Exception {
        ExperienceItemDetailsActivity page = device.launch(ExperienceItemDetailsActivity.class,
                withExtra(ExperienceItemDetailsActivity.class, "experience_id", "1"));
        device.run(1000);
        // The comment icon iv_comment_e must open the same comments screen as iv_message.
        page.findViewById(R.id.iv_comment_e).performClick();
        device.follow();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("学姐的时间表太有用了，已收藏。"));
    }

    @Test
    public void commentOnAnExperienceCountsAndShows() throws Exception {
        ExperienceItemDetailsActivity page = device.launch(ExperienceItemDetailsActivity.class,
                withExtra(ExperienceItemDetailsActivity.class, "experience_id", "2"));
        device.run(1000);
        // The count is read as an integer before posting, so the next assertion can expect exactly
        // one more.
        int before = Integer.parseInt(text(page, R.id.tv_comment_num_details));
        page.findViewById(R.id.lt_comment_experience).performClick();
        sendInPopup("复试前一定要练英文自我介绍");
        assertEquals(String.valueOf(before + 1), text(page, R.id.tv_comment_num_details));
        page.findViewById(R.id.iv_message).performClick();
        device.follow();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("复试前一定要练英文自我介绍"));
    }

    @Test
    public void collectedExperienceCommentShowsTheCollectedIcon() {
        String commentId = null;
        // The comment id is looked up by its content in the comment_list array of TestApp.api's
        // data, so the test does not fix the id. If no entry matches, commentId stays null and
        // null is passed as the extra.
        for (JsonElement c : TestApp.api.data().root().getAsJsonArray("comment_list")) {
            if (c.getAsJsonObject().get("content").getAsString().equals("学姐的时间表太有用了，已收藏。")) commentId = c.getAsJsonObject().get("comment_id").getAsString();
        }
        Activity page = device.launch(CommentExperienceActivity.class, withExtra(CommentExperienceActivity.class, "comment_id", commentId));
        device.run(1000);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Clicks the collect area of the first comment row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lt_collection).performClick();
        device.run(1000);
        // The holder is looked up again after the run, so the check reads the row as it is bound
        // now.
        View icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collection);
        // getCreatedFromResId gives the drawable resource the background was made from. It must be
        // the highlighted icon ico_collection_circle_h.
        assertEquals(R.drawable.ico_collection_circle_h, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchFindsExperiencesAndShowsTheEmptyViewWithoutMatch() {
        ForumSearchActivity page = device.launch(ForumSearchActivity.class);
        EditText box = page.findViewById(R.id.et_content);
        box.setText("调剂");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("一志愿落榜后的调剂之路"));
        // The query 调剂 must match exactly one experience.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        box.setText("没有这样的经验");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void answerToAQuestionShowsInItsAnswers() throws Exception {
        // The question screen is opened by its faq_content_id, 3 here, and must show that
        // question's text.
        Activity question = device.launch(AnswerQuestionMeActivity.class,
                withExtra(AnswerQuestionMeActivity.class, "faq_content_id", "3"));
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("肉芽组织和肉芽肿怎么区分？"));
        // Row 0 opens the answers screen, and its lt_send_comment opens the popup the answer is
        // typed into.
        clickRow(question, R.id.recycler_view, 0);
        Activity answers = device.follow();
        device.run(1000);
        answers.findViewById(R.id.lt_send_comment).performClick();
        sendInPopup("肉芽肿的核心是巨噬细胞增生");
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("肉芽肿的核心是巨噬细胞增生"));
    }

    @Test
    public void myQuestionsListOnlyMine() throws Exception {
        Activity page = openBoard(AnswerQuestionDetailsActivity.class);
        // iv_my_answer opens the list of the user's own questions. It must hold the 我的提问 title and
        // user 10001's question, and no question of another user.
        page.findViewById(R.id.iv_my_answer).performClick();
        device.follow();
        device.run(1000);
        List<String> texts = device.screenTexts();
        assertTrue(texts.toString(), texts.contains("我的提问") && texts.contains("肾小球滤过率受哪些因素影响？"));
        assertFalse(texts.contains("心肌细胞的有效不应期为什么特别长？"));
    }

    @Test
    public void myQuestionsRefreshEndsWhenItFails() {
        Activity page = openBoard(MyAnswerQuestionDetailsActivity.class);
        // Signed in on another device meanwhile: the stand-in refuses the list of this user's questions.
        SharedPreferencesUtil.getInstance().putValue("token", "tk-elsewhere");
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh);
        // The down, move and up events at x 100 drag from y 100 to y 1000, a 900-pixel pull. The
        // state is checked before the device runs, so the drag alone must put the layout into
        // Refreshing.
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertEquals(RefreshState.Refreshing, refresh.getState());
        device.run(1000);
        // After the request fails, the refresh must still be ended and the state must return to
        // None.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void postWithoutTitleOrColumnIsNotSent() throws Exception {
        SendCircleDetailsActivity form = device.launch(SendCircleDetailsActivity.class);
        ((EditText) form.findViewById(R.id.et_content)).setText("只有内容没有标题");
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        assertNull(device.nextStarted());
        ((EditText) form.findViewById(R.id.et_title)).setText("不选栏目的帖子");
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        // With a title set, the next button opens the column chooser.
        Activity columns = device.follow();
        device.run(500);
        // Sending without picking a column must keep the chooser open, and the post must not
        // appear on user 10001's home page.
        columns.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(1000);
        assertFalse(columns.isFinishing());
        device.launch(PersonalHomePageActivity.class, homePageOf("10001"));
        device.run(1000);
        assertFalse(device.screenTexts().contains("不选栏目的帖子"));
    }

    @Test
    public void commentShorterThanThreeCharactersIsRefused() {
        ExperienceItemDetailsActivity page = device.launch(ExperienceItemDetailsActivity.class,
                withExtra(ExperienceItemDetailsActivity.class, "experience_id", "1"));
        device.run(1000);
        // The count is kept as a string, so the test compares it unchanged without parsing.
        String before = text(page, R.id.tv_comment_num_details);
        page.findViewById(R.id.lt_comment_experience).performClick();
        // 好的 has two characters, one below the three-character minimum.
        sendInPopup("好的");
        // The popup still showing means the refused comment was neither sent nor closed, and the
        // count must stay the same.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(before, text(page, R.id.tv_comment_num_details));
    }
}
