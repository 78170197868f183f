/*
 * Robolectric tests of the wrong-question and collected-question screens, each run signed in as
 * user 10002. A test seeds either a record in the server data held by TestApp.api or a row in the
 * local user database, launches an activity through the shared Device, and lets it run for a fixed
 * time. It then checks the visible views, the server records and the user database tables. records
 * builds the nested tiku_user_records/10002/kind object as needed, and seedQuestion adds to it a
 * record for the first stored question. lists and tap walk the view tree depth-first to find lists
 * and clickable texts.
 */
package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.activity.MyWrongActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wrong and collected questions with the API stand-in, signed in as user 10002. */
@RunWith(RobolectricTestRunner.class)
public class WrongCollectTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // Runs before every test, and 10002 is the same id that records() writes under, so seeded
        // records belong to the signed-in user.
        Device.signIn("10002");
    }

    private List<String> texts() {
        // Advances the device 1500 ms before reading, so the screen has time to load its data;
        // callers use contains, which matches whole entries only.
        device.run(1500);
        return device.screenTexts();
    }

    /** The server's records of user 10002 of one kind (wrong, collection, point_wrong). */
    private static JsonObject records(String kind) {
        JsonObject root = TestApp.api.data().root();
        // Each level is created when absent, so a kind the server data never had can still be read
        // or added to. The returned object is the live member, so additions change the server data
        // directly.
        if (!root.has("tiku_user_records")) root.add("tiku_user_records", new JsonObject());
        JsonObject all = root.getAsJsonObject("tiku_user_records");
        if (!all.has("10002")) all.add("10002", new JsonObject());
        JsonObject mine = all.getAsJsonObject("10002");
        if (!mine.has(kind)) mine.add(kind, new JsonObject());
        return mine.getAsJsonObject(kind);
    }

    private static QuestionBean seedQuestion(String kind) {
        // Uses the first question in the question database; get(0) throws if that database is
        // empty. The record key has the form question_id|questionTiType, for example "12|1", the
        // same form the tests later check with has(...).
        QuestionBean q = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().limit(1).list().get(0);
        JsonObject record = new JsonObject();
        record.addProperty("question_id", q.getQuestion_id());
        record.addProperty("question_ti_type", q.getQuestionTiType());
        record.addProperty("answer", "Z");
        record.addProperty("is_right", "0");
        record.addProperty("wrong_count", "1");
        records(kind).add(q.getQuestion_id() + "|" + q.getQuestionTiType(), record);
        return q;
    }

    private static List<ExpandableListView> lists(View v, List<ExpandableListView> out) {
        // Only visible ExpandableListViews are collected, in depth-first order, so shown.get(0) is
        // the first visible one in tree order.
        if (v instanceof ExpandableListView && v.getVisibility() == View.VISIBLE) out.add((ExpandableListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static boolean tap(View v, String text) {
        // The text must match exactly. The first match in depth-first order gets the click and
        // ends the search. performClick's result is passed back, so false can also mean a matching
        // view had no click listener.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void myWrongBySubjectAndYearOpensReview() throws Exception {
        seedQuestion("wrong");
        device.launch(MyWrongActivity.class);
        device.run(3000);
        List<ExpandableListView> shown = lists(device.current.getWindow().getDecorView(), new ArrayList<>());
        // At least two visible lists are required, and the first in tree order is treated as the
        // subject list.
        assertTrue("wrong lists shown: " + shown.size() + " " + device.screenTexts(), shown.size() >= 2);
        ExpandableListView subject = shown.get(0);
        assertTrue(subject.getExpandableListAdapter().getGroupCount() > 0);
        // Children only get flat positions once their group is expanded. When the list has no
        // header views, flat position 1 is then the first child of group 0, because position 0 is
        // the group row.
        subject.expandGroup(0);
        device.idle();
        subject.performItemClick(null, 1, 0);
        Intent next = device.nextStarted();
        // Compares only the simple class name: the regex strips everything up to the last dot, so
        // .activity.TiKuAnswerCardActivity becomes TiKuAnswerCardActivity.
        assertEquals("TiKuAnswerCardActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void myWrongByEssentialCountsUnrememberedPoints() {
        JsonObject mark = new JsonObject();
        mark.addProperty("point_id", "3001");
        mark.addProperty("is_right", "0");
        records("point_wrong").add("3001", mark);
        device.launch(MyWrongActivity.class);
        assertTrue(texts().contains("生理学必背考点"));
        // Removed afterwards because records() edits TestApp.api's data in place; a failed
        // assertion above skips this removal.
        records("point_wrong").remove("3001");
    }

    @Test
    public void myWrongSendsTheCachedWrongAnswersAndKeepsUnsentAnswers() {
        QuestionBean q = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().limit(1).list().get(0);
        // One wrong-answer cache row and one user-answer cache row are stored for the same
        // question. After launch, the wrong cache must have reached the server and been emptied,
        // while the user-answer row must remain.
        SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerCacheBeanDao()
                .insert(new WrongAnswerCacheBean(null, q.getQuestion_id(), q.getQuestionTiType(), "Z", "1"));
        SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao()
                .insert(new UserAnswerCacheBean(null, q.getQuestion_id(), q.getQuestionTiType(), "Z", "0"));
        device.launch(MyWrongActivity.class);
        device.run(3000);
        assertTrue(records("wrong").toString(), records("wrong").has(q.getQuestion_id() + "|" + q.getQuestionTiType()));
        assertEquals(0, SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerCacheBeanDao().count());
        assertEquals(1, SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().count());
    }

    @Test
    public void myCollectShowsCollectedQuestions() {
        QuestionBean q = seedQuestion("collection");
        device.launch(MyCollectActivity.class);
        device.run(3000);
        List<ExpandableListView> shown = lists(device.current.getWindow().getDecorView(), new ArrayList<>());
        assertFalse(device.screenTexts().toString(), shown.isEmpty());
        assertTrue(shown.get(0).getExpandableListAdapter().getGroupCount() > 0);
        // Exactly one local collection row must exist for the question, since it was seeded only
        // on the server before launch.
        assertEquals(1, SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().list().stream()
                .filter(c -> c.getQuestion_id().equals(q.getQuestion_id())).count());
    }

    @Test
    public void papersWrongAndCollectedQuestions() {
        device.launch(TiKuSheetWrongActivity.class, new Intent(RuntimeEnvironment.getApplication(), TiKuSheetWrongActivity.class)
                .putExtra("sheet_id", "301").putExtra("sheet_level", "0"));
        List<String> wrong = texts();
        // The text "2" must appear as a whole entry before clearing and be gone afterwards.
        assertTrue(wrong.toString(), wrong.contains("我的错题") && wrong.contains("2"));
        tap(device.current.getWindow().getDecorView(), "清空");
        // Lets the dialog opened by the tap be shown; getLatestDialog then finds it, and its
        // btn_right confirms the clearing.
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(texts().contains("2"));
        device.launch(TiKuSheetCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), TiKuSheetCollectActivity.class)
                .putExtra("sheet_id", "301").putExtra("sheet_level", "0"));
        assertTrue(texts().contains("我的收藏"));
    }

    /** Opens the question as the wrong (type 1) or collected (type 2) review does. */
    private void review(QuestionBean q, int type) {
        List<QuestionBean> one = new ArrayList<>();
        one.add(q);
        // QuestionConstants is a shared singleton, so setting it here replaces whatever an earlier
        // screen left. It then holds only q and no user answers.
        QuestionConstants.INSTANCE.setQuestionList(one);
        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
        device.launch(TiKuQuestionDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TiKuQuestionDetailsActivity.class)
                .putExtra("chapter_id", q.getChapter_id()).putExtra("chapter_parent_id", q.getChapter_parent_id())
                .putExtra("source_type", 1).putExtra("type", type).putExtra("title", "复习").putExtra("like", ""));
        device.run(1000);
    }

    @Test
    public void removeOneWrongQuestion() {
        QuestionBean q = seedQuestion("wrong");
        device.launch(MyWrongActivity.class);
        // MyWrongActivity runs for 2000 ms before the review opens, so whatever it loads is in
        // place when the delete runs.
        device.run(2000);
        review(q, 1);
        device.current.findViewById(R.id.iv_del).performClick();
        device.idle();
        // Confirms the delete through the latest dialog's btn_right. The removal must then reach
        // both the server records and the local wrong-answer table.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        device.run(1500);
        assertFalse(records("wrong").toString(), records("wrong").has(q.getQuestion_id() + "|" + q.getQuestionTiType()));
        assertEquals(0, SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().count());
    }

    @Test
    public void uncollectOneQuestion() {
        QuestionBean q = seedQuestion("collection");
        device.launch(MyCollectActivity.class);
        device.run(2000);
        review(q, 2);
        // Uncollecting needs no confirmation dialog here: one click on iv_s_c, then 1500 ms for
        // the server record and the local table to update.
        device.current.findViewById(R.id.iv_s_c).performClick();
        device.run(1500);
        assertFalse(records("collection").toString(), records("collection").has(q.getQuestion_id() + "|" + q.getQuestionTiType()));
        assertEquals(0, SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().count());
    }
}
