package com.lorlezo.module_forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.module_forum.activity.AnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.activity.SendQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forum's screens against the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private final Device device = new Device();

    @Before
    public void signIn() {
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
    }

    private static Intent withPost(Class<?> cls, String id, String authorId) {
        CircleBean.ListBean post = new CircleBean.ListBean();
        post.setId(id);
        post.setAuthor_id(authorId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("ListBean", post);
        intent.putExtra("bean", post);
        return intent;
    }

    @Test
    public void postOpensWithItsComments() {
        device.launch(CircleItemDetailsActivity.class, withPost(CircleItemDetailsActivity.class, "1", "10002"));
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("先理解机制再背结论，配合真题效果好很多。"));
    }

    @Test
    public void searchFindsPostsAndShowsTheEmptyViewWithoutMatch() {
        ForumSearchCircleActivity page = device.launch(ForumSearchCircleActivity.class);
        EditText box = page.findViewById(R.id.et_content);
        box.setText("生理");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        box.setText("没有这样的帖子");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.run(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void commentOnAPostShowsInItsComments() {
        CircleItemDetailsActivity page = device.launch(CircleItemDetailsActivity.class, withPost(CircleItemDetailsActivity.class, "2", "10002"));
        device.run(500);
        page.findViewById(R.id.lt_write_comment_circle).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.dialog_reply_user_write_comment)).setText("我也有同样的问题");
        popup.findViewById(R.id.dialog_reply_user_bottom_send).performClick();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("我也有同样的问题"));
    }

    @Test
    public void askedQuestionShowsOnTheBoardAndAnEmptyOneIsNotSent() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), SendQuestionDetailsActivity.class);
        ask.putExtra("faqId", "1");
        SendQuestionDetailsActivity form = device.launch(SendQuestionDetailsActivity.class, ask);
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(300);
        ((EditText) form.findViewById(R.id.et_content)).setText("肾小球滤过率受哪些因素影响？");
        form.findViewById(com.lorlezo.lib_common.R.id.base_title_right_text).performClick();
        device.run(500);
        AnswerQuestionBean board = new AnswerQuestionBean();
        board.setFaq_id("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionDetailsActivity.class);
        open.putExtra("mAnswerQuestionBean", board);
        device.launch(AnswerQuestionDetailsActivity.class, open);
        device.run(1000);
        java.util.List<String> texts = device.screenTexts();
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "肾小球滤过率受哪些因素影响？"));
    }

}
