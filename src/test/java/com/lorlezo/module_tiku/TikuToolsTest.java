/*
 * Covers notes, daily practice, search, news, buying the bank and error reports, checking both
 * what shows on screen and what ends up in the JSON data tree that TestApp.api exposes. The
 * helpers read that tree: mine() returns one record group for the signed-in user and note() finds
 * a note by question id. Many tests write through one screen and check through another, so the
 * steps must run in order; for example a note is saved in the editor before My Notes is expected
 * to list it. Fragment lookups go through PracticeTest.find on the current activity's fragment
 * manager.
 */
package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.module_tiku.activity.DailyPracticeCardActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeDetailActivity;
import com.lorlezo.module_tiku.activity.DispensingNewsActivity;
import com.lorlezo.module_tiku.activity.ErrorCorrectionActivity;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.activity.MyWrongActivity;
import com.lorlezo.module_tiku.activity.NewsDetailActivity;
import com.lorlezo.module_tiku.activity.QuestionBuyActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesListActivity;
import com.lorlezo.module_tiku.activity.TiKuSearchActivity;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesEditTextActivity;
import com.lorlezo.module_tiku.fragment.DailyParcticeCollAndWrongFragment;
import com.lorlezo.module_tiku.fragment.NewsTodayFragment;
import com.lorlezo.module_tiku.fragment.TiKuMyNotesFragment;
import com.lorlezo.module_tiku.fragment.TiKuMyNotesSubjectFragment;
import com.lorlezo.module_tiku.fragment.TiKuSearchFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notes, daily practice, search, news, buying the bank and error reports, signed in as user 10002. */
@RunWith(RobolectricTestRunner.class)
public class TikuToolsTest {
    /**
     * A new instance per test method, so each test starts with its own Device.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // Signs in again before every test so each test has the same account.
        Device.signIn("10002");
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * The same tree the screens read and write, so tests can change it directly or inspect it
     * after an action.
     */
    private static JsonObject root() {
        return TestApp.api.data().root();
    }

    /**
     * Walks tiku_user_records, then "10002", then kind; a missing level gives a fresh empty
     * object, so has() is always safe, but mine("daily_answers").getAsJsonObject("6011") is still
     * null when nothing was saved.
     */
    private static JsonObject mine(String kind) {
        JsonObject records = root().getAsJsonObject("tiku_user_records");
        JsonObject me = records == null ? null : records.getAsJsonObject("10002");
        return me == null || !me.has(kind) ? new JsonObject() : me.getAsJsonObject(kind);
    }

