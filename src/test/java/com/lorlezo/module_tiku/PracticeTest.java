/*
 * Drives the question-bank screens under Robolectric as user 10001: the home page tabs, chapter
 * lists, answer cards, question pages, random practice, scores, essentials and the exam switch.
 * Most tests start from homeTab, which serves downloads, launches HomePageActivity and digs the
 * wanted tab fragment out of nested fragment managers. From there openChild taps a chapter row,
 * and device.nextStarted or device.follow yields the next screen. Results are read from started
 * intents, view text, greenDAO tables and preferences. Tests that edit the test API's shared JSON
 * data (locks, paid banks, random records) undo their edits in finally blocks so later tests see
 * the original data.
 */
package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_tiku.activity.ElectiveExamActivity;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardRandomActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialCardActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuRandomActivity;
import com.lorlezo.module_tiku.activity.TiKuScoreActivity;
import com.lorlezo.module_tiku.fragment.TiKuEssentialFragment;
import com.lorlezo.module_tiku.fragment.TiKuHomeFragment;
import com.lorlezo.module_tiku.fragment.TiKuItemQuestionFragment;
import com.lorlezo.module_tiku.fragment.TiKuRandomThemeFragment;
import com.lorlezo.module_tiku.fragment.TiKuSubjectMatterFragment;
import com.lorlezo.module_tiku.presenter.TiKuSubjectMatterPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subjects, chapter and random practice, the score and the essentials, from the local question bank, as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private final Device device = new Device();

    @Before
    public void signIn() throws Exception {
        // Zeroes the static lastClickTime field of Util through reflection, so that a click time
        // stored by an earlier test in the same JVM does not carry over into this one.
        java.lang.reflect.Field lastClick = Class.forName("com.lorlezo.lib_common.utils.Util").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // Every user-scoped lookup here, userRecords included, assumes this id.
        Device.signIn("10001");
        // Every test starts with this exam year stored, whatever an earlier test saved.
        SharedPreferencesUtil.getInstance().putValue("postgraduate_date", "2027");
    }

    /** The first fragment of the class, pages in fragments' own managers included. */
    static <T> T find(FragmentManager fm, Class<T> cls) {
        // Depth-first search: a fragment is checked before its children, and the first match in
        // manager order wins; returns null when nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            // Child managers are queried only for fragments that are added.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The home page's question bank tab of the given kind, after the app loaded its data. */
    private <T extends Fragment> T homeTab(Class<T> cls) {
        // Downloads must be served before launching, because the home page loads its bank data
        // during the run that follows.
        Device.serveDownloads();
        device.launch(HomePageActivity.class);
        // Gives the home page 3000 ms of device time to load data and build its tabs before the
        // search.
        device.run(3000);
        return find(((FragmentActivity) device.current).getSupportFragmentManager(), cls);
    }

    /** Taps a chapter of the tab's list once its group is open and drawn, as the user sees it. */
    private void openChild(Fragment tab, int group, int child) {
        ExpandableListView list = tab.getView().findViewById(R.id.ex_list_view);
        // Position group + 1 + child assumes every earlier group is collapsed: for group 1 and
        // child 2 the flat rows are group 0 at 0, group 1 at 1, then its children at 2, 3 and 4,
        // so 1 + 1 + 2 = 4.
        list.expandGroup(group);
        // Forces a measure and layout so the expanded rows exist before the click.
        row(list, 0);
        list.performItemClick(null, group + 1 + child, 0);
    }

    /** The list's row at the given position, drawn as the user sees it. */
    private static View row(ExpandableListView list, int position) {
        // Lays the list out at a fixed 1080 by 1920 size, because an unattached list has no size
        // and so creates no child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt counts only rows that were laid out, so this index matches the list position
        // only while the list is scrolled to its top.
        return list.getChildAt(position);
    }

    /** The stand-in's records of the signed-in user (10001), made when missing. */
    private static JsonObject userRecords() {
        JsonObject all = TestApp.api.data().root().getAsJsonObject("tiku_user_records");
        // Creates tiku_user_records and the user's entry on first use, so callers can add to the
        // returned object right away.
        if (all == null) TestApp.api.data().root().add("tiku_user_records", all = new JsonObject());
        if (!all.has("10001")) all.add("10001", new JsonObject());
        return all.getAsJsonObject("10001");
    }

    private static List<QuestionBean> chapter(String id) {
        // All questions of one chapter from the bank database, in the query's default order.
        return SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                .where(QuestionBeanDao.Properties.Chapter_id.eq(id)).list();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Only a visible view matches, but the recursion below still searches inside hidden
        // groups, so a visible child of a hidden parent can be returned.
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean tap(View v, String text) {
        // Returns performClick's result, so a matching view with no click listener returns false
        // and the search goes on to later views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pickSubjectAndChapterOnTheHomePage() {
        // The first chapter of the first subject; its intent must carry chapter id 11 and the
        // subject's title.
        openChild(homeTab(TiKuSubjectMatterFragment.class), 0, 0);
        Intent next = device.nextStarted();
        assertEquals(TiKuAnswerCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("chapter_id"));
        assertEquals("生理学", next.getStringExtra("chapterTitle"));
    }

    @Test
    public void storedProgressWithAnEmptyRecordStillOpensTheChapter() {
        // Stores progress whose record part after the separator is empty, which must not stop the
        // chapter from opening.
        SharePreferencesUserUtil.getInstance().putValue(TiKuHelper.getQuestionDoingKey(1), "1700000000;");
        openChild(homeTab(TiKuSubjectMatterFragment.class), 0, 0);
        Intent next = device.nextStarted();
        assertEquals(TiKuAnswerCardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void paidChapterOpensTheBuyScreenNotThePractice() {
        // The third chapter of the second group is a paid one, so the buy screen opens with the
        // bank's goods id.
        openChild(homeTab(TiKuSubjectMatterFragment.class), 1, 2);
        Intent next = device.nextStarted();
        // Strips everything up to the last dot so only the simple class name is compared.
        assertEquals("QuestionBuyActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("301", next.getStringExtra("goods_id"));
    }

    @Test
    public void inviteLockWithoutATotalStillShowsTheInviteDialog() {
        // The lock entry for the third chapter of the first group in the shared lock list, edited
        // in place.
        JsonObject lock = TestApp.api.data().root().getAsJsonArray("tiku_chapter_locks").get(0).getAsJsonObject()
                .getAsJsonArray("chapter_list").get(2).getAsJsonObject();
        // A deep copy, so the finally block can put the original values back after the test edits
        // the shared JSON.
        JsonObject saved = lock.deepCopy();
        lock.addProperty("unlock_type", "20");
        lock.addProperty("invite_num", "2");
        // An empty unlock_invite_num is the missing total this test covers.
        lock.addProperty("unlock_invite_num", "");
        try {
            openChild(homeTab(TiKuSubjectMatterFragment.class), 0, 2);
            // Lets the dialog be shown before reading the latest one.
            device.run(300);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView total = dialog.findViewById(R.id.tv_total_num);
            // With no total given, the total line shows only the fixed suffix text.
            assertEquals("· 即可为您解锁此课程 ·", total.getText().toString());
        } finally {
            for (String key : saved.keySet()) lock.add(key, saved.get(key));
        }
    }

    @Test
    public void lockWithoutAnUnlockTypeShowsTheFallbackToast() {
        // The server's "unlock_type": null; the stand-in drops nulls, so the lock comes to the presenter as parsed.
        LockChapterChildBean child = new LockChapterChildBean();
        // Calls the presenter directly with a parsed lock, because the server's null unlock_type
        // cannot pass through the test API.
        child.setChapter_id("13");
        child.setUnlock_type(null);
        LockChapterBean group = new LockChapterBean();
        group.setChapter_list(new ArrayList<>(Collections.singletonList(child)));
        ChapterBean chapter = new ChapterBean();
        chapter.setChapter_id("13");
        new TiKuSubjectMatterPresenter().toUnlock(chapter, new ArrayList<>(Collections.singletonList(group)));
        // Compares every text shown in the latest toast, so any extra text would fail the test.
        assertEquals(Collections.singletonList("未获取解锁信息"), Device.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void answerCardOpensTheTappedQuestion() {
        // The same extras the home page sends for chapter 11.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TiKuAnswerCardActivity.class)
                .putExtra("chapterTitle", "生理学").putExtra("chapter_id", "11").putExtra("chapter_parent_id", "1")
                .putExtra("source_type", 1).putExtra("title", "细胞的基本功能").putExtra("like", "");
        TiKuAnswerCardActivity card = device.launch(TiKuAnswerCardActivity.class, open);
        RecyclerView recycler = card.findViewById(R.id.recycler);
        device.run(500);
        // Needs at least five cards so that position 2 exists and lies in the middle of the list.
        assertTrue(recycler.getAdapter().getItemCount() >= 5);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = device.nextStarted();
        assertEquals(TiKuQuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped card's adapter position is passed on as the question index.
        assertEquals(2, next.getIntExtra("position", -1));
        device.launch(TiKuQuestionDetailsActivity.class, next);
        device.run(500);
        // On failure the message lists the texts that were on screen.
        assertTrue(device.screenTexts().toString(), device.screenTexts().size() > 3);
    }

    /** The chapter's questions as its answer card hands them to the question screen. */
    private void openQuestions(List<QuestionBean> questions) {
        // Both lists must be set before the launch, because the question screen takes its
        // questions and answers from this shared singleton.
        QuestionConstants.INSTANCE.setQuestionList(questions);
        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
        device.launch(TiKuQuestionDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TiKuQuestionDetailsActivity.class)
                .putExtra("chapter_id", "11").putExtra("chapter_parent_id", "1").putExtra("source_type", 1)
                .putExtra("title", "细胞的基本功能").putExtra("like", "").putExtra("position", 0));
        device.run(500);
    }

    private static TiKuItemQuestionFragment page(FragmentManager fm, int position) {
        for (Fragment f : fm.getFragments()) {
            // A question fragment without arguments would throw here; the position argument tells
            // the pages apart.
            if (f instanceof TiKuItemQuestionFragment && f.getArguments().getInt("position") == position) return (TiKuItemQuestionFragment) f;
            TiKuItemQuestionFragment inner = f.isAdded() ? page(f.getChildFragmentManager(), position) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private void answer(int position, int option) {
        TiKuItemQuestionFragment page = page(((FragmentActivity) device.current).getSupportFragmentManager(), position);
        RecyclerView options = page.getView().findViewById(R.id.recyclerView);
        // Selects an option by adapter position, then submits it, letting each click settle.
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        device.idle();
        page.getView().findViewById(R.id.tv_submit).performClick();
        device.idle();
    }

    @Test
    public void answeringMarksRightAndRecordsTheWrongOne() {
        List<QuestionBean> questions = chapter("11");
        openQuestions(questions);
        // Maps the answer's first letter to an option index, so "C" gives 2.
        int right = questions.get(0).getAnswer().charAt(0) - 'A';
        answer(0, right);
        ((ViewPager) device.current.findViewById(R.id.viewPager)).setCurrentItem(1);
        device.run(500);
        // Picks the next option after the right one, wrapping over four, so "D" (3) gives (3 + 1)
        // % 4 = 0; this assumes four options.
        int wrong = (questions.get(1).getAnswer().charAt(0) - 'A' + 1) % 4;
        answer(1, wrong);
        List<UserAnswerBean> answers = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().loadAll();
        assertEquals(2, answers.size());
        for (UserAnswerBean a : answers) {
            // The first question must be recorded right ("1") and the second wrong ("0").
            assertEquals(a.getQuestion_id().equals(questions.get(0).getQuestion_id()) ? "1" : "0", a.getIs_right());
        }
        assertEquals(questions.get(1).getQuestion_id(),
                SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().loadAll().get(0).getQuestion_id());
        // Only the wrong answer goes into the wrong-answer table, and it is there exactly once.
        assertEquals(1, SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().count());
    }

    @Test
    public void multipleChoiceWithOneKeyIsNotRecorded() {
        List<QuestionBean> multiple = new ArrayList<>();
        for (QuestionBean q : chapter("11")) {
            // Keeps only questions of type "2", the multiple-choice ones.
            if ("2".equals(q.getType())) multiple.add(q);
        }
        openQuestions(multiple);
        // Submits a single selected option, which must leave no answer record.
        answer(0, 0);
        assertEquals(0, SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().count());
    }

    @Test
    public void randomPracticeIsLockedUntilTheBankIsBought() throws Exception {
        homeTab(TiKuRandomThemeFragment.class).getView().findViewById(R.id.tv_enter_random).performClick();
        assertTrue(device.follow() instanceof TiKuRandomActivity);
        device.run(1000);
        device.current.findViewById(R.id.begin_button_layout).performClick();
        // Without a paid bank, the begin button leads to the shop for goods 301.
        Intent shop = device.nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("301", shop.getStringExtra("goods_id"));
    }

    @Test
    public void randomPracticeFromTheHomePage() throws Exception {
        JsonArray paid = new JsonArray();
        paid.add("301");
        // Marks bank 301 as paid for user 10001; the finally block removes it so the locked test
        // still sees an unpaid bank.
        userRecords().add("paid", paid);
        try {
            randomPractice();
        } finally {
            userRecords().remove("paid");
        }
    }

    private void randomPractice() throws Exception {
        homeTab(TiKuRandomThemeFragment.class).getView().findViewById(R.id.tv_enter_random).performClick();
        assertTrue(device.follow() instanceof TiKuRandomActivity);
        device.run(1000);
        // Pairs of tag group id and tag index; the source group uses its third tag and the others
        // their first.
        int[][] picks = {{R.id.flowLayout_subject, 0}, {R.id.flowLayout_type, 0}, {R.id.flowLayout_number, 0},
                {R.id.flowLayout_from, 2}, {R.id.flowLayout_mode, 0}};
        for (int[] pick : picks) {
            ViewGroup tags = device.current.findViewById(pick[0]);
            tags.getChildAt(pick[1]).performClick();
            device.run(200);
        }
        String begin = ((TextView) device.current.findViewById(R.id.btn_begin)).getText().toString();
        // The button must show a question count of at least one without a leading zero.
        assertTrue(begin, begin.matches("开始答题（共[1-9]\\d*题）"));
        device.current.findViewById(R.id.begin_button_layout).performClick();
        device.run(500);
        assertTrue(device.follow() instanceof TiKuAnswerCardRandomActivity);
        device.run(1000);
        RecyclerView card = device.current.findViewById(R.id.recycler);
        assertTrue(card.getAdapter().getItemCount() > 0);
    }

    @Test
    public void randomPracticeByYearInABankWithoutSubjects() throws Exception {
        JsonArray paid = new JsonArray();
        paid.add("301");
        userRecords().add("paid", paid);
        try {
            Fragment tab = homeTab(TiKuRandomThemeFragment.class);
            // Removes chapters of type "0" after the tab has loaded, so the random screen opens on
            // a bank without subjects.
            SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                    .where(ChapterBeanDao.Properties.Chapter_type.eq("0")).buildDelete().executeDeleteWithoutDetachingEntities();
            tab.getView().findViewById(R.id.tv_enter_random).performClick();
            assertTrue(device.follow() instanceof TiKuRandomActivity);
            device.run(1000);
            TagFlowLayout years = device.current.findViewById(R.id.flowLayout_year);
            years.getChildAt(0).performClick();
            device.run(200);
            // The first year tag must become selected even without subjects.
            assertTrue(years.getSelectedList().contains(0));
        } finally {
            userRecords().remove("paid");
        }
    }

    @Test
    public void scoreOfTheLastRandomRound() throws Exception {
        List<String> texts = reviewLastRandomRound(chapter("11").subList(0, 2));
        // One right answer out of two gives 50%, written with or without trailing zeros after a
        // point.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("50(\\.0+)?%")));
    }

    /** Stores a last random round (the first question answered right, the others wrong) and opens its review. */
    private List<String> reviewLastRandomRound(List<QuestionBean> questions) throws Exception {
        JsonArray record = new JsonArray();
        for (QuestionBean q : questions) {
            // Only the first question is right, because the record is still empty when it is
            // added.
            boolean right = record.size() == 0;
            JsonObject answer = new JsonObject();
            answer.addProperty("question_id", q.getQuestion_id());
            // Wrong answers store "E" instead of the key.
            answer.addProperty("user_answer", right ? q.getAnswer() : "E");
            answer.addProperty("is_right", right ? "1" : "0");
            record.add(answer);
        }
        // The round is stored as a JSON string under rand_record, not as a nested array.
        userRecords().addProperty("rand_record", record.toString());
        device.launch(TiKuRandomActivity.class);
        device.run(1000);
        // Fails if no visible text "回顾" handled the click.
        assertTrue(tap(device.current.getWindow().getDecorView(), "回顾"));
        assertTrue(device.follow() instanceof TiKuScoreActivity);
        device.run(1000);
        return device.screenTexts();
    }

    @Test
    public void scoreOfTheLastRandomRoundOnADeviceWithADecimalComma() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // A German locale writes decimals with a comma, so a percentage formatted with the default
        // locale would not match the expected text.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            List<String> texts = reviewLastRandomRound(chapter("11").subList(0, 3));
            // One right out of three: 1 / 3 = 33.33…%, which must show as "33.3%" with a point
            // under this locale as well.
            assertTrue(texts.toString(), texts.contains("33.3%"));
        } finally {
            // Restores the JVM's default locale so later tests are unaffected.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void readEssentialsFromTheHomePage() throws Exception {
        openChild(homeTab(TiKuEssentialFragment.class), 0, 0);
        assertTrue(device.follow() instanceof TiKuEssentialCardActivity);
        device.run(1000);
        RecyclerView card = device.current.findViewById(R.id.recycler);
        card.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(device.follow() instanceof TiKuEssentialDetailsActivity);
        device.run(1000);
        assertTrue(device.screenTexts().contains("细胞膜的物质转运"));
        android.webkit.WebView page = find(device.current.getWindow().getDecorView(), android.webkit.WebView.class);
        // The essentials page is loaded into the WebView as HTML data, so the text is checked
        // there.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("易化扩散"));
        device.current.findViewById(R.id.tv_submit).performClick(); // 查看答案: the blanks show their answers in black
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // After the answers are shown, the blank's text sits in a span styled with black color.
        assertTrue(shown, shown.matches("(?s).*color:#000;[^>]*>结构特异性</span>.*"));
    }

    @Test
    public void essentialsOpenedPastTheLastPointStartAtTheFirst() throws Exception {
        openChild(homeTab(TiKuEssentialFragment.class), 0, 0);
        assertTrue(device.follow() instanceof TiKuEssentialCardActivity);
        device.run(1000);
        ((RecyclerView) device.current.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = device.nextStarted();
        // Reuses the card's intent but replaces its position with 99, past the last point.
        device.launch(TiKuEssentialDetailsActivity.class, details.putExtra("position", 99));
        device.run(1000);
        // The progress must start at the first point.
        assertEquals("1/", ((TextView) device.current.findViewById(R.id.tv_progress)).getText().toString());
        device.current.findViewById(R.id.iv_s_c).performClick(); // collect the point shown
        device.run(500);
        assertTrue(device.screenTexts().contains("细胞膜的物质转运"));
    }

    @Test
    public void markedPointCountsInTheEssentialsList() throws Exception {
        TiKuEssentialFragment tab = homeTab(TiKuEssentialFragment.class);
        // Opens the second chapter of the first subject.
        openChild(tab, 0, 1);
        assertTrue(device.follow() instanceof TiKuEssentialCardActivity);
        device.run(1000);
        ((RecyclerView) device.current.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(device.follow() instanceof TiKuEssentialDetailsActivity);
        device.run(1000);
        device.current.findViewById(R.id.tv_submit).performClick();
        // Marks the point as remembered before going back to the list.
        device.current.findViewById(R.id.tv_yes).performClick(); // 记住了
        device.current.findViewById(R.id.base_title_back).performClick();
        device.run(2000);
        // The back button must finish the details screen.
        assertTrue(device.current.isFinishing());
        ExpandableListView list = tab.getView().findViewById(R.id.ex_list_view);
        // Row 0 is the subject itself, and row 2 the chapter opened above, since group 0 stays
        // expanded from openChild.
        View subject = row(list, 0);
        // One of the subject's two points is marked, shown as "1/2" and as 50 secondary progress.
        assertEquals("1/2", ((TextView) subject.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(50, ((ProgressBar) subject.findViewById(R.id.progress_bar_h)).getSecondaryProgress());
        assertEquals("1/1", ((TextView) row(list, 2).findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void changingTheExamBackStoresTheConfirmedOne() throws Exception {
        homeTab(TiKuHomeFragment.class).getView().findViewById(R.id.tv_switch).performClick();
        // The exam screen opens on "health".
        assertTrue(device.follow() instanceof ElectiveExamActivity); // opens on 专硕 ("health")
        device.current.findViewById(R.id.tv_x_s).performClick(); // 学硕
        device.current.findViewById(R.id.tv_z_s).performClick(); // 专硕 again
        // Switches away and back before confirming, so the confirmed choice, not the last one
        // tapped earlier, must be the one stored under ti_ku_type.
        device.current.findViewById(R.id.tv_determine).performClick();
        assertTrue(device.current.isFinishing());
        assertEquals("health", SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", ""));
    }
}
