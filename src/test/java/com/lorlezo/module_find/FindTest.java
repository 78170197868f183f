/*
 * Drives the shop, address book, order confirmation and mock exam screens in Robolectric, signed
 * in before each test. goods opens a product page and buy goes on from it to the confirm-order
 * screen. saveNewAddress fills the address editor, and startExam and statistics launch exam
 * screens with the extras their callers pass. Assertions read the views, toasts and dialogs, and
 * also the test API's JSON through root(), whose live arrays show what the app wrote. One test
 * changes a delivery record directly and restores it in finally.
 */
package com.lorlezo.module_find;

import static com.lorlezo.health.Device.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.module_find.activity.AddressManagerActivity;
import com.lorlezo.module_find.activity.ExamLookBackActivity;
import com.lorlezo.module_find.activity.ExamStatisticsActivity;
import com.lorlezo.module_find.activity.FindExamActivity;
import com.lorlezo.module_find.activity.FindExamDetailActivity;
import com.lorlezo.module_find.activity.FindExamIntroduceActivity;
import com.lorlezo.module_find.activity.GoodsAppraiseActivity;
import com.lorlezo.module_find.activity.RankActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_find.fragment.EditUserAddressFragment;
import com.lorlezo.module_find.fragment.SubjectStatisticsFragment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop and mock exams against the API stand-in, signed in as user 10001 (10002 has taken exam 9001). */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * JUnit builds a new instance per test, so each test has its own Device.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // User 10001 for every test; orderNeedsAnAddress and statistics switch to 10002.
        Device.signIn("10001");
    }

    private static JsonObject root() {
        // The arrays read from this object are live, so a size taken before an action can be
        // compared with the size after it.
        return TestApp.api.data().root();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * laidOut makes the list build its row views; row counts among those children.
     */
    private void clickRow(Activity page, int listId, int row) {
        laidOut(page.findViewById(listId)).getChildAt(row).performClick();
        device.idle();
    }

    /**
     * Climbs to the first ancestor with a click listener, as a tab title's text is not always the
     * clickable view itself. Some ancestor must have one, since the cast fails once the climb
     * leaves the view tree.
     */
    private void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        device.idle();
    }

    private void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Adds an address on the address screen: the region as the region picker gives it, the rest typed. */
    private void saveNewAddress(Activity page, String detail, String postCode) {
        // The add button shows EditUserAddressFragment, which must exist before fragment() looks
        // it up.
        page.findViewById(R.id.address_manager_add).performClick();
        device.idle();
        type(page, R.id.edit_user_address_receiver, "王芳");
        type(page, R.id.edit_user_address_phone, "13900000002");
        // Region ids and names are passed as pairs for province, city and district, set on the
        // fragment directly instead of through a picker dialog.
        fragment(page, EditUserAddressFragment.class).addressInfo("2", "广东省", "21", "广州市", "211", "天河区");
        type(page, R.id.edit_user_address_detail_address, detail);
        type(page, R.id.edit_user_address_post_code, postCode);
        // Nothing is run after the save click; callers run the looper and then check the result.
        page.findViewById(R.id.edit_user_address_save).performClick();
    }

    private ShopDetailActivity goods(String goodsId) {
        ShopDetailActivity page = device.launch(ShopDetailActivity.class,
                intent(ShopDetailActivity.class).putExtra("goods_id", goodsId).putExtra("is_shop", 1));
        device.run(1000);
        return page;
    }

    /** Taps buy on the goods' page, confirms buying it again (the user has a paid order of it) and opens the order. */
    private Activity buy(String goodsId) throws Exception {
        // Returns after one second of run, so the confirm screen's address and coupon data are
        // loaded when the caller reads them.
        goods(goodsId).findViewById(R.id.shop_detail_buy).performClick();
        device.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // The confirm button of the buy-again dialog shares the id used by the delete-address
        // dialog.
        again.findViewById(R.id.dialog_delete_address_confrim).performClick();
        Activity confirm = device.follow();
        device.run(1000);
        return confirm;
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast exists. A toast built with a custom view has no shadow text, so its
        // view's texts are joined instead.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return String.join("", Device.texts(toast.getView()));
    }

    private <T extends Fragment> T fragment(Activity page, Class<T> cls) {
        // Returns the first fragment of that type in the support fragment manager; none found is a
        // test failure, not null.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private int addressCount() {
        int n = 0;
        // Counts only user 10001's entries in the stored address list, whichever user is signed
        // in.
        for (JsonElement e : root().getAsJsonArray("find_addresses")) {
            if ("10001".equals(e.getAsJsonObject().get("user_id").getAsString())) n++;
        }
        return n;
    }

    /** The statistics of exam 9001 as its introduction opens them for the user's last result. */
    private ExamStatisticsActivity statistics() {
        // Signing in as 10002 here lasts for the rest of the calling test.
        Device.signIn("10002");
        ExamStatisticsActivity page = device.launch(ExamStatisticsActivity.class, intent(ExamStatisticsActivity.class)
                .putExtra("find_exam_question_total", 100).putExtra("find_exam_type", "1").putExtra("find_exam_id", "9001")
                .putExtra("find_exam_time", "90").putExtra("find_exam_total_score", "100")
                .putExtra("find_exam_title", "全真模考一").putExtra("find_exam_user_score", "70.00"));
        device.run(1000);
        return page;
    }

    /** The answering screen as the introduction's start button opens it. */
    private FindExamDetailActivity startExam(String examId) {
        // Type "0" with the exam id as exam_point_id opens the answering mode used by
        // takingAMockExamScoresTheAnswers.
        FindExamDetailActivity page = device.launch(FindExamDetailActivity.class, intent(FindExamDetailActivity.class)
                .putExtra("exam_point_id", examId).putExtra("find_exam_type", "0").putExtra("find_exam_time", "90")
                .putExtra("find_exam_total_score", "100").putExtra("find_exam_question_total", "100")
                .putExtra("find_exam_title", "全真模考"));
        device.run(1000);
        return page;
    }

    @Test
    public void shopTabBrowsesACategory() {
        Device.serveDownloads();
        HomePageActivity home = device.launch(HomePageActivity.class);
        device.run(1500);
        // The first child of the home tab layout holds the tab views, and index 2 is the shop tab.
        ViewGroup homeTabs = (ViewGroup) ((ViewGroup) home.findViewById(com.lorlezo.health.R.id.commonTabLayout)).getChildAt(0);
        homeTabs.getChildAt(2).performClick();
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("0.1元专区"));
        SlidingTabLayout shopTabs = home.findViewById(R.id.shop_home_tab);
        assertEquals("图书教材", shopTabs.getTitleView(1).getText().toString());
        tap(shopTabs.getTitleView(1));
        device.run(1000);
        ViewPager pager = home.findViewById(R.id.shop_home_viewpager);
        Fragment books = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = laidOut(books.getView().findViewById(R.id.shop_son_recycle_view));
        // The books category lists exactly two goods, one of them the expected book title.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Device.texts(list).toString(), Device.texts(list).contains("健康管理师历年真题与全真模拟试卷"));
    }

    @Test
    public void mockExamOpensItsIntroduction() throws Exception {
        Activity page = device.launch(FindExamActivity.class);
        device.run(500);
        // Row 0 of the exam list is open, so clicking it starts the introduction that
        // device.follow opens.
        clickRow(page, R.id.find_exam_recycle, 0);
        Activity intro = device.follow();
        assertTrue(intro instanceof FindExamIntroduceActivity);
        device.run(500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("试卷分数 100分"));
        assertEquals("健康管理师-2025年健康管理师三级全真模考（一）",
                ((TextView) intro.findViewById(R.id.find_exam_introduce_name)).getText().toString());
    }

    @Test
    public void goodsDetailShowsTheGoods() {
        goods("101");
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("健康管理师国家职业资格三级教材"));
    }

    @Test
    public void goodsWithOptionsOpenTheOptionSheet() {
        // Goods 104 has options, so buying shows the option sheet; the check that no screen
        // started shows the sheet replaces going to the confirm screen.
        goods("104").findViewById(R.id.shop_detail_buy).performClick();
        device.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        List<String> texts = Device.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("蓝色封面") && texts.contains("绿色封面"));
        assertNull(device.nextStarted());
    }

    @Test
    public void goodsAppraisalsAreListedByKind() throws Exception {
        ShopDetailActivity page = goods("101");
        tap(page.findViewById(R.id.shop_detail_comment_layout));
        Activity appraisals = device.follow();
        assertTrue(appraisals instanceof GoodsAppraiseActivity);
        device.run(1000);
        SlidingTabLayout kinds = appraisals.findViewById(R.id.goods_appraise_parent_tab);
        // Kind tabs carry their counts: 3 appraisals in all and 1 bad, at tab indexes 0 and 3.
        assertEquals("全部(3)", kinds.getTitleView(0).getText().toString());
        assertEquals("差评(1)", kinds.getTitleView(3).getText().toString());
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("内容很全，就是有点厚，需要花时间啃。"));
    }

    @Test
    public void orderWithAddressAndCouponStaysUnpaid() throws Exception {
        // Order count before buying, so the new order is found at that index afterwards.
        int orders = root().getAsJsonArray("find_orders").size();
        Activity confirm = buy("101");
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("北京市北京市海淀区学院路30号3单元201"));
        // The confirm screen starts with one coupon selected.
        assertTrue(device.screenTexts().contains("已选1张"));
        // + then - before any answer: two fee answers each reset the total, then two coupon answers come
        confirm.findViewById(R.id.confirm_order_add_num).performClick();
        confirm.findViewById(R.id.confirm_order_reduce_num).performClick();
        device.run(1000);
        confirm.findViewById(R.id.confirm_order_union_pay_layout).performClick();
        confirm.findViewById(R.id.confirm_order_buy_now).performClick();
        device.run(1000);
        assertEquals(orders + 1, root().getAsJsonArray("find_orders").size());
        JsonObject order = root().getAsJsonArray("find_orders").get(orders).getAsJsonObject();
        assertEquals("101", order.get("goods_id").getAsString());
        // The stored order must carry address 1, coupon receive id 501 and amount 75.00, and the
        // total label must show the same amount.
        assertEquals("1", order.get("addr_id").getAsString());
        assertEquals("501", order.get("coupon_receive_id").getAsString());
        assertEquals("75.00", order.get("order_amount").getAsString());
        assertEquals("¥75.00", ((TextView) confirm.findViewById(R.id.confirm_order_pay_total_price)).getText().toString());
        // Pay type "3" is what the union pay choice stores. The started intent is the union pay
        // screen, and the order stays unpaid because no payment comes back.
        assertEquals("3", order.get("pay_type").getAsString());
        Intent pay = device.nextStarted();
        assertEquals("com.unionpay.uppay.PayActivity", pay.getComponent().getClassName());
        assertEquals("0", order.get("pay_status").getAsString());
    }

    @Test
    public void deliveryWithinTheFirstWeightCostsTheBasePrice() throws Exception {
        JsonObject delivery = null;
        // Finds goods 101's delivery object in the shared data; if it is missing, delivery stays
        // null and the next write throws.
        for (JsonElement g : root().getAsJsonArray("find_goods")) {
            if ("101".equals(g.getAsJsonObject().get("goods_id").getAsString())) delivery = g.getAsJsonObject().getAsJsonObject("delivery");
        }
        delivery.addProperty("first_weight", "3");
        try {
            int orders = root().getAsJsonArray("find_orders").size();
            Activity confirm = buy("101");
            confirm.findViewById(R.id.confirm_order_union_pay_layout).performClick();
            confirm.findViewById(R.id.confirm_order_buy_now).performClick();
            device.run(1000);
            // 79.00 + the base delivery 6.00 - the 10.00 coupon: one book stays within the 3 first weight units
            assertEquals("75.00", root().getAsJsonArray("find_orders").get(orders).getAsJsonObject().get("order_amount").getAsString());
        } finally {
            // Runs even on failure, putting first_weight back to "1" for later readers of the same
            // data.
            delivery.addProperty("first_weight", "1");
        }
    }

    @Test
    public void addedAddressJoinsTheList() {
        Activity page = device.launch(AddressManagerActivity.class);
        device.run(500);
        RecyclerView list = page.findViewById(R.id.address_manager_recycle);
        // Item count before adding, so the save must add exactly one row.
        int before = list.getAdapter().getItemCount();
        saveNewAddress(page, "天河路100号", "510000");
        device.run(1000);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // A row's text joins province, city, district and the typed detail.
        assertTrue(Device.texts(laidOut(list)).contains("广东省广州市天河区天河路100号"));
    }

    @Test
    public void editedAddressIsSaved() {
        Activity page = device.launch(AddressManagerActivity.class);
        device.run(500);
        RecyclerView list = laidOut(page.findViewById(R.id.address_manager_recycle));
        // Row index 1's edit button opens the editor prefilled with that address's detail.
        list.getChildAt(1).findViewById(R.id.adapter_address_edit).performClick();
        device.idle();
        EditText detail = page.findViewById(R.id.edit_user_address_detail_address);
        assertEquals("科技园南区8栋", detail.getText().toString());
        detail.setText("科技园南区9栋1201");
        page.findViewById(R.id.edit_user_address_save).performClick();
        device.run(1000);
        assertTrue(Device.texts(laidOut(list)).contains("广东省深圳市南山区科技园南区9栋1201"));
    }

    @Test
    public void deletedAddressLeavesTheList() {
        Activity page = device.launch(AddressManagerActivity.class);
        device.run(500);
        RecyclerView list = laidOut(page.findViewById(R.id.address_manager_recycle));
        // The list must first match the number of stored addresses of user 10001.
        int before = addressCount();
        assertEquals(before, list.getAdapter().getItemCount());
        // Row index 2's delete button asks for confirmation in a dialog, and the row is removed
        // only after confirming.
        list.getChildAt(2).findViewById(R.id.adapter_address_delete).performClick();
        device.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_delete_address_confrim).performClick();
        device.run(1000);
        assertEquals(before - 1, addressCount());
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertFalse(Device.texts(laidOut(list)).contains("林父"));
    }

    @Test
    public void takingAMockExamScoresTheAnswers() throws Exception {
        FindExamDetailActivity page = startExam("9001");
        ViewPager pager = page.findViewById(R.id.viewPager);
        // Only the pages the ViewPager has built are its children; the loop answers the page whose
        // title starts with "1." by clicking its first option.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View question = pager.getChildAt(i);
            if (((TextView) question.findViewById(R.id.tv_question_title)).getText().toString().startsWith("1.")) {
                laidOut(question.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            }
        }
        device.run(500);
        page.findViewById(R.id.commit_paper).performClick();
        device.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with questions left shows this count in the dialog, and btn_right submits
        // anyway.
        assertEquals("还有5道题未做，您希望", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        device.run(1000);
        assertTrue(device.follow() instanceof ExamStatisticsActivity);
        device.run(1000);
        // The statistics screen opened after submitting must show the score for the one answered
        // question.
        assertEquals("20.00", ((TextView) device.current.findViewById(R.id.tv_score_rate)).getText().toString());
    }

    @Test
    public void statisticsGroupTheLastResultBySubject() {
        ExamStatisticsActivity page = statistics();
        // The score rate shown equals the find_exam_user_score extra passed in statistics().
        assertEquals("70.00", ((TextView) page.findViewById(R.id.tv_score_rate)).getText().toString());
        View subjects = fragment(page, SubjectStatisticsFragment.class).getView();
        assertTrue(Device.texts(subjects).toString(), Device.texts(subjects).contains("常见慢性病(2)题"));
        // Answers are grouped into three subject groups, each title carrying its question count.
        assertEquals(3, ((ExpandableListView) subjects.findViewById(R.id.ex_list_view)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void lookingBackShowsTheRightAnswers() throws Exception {
        ExamStatisticsActivity page = statistics();
        // bottom_tv opens the look-back grid; cell index 2 opens that question, which must show
        // the right answer.
        page.findViewById(R.id.bottom_tv).performClick();
        Activity grid = device.follow();
        assertTrue(grid instanceof ExamLookBackActivity);
        clickRow(grid, R.id.fragment_exam_look_back, 2);
        assertTrue(device.follow() instanceof FindExamDetailActivity);
        device.run(500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("[正确答案] A,B,C"));
    }

    @Test
    public void rankListShowsTheExamsScores() {
        Intent intent = intent(RankActivity.class).putExtra("find_exam_id", "9001").putExtra("find_exam_title", "全真模考一");
        Activity page = device.launch(RankActivity.class, intent);
        device.run(1000);
        // Row 0 must be the top result of exam 9001, with its name and 70.00 score.
        View first = laidOut(page.findViewById(R.id.rank_list_recycle_view)).getChildAt(0);
        assertEquals("阿周", ((TextView) first.findViewById(R.id.adapter_rank_user_name)).getText().toString());
        assertEquals("70.00", ((TextView) first.findViewById(R.id.adapter_rank_user_mark)).getText().toString());
    }

    @Test
    public void addressWithAnEmptyFieldIsRefused() {
        int before = addressCount();
        Activity page = device.launch(AddressManagerActivity.class);
        device.run(500);
        // An empty detail must be refused on the device with a toast, leaving no new address and
        // the editor still shown.
        saveNewAddress(page, "", "510000");
        device.run(500);
        assertEquals("请输入详细地址", lastToast());
        assertEquals(before, addressCount());
        assertTrue(page.findViewById(R.id.edit_user_address_save).isShown());
    }

    @Test
    public void addressRefusedByTheServerStaysInTheEditor() {
        int before = addressCount();
        Activity page = device.launch(AddressManagerActivity.class);
        device.run(500);
        RecyclerView list = page.findViewById(R.id.address_manager_recycle);
        // The five-digit post code passes the screen's checks. The server refuses it, so the toast
        // comes from the answer, and both the stored count and the list stay unchanged.
        saveNewAddress(page, "天河路100号", "51000");
        device.run(1000);
        assertEquals("邮政编码格式不正确", lastToast());
        assertEquals(before, addressCount());
        assertEquals(before, list.getAdapter().getItemCount());
        assertTrue(page.findViewById(R.id.edit_user_address_save).isShown());
    }

    @Test
    public void orderNeedsAnAddress() throws Exception {
        // User 10002 has no address, so the confirm screen shows the empty address area.
        Device.signIn("10002");
        int orders = root().getAsJsonArray("find_orders").size();
        Activity confirm = buy("101");
        assertTrue(confirm.findViewById(R.id.confirm_order_address_info).isShown());
        // Having no address must not produce the missing-region toast.
        assertFalse("所在地区不存在".equals(lastToast()));
        confirm.findViewById(R.id.confirm_order_buy_now).performClick();
        device.run(500);
        // Buy-now without an address only toasts, and no order is added.
        assertEquals("请选择地址", lastToast());
        assertEquals(orders, root().getAsJsonArray("find_orders").size());
    }

    @Test
    public void lockedMockExamDoesNotOpen() {
        Activity page = device.launch(FindExamActivity.class);
        device.run(500);
        // Row index 1 is a locked exam: clicking it starts no screen, and the list page stays
        // current and not finishing.
        clickRow(page, R.id.find_exam_recycle, 1);
        assertNull(device.nextStarted());
        assertTrue(device.current == page && !page.isFinishing());
    }
}
