/*
 * Drives the question-bank paper screens under Robolectric through a shared Device helper. Each
 * test launches an activity with the extras that screen reads, lets queued work run for a set
 * number of milliseconds, then checks screen text, adapter contents, the next started intent or
 * stored values. Views are always read from device.current after the latest launch or follow, so
 * the order of those calls decides which screen a lookup hits. The seeded sheets 302, 304 and 305
 * are expected to exist, and the answer-card test relies on progress lasting between two openings
 * of sheet 302.
 */
package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import com.lorlezo.health.Device;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.find.FindExamData;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.activity.ElectiveExamActivity;
import com.lorlezo.module_tiku.activity.TiKuExamQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuExamSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuExamSheetIntroduceActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailDesActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exam papers with the API stand-in, signed in as user 10002. */
@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own Device and
     * no current activity carries over.
     */
    private final Device device = new Device();

    /**
     * Runs before every test, so each one starts signed in.
     */
    @Before
    public void signIn() {
        Device.signIn("10002");
    }

    /**
     * Advances the device 1500 ms before reading, so a text assertion made right after a launch
     * sees data that loaded asynchronously.
     */
    private List<String> texts() {
        device.run(1500);
        return device.screenTexts();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * The sheet id goes both inside the bean and as its own extra, and the title is "T" plus the
     * id, so openSheet("302", "1") shows "T302" with description "D"; level is passed through
     * unchanged as is_level.
     */
    private void openSheet(String id, String level) {
        TiKuQuestionSheetMoreBean bean = new TiKuQuestionSheetMoreBean();
        bean.setSheet_id(id);
        bean.setIs_level(level);
        bean.setSheet_title("T" + id);
        bean.setDesc("D");
        device.launch(TiKuSheetDetailsActivity.class, intent(TiKuSheetDetailsActivity.class)
                .putExtra("mTiKuQuestionSheetMoreBean", bean).putExtra("sheet_id", id));
    }

    @Test
    public void papersListAndMore() {
        device.launch(TiKuSheetActivity.class);
        assertTrue(texts().contains("精选题单"));
        // Opens the category list for cate_id "1"; the heading check above only proves the parent
        // screen rendered.
        device.launch(TiKuSheetMoreActivity.class, intent(TiKuSheetMoreActivity.class).putExtra("cate_id", "1").putExtra("cate_name", "精选"));
        device.run(1500);
        RecyclerView list = device.current.findViewById(R.id.recycler_view);
        // After 1500 ms category 1 must have produced at least one row.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void paperDescription() {
        device.launch(TiKuSheetDetailDesActivity.class, intent(TiKuSheetDetailDesActivity.class).putExtra("sheet_title", "题单").putExtra("desc", "介绍文字"));
        // The description screen shows the desc extra as given.
        assertTrue(texts().contains("介绍文字"));
    }

    @Test
    public void takePaperAnswerCardSubmitScore() throws Exception {
        openSheet("302", "1");
        // The progress counter reads answered over total, so sheet 302 starts at 0 of its 2
        // questions.
        assertTrue(texts().contains("0/2"));
        device.launch(TiKuSheetAnswerCardActivity.class, intent(TiKuSheetAnswerCardActivity.class).putExtra("sheet_id", "302")
                .putExtra("chapter_parent_id", "3021").putExtra("chapter_id", "0").putExtra("title", "高血压"));
        device.run(1500);
        RecyclerView card = device.current.findViewById(R.id.recycler);
        // Tapping the first answer-card cell must start the question screen, which follow() then
        // makes current.
        card.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(device.follow() instanceof TiKuSheetQuestionDetailsActivity);
        device.run(1500);
        RecyclerView page = device.current.findViewById(R.id.rv_list);
        // findViewByPosition returns a view only for a laid-out page, which is why the 1500 ms run
        // comes first.
        View item = page.getLayoutManager().findViewByPosition(0);
        RecyclerView options = item.findViewById(R.id.recyclerView);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Flushes the option click so the choice is registered before submit is pressed.
        device.idle();
        item.findViewById(R.id.tv_submit).performClick();
        // The analysis shows the correct answer, B, whichever option was picked; the point is that
        // an answer was submitted.
        assertTrue(texts().contains("[正确答案] B"));
        ((TiKuSheetQuestionDetailsActivity) device.current).onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Leaving through the back key and then running lets the answer be saved before the sheet
        // is opened again.
        device.run(1500);
        openSheet("302", "1");
        // Reopening reads the stored progress, so one submitted answer moves the counter from 0/2
        // to 1/2.
        assertTrue(texts().contains("1/2"));
    }

    @Test
    public void paperWithOnlyAListImageOpens() {
        // Unlike openSheet, no description is set here, only an image, and the screen must still
        // open and show the title.
        TiKuQuestionSheetMoreBean bean = new TiKuQuestionSheetMoreBean();
        bean.setSheet_id("302");
        bean.setIs_level("1");
        bean.setSheet_title("T302");
        bean.setImg_url("https://img.service.example/sheet/302.png");
        device.launch(TiKuSheetDetailsActivity.class, intent(TiKuSheetDetailsActivity.class)
                .putExtra("mTiKuQuestionSheetMoreBean", bean).putExtra("sheet_id", "302"));
        assertTrue(texts().contains("T302"));
    }

    @Test
    public void examPaperWithOnlyAListImageOpens() {
        TiKuQuestionSheetMoreBean bean = new TiKuQuestionSheetMoreBean();
        bean.setSheet_id("304");
        bean.setIs_level("0");
        bean.setSheet_title("模考卷");
        // With is_level and is_sheet both "0" the bean goes to the exam-style details screen,
        // which is checked by its "全真模考" label.
        bean.setIs_sheet("0");
        bean.setImg_url("https://img.service.example/sheet/304.png");
        device.launch(TiKuExamSheetDetailsActivity.class, intent(TiKuExamSheetDetailsActivity.class)
                .putExtra("mTiKuQuestionSheetMoreBean", bean).putExtra("sheet_id", "304"));
        assertTrue(texts().contains("全真模考"));
    }

    @Test
    public void examIntroductionStartsWithTheQuestionCount() {
        // The constructor is positional; the second argument, "30", is the value the start button
        // must pass on as find_exam_question_total.
        FindExamData exam = new FindExamData("1", "30", "100", "5", "", "2026-12-31 00:00:00", "2026-01-01 00:00:00", "",
                "9001", "90", "说明", "1", "模考一", "", "", "", "", "", "");
        device.launch(TiKuExamSheetIntroduceActivity.class, intent(TiKuExamSheetIntroduceActivity.class).putExtra("find_exam_data", exam));
        device.run(1000);
        device.current.findViewById(R.id.find_exam_introduce_start_exam).performClick();
        Intent next = device.nextStarted();
        // The regex strips everything up to the last dot, so ".activity.FindExamActivity" becomes
        // "FindExamActivity".
        assertEquals("FindExamActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("30", next.getStringExtra("find_exam_question_total"));
    }

    @Test
    public void examModeSubmitShowsScore() throws Exception {
        TiKuQuestionSheetMoreBean bean = new TiKuQuestionSheetMoreBean();
        bean.setSheet_id("304");
        bean.setIs_level("0");
        bean.setSheet_title("模考卷");
        bean.setIs_sheet("0");
        device.launch(TiKuExamSheetDetailsActivity.class, intent(TiKuExamSheetDetailsActivity.class)
                .putExtra("mTiKuQuestionSheetMoreBean", bean).putExtra("sheet_id", "304"));
        assertTrue(texts().contains("全真模考"));
        // Takes three questions from the local database and clears earlier answers in the shared
        // QuestionConstants object before the exam screen is launched.
        List<QuestionBean> questions = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().limit(3).list();
        QuestionConstants.INSTANCE.setQuestionList(questions);
        QuestionConstants.INSTANCE.setUserAnswerBean(new ArrayList<>());
        device.launch(TiKuExamQuestionDetailsActivity.class, intent(TiKuExamQuestionDetailsActivity.class)
                .putExtra("time", "180").putExtra("source_type", 5).putExtra("title", "随机组卷"));
        assertTrue(texts().contains("交卷"));
        device.current.findViewById(R.id.tv_card).performClick();
        assertEquals("TiKuAnswerCardExamActivity", device.follow().getClass().getSimpleName());
        // Launched again because follow() made the answer card current, and the option tap below
        // needs the question pages.
        device.launch(TiKuExamQuestionDetailsActivity.class, intent(TiKuExamQuestionDetailsActivity.class)
                .putExtra("time", "180").putExtra("source_type", 5).putExtra("title", "随机组卷"));
        android.support.v4.view.ViewPager pager = device.current.findViewById(R.id.viewPager);
        RecyclerView options = pager.getChildAt(0).findViewById(R.id.recyclerView);
        // Picks the second option, position 1, on the first page.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        device.run(500);
        Fragment f = ((FragmentActivity) device.current).getSupportFragmentManager().getFragments().get(0);
        // getDeclaredMethod finds commit only if the fragment's own class declares it, and
        // setAccessible allows calling it even when private; invoking it submits the paper
        // straight away.
        Method commit = f.getClass().getDeclaredMethod("commit");
        commit.setAccessible(true);
        commit.invoke(f);
        // A longer 3000 ms run gives submission time to finish and start the score screen.
        device.run(3000);
        assertEquals("TiKuScoreActivity", device.follow().getClass().getSimpleName());
        assertTrue(texts().contains("正确率"));
    }

    @Test
    public void electiveExamSwitchesBank() {
        device.launch(ElectiveExamActivity.class);
        assertTrue(texts().contains("学硕题库"));
        device.current.findViewById(R.id.tv_x_s).performClick();
        // Choosing the other bank and confirming must close the picker.
        device.current.findViewById(R.id.tv_determine).performClick();
        device.idle();
        assertTrue(device.current.isFinishing());
    }

    @Test
    public void electiveExamLeftWithoutConfirmKeepsTheBank() {
        device.launch(ElectiveExamActivity.class);
        device.current.findViewById(R.id.tv_x_s).performClick();
        device.current.onBackPressed();
        device.idle();
        // The default given to getValue is also "health", so this passes both when the key holds
        // "health" and when it was never written.
        assertEquals("health", SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health"));
    }

    @Test
    public void paidPaperStaysLockedForAnUnpaidUser() {
        device.launch(TiKuSheetMoreActivity.class, intent(TiKuSheetMoreActivity.class).putExtra("cate_id", "2").putExtra("cate_name", "冲刺"));
        device.run(1500);
        RecyclerView list = device.current.findViewById(R.id.recycler_view);
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // If sheet 305 is not in the list, paid stays -1, findViewHolderForAdapterPosition returns
        // null and the click throws; with duplicates the last match wins.
        int paid = -1;
        for (int i = 0; i < shown.size(); i++) {
            if ("305".equals(((TiKuQuestionSheetMoreBean) shown.get(i)).getSheet_id())) paid = i;
        }
        list.findViewHolderForAdapterPosition(paid).itemView.performClick();
        Intent next = device.nextStarted();
        assertEquals("ShopDetailActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // A locked sheet leads to the shop page for goods 102 instead of the questions.
        assertEquals("102", next.getStringExtra("goods_id"));
        openSheet("305", "0");
        // Opening the paid sheet directly must still hide its question text; texts() is called
        // twice, so the device advances 1500 ms twice and the message shows the later screen.
        assertFalse(texts().toString(), texts().toString().contains("健康教育的核心是"));
    }
}