    /**
     * Returns the first note whose question_id matches, or null; the tiku_notes array must exist,
     * since the loop cannot run over a missing array.
     */
    private static JsonObject note(String questionId) {
        for (JsonElement e : root().getAsJsonArray("tiku_notes")) {
            if (questionId.equals(e.getAsJsonObject().get("question_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * NullPointerException on such a row.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Turns a missing fragment into an AssertionError that names the class, instead of a later
     * NullPointerException.
     */
    private <T extends Fragment> T fragment(Class<T> cls) {
        T found = PracticeTest.find(((FragmentActivity) device.current).getSupportFragmentManager(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName());
        return found;
    }

    /**
     * Opens the note list for one question with type "1" and returns it after 1000 ms, once the
     * notes have loaded.
     */
    private RecyclerView notesList(String questionId) {
        device.launch(TiKuWriteNotesActivity.class, intent(TiKuWriteNotesActivity.class).putExtra("questionId", questionId).putExtra("type", "1"));
        device.run(1000);
        return device.current.findViewById(R.id.recyclerView);
    }

    /**
     * Types into the editor and saves through the title bar's right text; the 1000 ms run lets the
     * save finish and the editor close.
     */
    private void writeNote(Intent editor, String text) {
        device.launch(TiKuWriteNotesEditTextActivity.class, editor);
        ((EditText) device.current.findViewById(R.id.et_tg_content)).setText(text);
        device.current.findViewById(R.id.base_title_right_text).performClick();
        device.run(1000);
    }

    @Test
    public void writeANoteAndFindItInMyNotesByYear() throws Exception {
        notesList("1001");
        // Before any note exists for 1001 the empty view is visible.
        assertEquals(View.VISIBLE, device.current.findViewById(R.id.rt_no_data).getVisibility());
        device.current.findViewById(R.id.tv_write_notes).performClick();
        // The intent is captured rather than launched, so writeNote opens the editor with exactly
        // the extras the list set.
        Intent editor = device.nextStarted();
        assertEquals(TiKuWriteNotesEditTextActivity.class.getName(), editor.getComponent().getClassName());
        writeNote(editor, "钠钾泵维持静息电位");
        assertTrue(device.current.isFinishing());
        assertEquals("钠钾泵维持静息电位", note("1001").get("content").getAsString());
        // Checks three effects of one save: the editor closes, the data tree holds the text, and a
        // fresh list has one row.
        assertEquals(1, notesList("1001").getAdapter().getItemCount());

        device.launch(TiKuMyNotesActivity.class);
        device.run(2000);
        RecyclerView years = fragment(TiKuMyNotesSubjectFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(device.screenTexts().toString(), years.getAdapter().getItemCount() > 0);
        // Row 0 is tapped first and allowed to settle; row 1 is then the entry that opens the
        // notes list.
        tapRow(years, 0);
        device.idle();
        tapRow(years, 1);
        assertTrue(device.follow() instanceof TiKuMyNotesListActivity);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("钠钾泵维持静息电位"));
    }

    @Test
    public void findNotesInMyNotesByChapterAndTestPoint() throws Exception {
        QuestionBeanDao questions = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao();
        QuestionBean chapterOnly = questions.queryBuilder().where(QuestionBeanDao.Properties.Question_id.eq("1003")).unique();
        chapterOnly.setNumber("11-3"); // a chapter question from no past paper: its notes file under its chapter
        // The changed number is written to the database before the note is saved, so the note is
        // filed under a chapter.
        questions.update(chapterOnly);
        writeNote(intent(TiKuWriteNotesEditTextActivity.class).putExtra("questionId", "1003").putExtra("type", "1"), "全或无与刺激强度无关");
        // Type "3" with question 3001 puts a second note under another grouping than the type "1"
        // note.
        writeNote(intent(TiKuWriteNotesEditTextActivity.class).putExtra("questionId", "3001").putExtra("type", "3"), "载体转运可饱和");

        device.launch(TiKuMyNotesActivity.class);
        device.run(1000);
        TiKuMyNotesFragment tabs = fragment(TiKuMyNotesFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        device.run(1500);
        RecyclerView points = tabs.getTiKuMyNotesTestFragment().getView().findViewById(R.id.recyclerView);
        tapRow(points, 0);
        device.idle();
        // After the first point is expanded the list holds two rows, and the second shows a count
        // of one note.
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals("1条笔记", ((TextView) points.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_subject_number)).getText().toString());
        RecyclerView chapters = tabs.getTiKuMyNotesSubjectFragment().getView().findViewById(R.id.recyclerView);
        tapRow(chapters, 0);
        device.idle();
        // As on the year list, the group at row 0 is opened first, then row 1 leads into the notes
        // list.
        tapRow(chapters, 1);
        assertTrue(device.follow() instanceof TiKuMyNotesListActivity);
        device.run(1500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("全或无与刺激强度无关"));
    }

    @Test
    public void editAndDeleteANote() {
        writeNote(intent(TiKuWriteNotesEditTextActivity.class).putExtra("questionId", "1002").putExtra("type", "1"), "初稿");
        RecyclerView list = notesList("1002");
        tapRow(list, 0);
        Intent editor = device.nextStarted();
        // Tapping a note opens the editor with that note's stored id, so the save replaces the
        // note instead of adding one.
        assertEquals(note("1002").get("id").getAsString(), editor.getStringExtra("noteId"));
        writeNote(editor, "改后的笔记");
        // note("1002") still finds one record, now with the new text, so the edit changed it in
        // place.
        assertEquals("改后的笔记", note("1002").get("content").getAsString());
        list = notesList("1002");
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        device.idle();
        // A long press opens a confirm dialog, and its right button deletes the note.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        device.run(1000);
        assertNull(note("1002"));
        // With the only note gone the record is removed and the empty view returns.
        assertEquals(View.VISIBLE, device.current.findViewById(R.id.rt_no_data).getVisibility());
    }

    @Test
    public void dailyPracticeNoteWithoutItsQuestionStaysShut() {
        // A type "5" note for question 6011 is added straight into the data tree, with no screen
        // involved.
        JsonObject daily = new JsonObject();
        daily.addProperty("id", "77");
        daily.addProperty("user_id", "10002");
        daily.addProperty("app_type", "health");
        daily.addProperty("type", "5");
        daily.addProperty("question_id", "6011");
        daily.addProperty("content", "每日一练的笔记");
        daily.addProperty("ctime", "1700000000");
        root().getAsJsonArray("tiku_notes").add(daily);
        device.launch(TiKuMyNotesActivity.class);
        device.run(1000);
        TiKuMyNotesFragment tabs = fragment(TiKuMyNotesFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.viewPager)).setCurrentItem(3);
        device.run(1500);
        RecyclerView notes = tabs.getDailyPracticeFragment().getView().findViewById(R.id.recyclerView);
        View row = notes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("每日一练的笔记", ((TextView) row.findViewById(R.id.tv_note_content)).getText().toString());
        // The find-question link is hidden for this note, and tapping its area leaves the item
        // content hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_find_question).getVisibility());
        row.findViewById(R.id.ll_find_question).performClick();
        device.idle();
        assertEquals(View.GONE, row.findViewById(R.id.lt_item).getVisibility());
    }

    @Test
    public void emptyNoteIsRefused() {
        int before = root().getAsJsonArray("tiku_notes").size();
        writeNote(intent(TiKuWriteNotesEditTextActivity.class).putExtra("questionId", "1003").putExtra("type", "1"), "");
        // An empty note is refused: the editor stays open and the note count does not change.
        assertFalse(device.current.isFinishing());
        assertEquals(before, root().getAsJsonArray("tiku_notes").size());
    }

    @Test
    public void dailyPracticeAnswerCardCollectAndWrong() throws Exception {
        device.launch(DailyPracticeCardActivity.class, intent(DailyPracticeCardActivity.class)
                .putExtra("title", "每日一练 · 呼吸系统").putExtra("exam_id", "601").putExtra("where_from", "0"));
        device.run(1000);
        RecyclerView card = device.current.findViewById(R.id.recycler);
        // Exam 601 yields an answer card with three questions.
        assertEquals(3, card.getAdapter().getItemCount());
        tapRow(card, 0);
        assertTrue(device.follow() instanceof DailyPracticeDetailActivity);
        device.run(1000);
        // iv_s_c adds the current question to the collection, which the daily_coll check below
        // confirms.
        device.current.findViewById(R.id.iv_s_c).performClick();
        device.run(500);
        RecyclerView pages = device.current.findViewById(R.id.rv_list);
        View page = pages.getLayoutManager().findViewByPosition(0);
        tapRow(page.findViewById(R.id.recyclerView), 0);
        device.idle();
        // Picks the first option and submits it; the checks below expect this answer to be stored
        // as wrong.
        page.findViewById(R.id.tv_submit).performClick();
        device.idle();
        device.current.onBackPressed();
        device.run(1000);
        assertTrue(device.current.isFinishing());
        assertEquals("0", mine("daily_answers").getAsJsonObject("6011").get("is_right").getAsString());
        assertTrue(mine("daily_wrong").has("6011"));
        // Leaving the screen stores the answer with is_right "0" and lists question 6011 under
        // both wrong answers and collected questions.
        assertTrue(mine("daily_coll").has("6011"));

        device.launch(MyWrongActivity.class);
        device.run(2000);
        RecyclerView wrong = fragment(DailyParcticeCollAndWrongFragment.class).getView().findViewById(R.id.fragment_daily_recycle_view);
        // The wrong-answers page shows exactly that one question.
        assertEquals(1, wrong.getAdapter().getItemCount());

        device.launch(MyCollectActivity.class);
        device.run(2000);
        tapRow(fragment(DailyParcticeCollAndWrongFragment.class).getView().findViewById(R.id.fragment_daily_recycle_view), 0);
        assertTrue(device.follow() instanceof DailyPracticeCardActivity);
        // Opening the collected entry builds a card from collected questions only, so it holds one
        // question, not exam 601's three.
        assertEquals(1, ((RecyclerView) device.current.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void lockedDailyPracticeShowsNoQuestions() {
        device.launch(DailyPracticeCardActivity.class, intent(DailyPracticeCardActivity.class)
                .putExtra("title", "每日一练 · 心血管系统").putExtra("exam_id", "602").putExtra("where_from", "0"));
        device.run(1000);
        RecyclerView card = device.current.findViewById(R.id.recycler);
        // Exam 602 yields an empty answer card, so no questions can be opened.
        assertEquals(0, card.getAdapter().getItemCount());
    }

    @Test
    public void searchByWordsThenNoMatchShowsEmptyView() {
        QuestionBean q = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().limit(1).list().get(0);
        device.launch(TiKuSearchActivity.class);
        SearchView search = fragment(TiKuSearchFragment.class).getView().findViewById(R.id.search_view);
        // The query is the first four characters of a stored title, so that title must be at least
        // four characters long or substring throws; true submits the query at once.
        search.setQuery(q.getTitle().substring(0, 4), true);
        device.idle();
        RecyclerView results = device.current.findViewById(R.id.recycler_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(results.getAdapter().getItemCount() > 0);
        search.setQuery("没有这样的题目", true);
        device.idle();
        // A query with no match hides the results list and shows the empty layout.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, device.current.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void newsListOpensAnItemAndPaidOnesGoToTheShop() throws Exception {
        device.launch(DispensingNewsActivity.class);
        device.run(1500);
        RecyclerView news = fragment(NewsTodayFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(5, news.getAdapter().getItemCount());
        tapRow(news, 0);
        // Row 0 is a paid item: it leads to shop goods 701, and the next tap is made on the same
        // list.
        Intent shop = device.nextStarted();
        assertEquals("ShopDetailActivity", shop.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("701", shop.getStringExtra("goods_id"));
        tapRow(news, 1);
        assertTrue(device.follow() instanceof NewsDetailActivity);
        // Row 1 is free and opens the news detail screen.
        assertTrue(device.screenTexts().contains("查看详情"));
    }

    @Test
    public void buyingTheBankStaysUnpaid() throws Exception {
        device.launch(QuestionBuyActivity.class, intent(QuestionBuyActivity.class).putExtra("goods_id", "301"));
        device.run(1000);
        // Goods 301 must show its price before buying.
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("¥198.00"));
        device.current.findViewById(R.id.tv_buy_btn).performClick();
        Intent confirm = device.nextStarted();
        assertEquals("ConfirmOrderActivity", confirm.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        int orders = root().getAsJsonArray("find_orders").size();
        // The confirm screen is started from the class named in the intent; asSubclass throws
        // ClassCastException if that class is not an Activity.
        device.launch(Class.forName(confirm.getComponent().getClassName()).asSubclass(android.app.Activity.class), confirm);
        device.run(500);
        // The payment option is chosen before buy now is pressed, and a 2000 ms run lets the order
        // be written.
        device.current.findViewById(com.lorlezo.module_find.R.id.confirm_order_alipay_pay_layout).performClick();
        device.current.findViewById(com.lorlezo.module_find.R.id.confirm_order_buy_now).performClick();
        device.run(2000);
        // The order count is taken before buying, so the new order is appended at exactly that
        // index.
        assertEquals(orders + 1, root().getAsJsonArray("find_orders").size());
        JsonObject order = root().getAsJsonArray("find_orders").get(orders).getAsJsonObject();
        assertEquals("301", order.get("goods_id").getAsString());
        // The order exists for goods 301, but its pay_status is not "1".
        assertFalse("1".equals(order.get("pay_status").getAsString()));
        assertTrue(device.current.isFinishing());
    }

    @Test
    public void reportAnErrorInAQuestion() {
        int before = root().getAsJsonArray("tiku_feedback").size();
        device.launch(ErrorCorrectionActivity.class, intent(ErrorCorrectionActivity.class).putExtra("question_id", "1004"));
        ((EditText) device.current.findViewById(R.id.et_error_content)).setText("答案应为C");
        device.current.findViewById(R.id.tv_error_submit).performClick();
        device.run(500);
        // Text alone is not enough: without a checked error type the report is refused and nothing
        // is added.
        assertFalse(device.current.isFinishing());
        assertEquals(before, root().getAsJsonArray("tiku_feedback").size());
        ((CheckBox) device.current.findViewById(R.id.cb_error_answer)).setChecked(true);
        device.current.findViewById(R.id.tv_error_submit).performClick();
        device.run(1000);
        assertTrue(device.current.isFinishing());
        // Once a type is checked, the report is appended at the earlier array size.
        JsonObject report = root().getAsJsonArray("tiku_feedback").get(before).getAsJsonObject();
        assertEquals("1004", report.get("question_id").getAsString());
        assertEquals("答案应为C", report.get("content_explain").getAsString());
        // content_title stores the checkbox label text as shown.
        assertEquals(((CheckBox) device.current.findViewById(R.id.cb_error_answer)).getText().toString(), report.get("content_title").getAsString());
    }
}
