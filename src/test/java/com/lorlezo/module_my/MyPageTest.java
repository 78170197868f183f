/*
 * Robolectric tests for the my page's own screens, signed in as user 10001 by default. The signIn
 * helper also stores a mobile built from the id, so "10001" becomes 13800000001, the key later
 * used to look up SMS codes. Tests work the UI through click, rowWith and assertShows. They read
 * results back from the JSON behind TestApp.api through user, last and verify, and read messages
 * through lastToast. Registration, icon and password tests chain several helpers whose order
 * matters, such as register followed by changeIconFromTheAlbum.
 */
package com.lorlezo.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.lib_common.utils.Md5Util;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.activity.ServiceChatActivity;
import com.lorlezo.lib_model.bean.find.AgreementBean;
import com.lorlezo.lib_model.service.FileDownloadService;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.activity.AnswerQuestionMeActivity;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.AppraiseActivity;
import com.lorlezo.module_my.activity.EditUserInfoActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_my.activity.MyCouponActivity;
import com.lorlezo.module_my.activity.MyFollowActivity;
import com.lorlezo.module_my.activity.MyMessageActivity;
import com.lorlezo.module_my.activity.MyOrderActivity;
import com.lorlezo.module_my.activity.MyRegistrationInfoActivity;
import com.lorlezo.module_my.activity.OrderDetailActivity;
import com.lorlezo.module_my.activity.PaySuccessActivity;
import com.lorlezo.module_my.activity.RegistrationInformationActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import com.lorlezo.module_tiku.activity.LoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The my page's own screens with the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    /**
     * A new test instance, and so a new Device, is created for each test.
     */
    private final Device device = new Device();

    @Before
    public void signIn() {
        // Every test starts as 10001; tests that need another user call signIn again with that id.
        signIn("10001");
    }

    private static void signIn(String id) {
        Device.signIn(id);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // substring(1) drops the id's first digit: "10001" gives "0001" and so 13800000001. The
        // same number is stored under both keys.
        sp.putValue("mobile", "1380000" + id.substring(1));
        sp.putValue("user_local_phone", "1380000" + id.substring(1));
    }

    @Test
    public void aboutShowsTheServersSections() {
        device.launch(AboutActivity.class);
        // assertShows runs device.run(500) through texts() before it reads the screen.
        assertShows("我们是谁");
    }

    @Test
    public void appraisingAPaidOrderNeedsText() {
        AppraiseActivity a = device.launch(AppraiseActivity.class, new Intent(app(), AppraiseActivity.class)
                .putExtra("order_item_order_id", "20240915000002").putExtra("goods_id", "101"));
        assertShows("晒单评价");
        ((RatingBar) a.findViewById(R.id.appraise_rating)).setRating(5);
        // A rating alone must leave the screen open; only the second submit, after text is
        // entered, may finish it.
        a.findViewById(R.id.appraise_submit).performClick();
        device.run(500);
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.appraise_content)).setText("教材印刷清晰，发货很快");
        a.findViewById(R.id.appraise_submit).performClick();
        device.run(500);
        assertTrue(a.isFinishing());
    }

    @Test
    public void appAppraisalOpensTheAppInTheMarket() {
        device.launch(SettingActivity.class);
        shadowOf(app()).clearNextStartedActivities();
        click(device.current.findViewById(R.id.setting_to_score_layout));
        Intent market = device.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The target is the market details URI built from the app's own package name.
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
    }

    @Test
    public void functionIntroduction() {
        device.launch(FunctionIntroductionActivity.class, new Intent(app(), FunctionIntroductionActivity.class)
                .putExtra("title", "功能介绍").putExtra("url", "http://assets.example/x.png"));
        assertShows("功能介绍");
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedBackActivity a = device.launch(FeedBackActivity.class);
        ((EditText) a.findViewById(R.id.feed_back_content)).setText("   ");
        a.findViewById(R.id.feed_back_submit).performClick();
        device.run(500);
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.feed_back_content)).setText("题目解析再详细些");
        a.findViewById(R.id.feed_back_submit).performClick();
        device.run(500);
        assertTrue(a.isFinishing());
    }

    @Test
    public void collectionsByKind() {
        device.launch(MyCollectionActivity.class);
        assertShows("葡萄糖进红细胞是经载体的");
        assertShows("慢性阻塞性肺疾病");
    }

    @Test
    public void coupons() {
        device.launch(MyCouponActivity.class);
        assertShows("教材满50减10");
    }

    @Test
    public void follows() {
        device.launch(MyFollowActivity.class);
        assertShows("阿周");
    }

    @Test
    public void messagesAndSystemMessagesAndOpeningOne() {
        device.launch(MyMessageActivity.class);
        assertShows("模考上线通知");
        assertShows("同意，第三章的考点确实很重要！");
        // The empty text matches any row, so this clicks the first visible adapter_my_message_go,
        // which must open question 401.
        rowWith(R.id.adapter_my_message_go, "").performClick();
        Intent opened = device.nextStarted();
        assertEquals(AnswerQuestionMeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("401", opened.getStringExtra("faq_content_id"));
    }

    @Test
    public void ordersAndAnOrdersDetail() throws Exception {
        device.launch(MyOrderActivity.class);
        // texts() is called for its 500 ms run so that the order rows exist before rowWith
        // searches them; its result is ignored.
        texts();
        rowWith(R.id.my_order_adapter_item_layout, "三级考前冲刺面授班（北京）").performClick();
        // follow() moves device.current to the activity that the row started, which the next line
        // checks.
        device.follow();
        assertEquals(OrderDetailActivity.class, device.current.getClass());
        assertShows("20241001000003");
    }

    @Test
    public void paySuccessOffersTheRegistrationInfo() {
        // A stored AgreementBean makes the pay success screen offer the registration info; the
        // next test removes it and expects the course entry instead.
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", new AgreementBean("1", "", "报名须知", "1"));
        device.launch(PaySuccessActivity.class);
        assertShows("知道了,去补充报考信息");
    }

    @Test
    public void paySuccessWithoutAStoredAgreementOffersTheCourses() {
        SharedPreferencesUtil.getInstance().remove("agreement_bean");
        device.launch(PaySuccessActivity.class);
        assertShows("进入课程学习");
    }

    @Test
    public void settingsLogOut() {
        device.launch(SettingActivity.class);
        device.current.findViewById(R.id.setting_logout_btn).performClick();
        device.idle();
        // The confirm button belongs to a lib_model dialog layout, so its id comes from that
        // module's R.
        ShadowDialog.getLatestDialog().findViewById(com.lorlezo.lib_model.R.id.dialog_delete_address_confrim).performClick();
        device.idle();
        assertTrue(device.current.isFinishing());
        // Besides the screen finishing, logout must leave UserUtils reporting no signed-in user.
        assertFalse(UserUtils.Static.isOnlyLogin());
    }

    @Test
    public void nicknameIsSavedAndATooLongOneRefused() {
        EditUserInfoActivity a = device.launch(EditUserInfoActivity.class);
        click(a.findViewById(R.id.edit_user_info_nick_layout));
        ((EditText) a.findViewById(R.id.modify_user_nick_edit)).setText("一二三四五六七八九十一二三");
        click(a.findViewById(R.id.modify_user_nick_btn));
        assertEquals("昵称1-12个字符之间", lastToast());
        assertEquals("小林", user("10001").get("nickname").getAsString());
        ((EditText) a.findViewById(R.id.modify_user_nick_edit)).setText("林医生");
        click(a.findViewById(R.id.modify_user_nick_btn));
        device.run(500);
        assertEquals("林医生", user("10001").get("nickname").getAsString());
        assertEquals("林医生", ((TextView) a.findViewById(R.id.user_nick_name)).getText().toString());
    }

    @Test
    public void undergraduateAndPostgraduateSchoolsArePickedAndSaved() {
        EditUserInfoActivity a = device.launch(EditUserInfoActivity.class);
        device.run(500);
        // device.pick opens each school layout and confirms its dialog; the chosen names are then
        // checked in 10001's record.
        device.pick(a, R.id.edit_user_info_colleges_layout, R.id.dialog_select_school_ok);
        device.pick(a, R.id.edit_user_info_postgraduate_layout, R.id.dialog_select_school_ok);
        device.run(500);
        assertEquals("北京大学医学部", user("10001").get("colleges_name").getAsString());
        assertEquals("协和医学院", user("10001").get("postgraduate_name").getAsString());
    }

    /**
     * Opens the nickname editor, sets the name and saves it, then runs 500 ms so the save reaches
     * the data.
     */
    private void changeNickname(EditUserInfoActivity a, String name) {
        click(a.findViewById(R.id.edit_user_info_nick_layout));
        ((EditText) a.findViewById(R.id.modify_user_nick_edit)).setText(name);
        click(a.findViewById(R.id.modify_user_nick_btn));
        device.run(500);
    }

    @Test
    public void theNicknameChangesOnlyOnce() {
        // User 10003 is used for the once-only rule, so 10001's nickname is not part of this test.
        signIn("10003");
        EditUserInfoActivity a = device.launch(EditUserInfoActivity.class);
        changeNickname(a, "陈医生");
        click(a.findViewById(R.id.edit_user_info_nick_layout));
        assertEquals("昵称只能修改一次", lastToast());
        // After the refusal, no nickname editor was opened, so modify_user_nick_edit is not found.
        assertEquals(null, a.findViewById(R.id.modify_user_nick_edit));
        assertEquals("陈医生", user("10003").get("nickname").getAsString());
    }

    /** Registers the mobile on the login screen (SMS code, then a password), which opens the info form. */
    private Activity register(String mobile) throws Exception {
        // The steps must run in this order: phone number, code request with the picture code, the
        // SMS code read from the data, the agreement box, sign-in, and then a password. follow()
        // returns the info form that the last step starts.
        Activity login = device.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.verify_code_phone)).setText(mobile);
        click(login.findViewById(R.id.verify_code_get_code));
        device.enterPictureCode();
        ((EditText) login.findViewById(R.id.verify_code_msg_verify_code)).setText(verify("sms").getAsJsonObject(mobile).get("code").getAsString());
        ((CheckBox) login.findViewById(R.id.verify_code_check_box)).setChecked(true);
        click(login.findViewById(R.id.verify_code_login_btn));
        ((EditText) login.findViewById(R.id.user_add_psd_et)).setText("abc12345");
        click(login.findViewById(R.id.user_add_psd_btn));
        return device.follow();
    }

    @Test
    public void aNewUserWhoCompletedTheInfoFormCanChangeTheNickname() throws Exception {
        // Each registering test uses its own new number (…251, …252).
        Activity info = register("13900000251");
        device.run(500);
        device.pick(info, R.id.perfect_user_info_school_layout, R.id.dialog_select_school_ok);
        device.pick(info, R.id.perfect_user_info_major_layout, R.id.dialog_select_school_ok);
        device.pick(info, R.id.perfect_user_info_time_layout, R.id.dialog_select_date_ok);
        click(info.findViewById(R.id.perfect_user_info_start));
        assertTrue(info.isFinishing());
        changeNickname(device.launch(EditUserInfoActivity.class), "新医生");
        // The new nickname is checked in SharedPreferences rather than in the users array.
        assertEquals("新医生", SharedPreferencesUtil.getInstance().getValue("nickname", ""));
    }

    private void changeIconFromTheAlbum() throws Exception {
        EditUserInfoActivity a = device.launch(EditUserInfoActivity.class);
        click(a.findViewById(R.id.edit_user_head_img_layout));
        click(ShadowDialog.getLatestDialog().findViewById(com.lorlezo.lib_model.R.id.dialog_select_img_from_album));
        // The album choice starts an activity for result. Answering it with RESULT_OK and the file
        // Uri of an 80x60 PNG written to the cache stands for the user's pick.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.run(1000);
    }

    @Test
    public void changingTheIconFromTheAlbumUploadsIt() throws Exception {
        changeIconFromTheAlbum();
        // The avatar must be stored under the user's own Avatar/10001/ path; the message shows the
        // stored value.
        assertTrue(String.valueOf(user("10001").get("avatar")), user("10001").get("avatar").getAsString().contains("Avatar/10001/"));
    }

    @Test
    public void aNewIconIsAFullAddressAfterSigningInAgain() throws Exception {
        register("13900000252");
        changeIconFromTheAlbum();
        // The icon address is saved before signing in again, so the check after password login
        // compares it with what the upload set.
        String uploaded = UserUtils.Static.getUserIcon();
        Activity login = device.launch(LoginActivity.class);
        click(login.findViewById(R.id.verify_code_psd_login));
        ((EditText) login.findViewById(R.id.login_by_psd_phone)).setText("13900000252");
        ((EditText) login.findViewById(R.id.login_by_psd_psd)).setText("abc12345");
        click(login.findViewById(R.id.login_by_psd_loginbtn));
        assertTrue(login.isFinishing());
        assertTrue(uploaded, uploaded.startsWith("https://"));
        assertEquals(uploaded, UserUtils.Static.getUserIcon());
    }

    /** Opens the password screen and gets an SMS code through the picture-code dialog; returns the code sent. */
    private String passwordScreenWithSmsCode() {
        EditUserInfoActivity a = device.launch(EditUserInfoActivity.class);
        click(a.findViewById(R.id.edit_user_pwd_layout));
        click(a.findViewById(R.id.modify_user_pwd_get_code));
        device.enterPictureCode();
        // 13800000001 is the mobile that signIn stored for 10001, and the SMS code was sent to it.
        return verify("sms").getAsJsonObject("13800000001").get("code").getAsString();
    }

    private static JsonObject verify(String kind) {
        return TestApp.api.data().root().getAsJsonObject("tiku_verify").getAsJsonObject(kind);
    }

    private void changePassword(String code, String password) {
        ((EditText) device.current.findViewById(R.id.modify_user_pwd_code)).setText(code);
        ((EditText) device.current.findViewById(R.id.modify_user_pwd_new_pwd)).setText(password);
        click(device.current.findViewById(R.id.modify_user_pwd_btn));
        device.run(500);
    }

    @Test
    public void passwordChangesWithTheSmsCodeAndNotAWrongOne() {
        String before = String.valueOf(user("10001").get("password_md5"));
        String code = passwordScreenWithSmsCode();
        // The wrong code always differs from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        changePassword("000000".equals(code) ? "111111" : "000000", "newpass88");
        assertEquals("验证码不正确", lastToast());
        // String.valueOf keeps the comparison valid even if password_md5 is absent, since both
        // sides are then "null".
        assertEquals(before, String.valueOf(user("10001").get("password_md5")));
        changePassword(code, "newpass88");
        // The stored value must equal the MD5 of the new password, proving that the second change
        // was saved.
        assertEquals(Md5Util.INSTANCE.MD5Encode("newpass88"), user("10001").get("password_md5").getAsString());
    }

    @Test
    public void registrationInfoIsEnteredWithAValidIdCardAndChangedOnlyThroughService() throws Exception {
        device.launch(MyRegistrationInfoActivity.class);
        device.follow();
        assertEquals(RegistrationInformationActivity.class, device.current.getClass());
        device.run(500);
        ((EditText) device.current.findViewById(R.id.user_name_et)).setText("林一");
        ((EditText) device.current.findViewById(R.id.user_id_card_et)).setText("110105194912310021");
        // The exam date is picked from the row that shows 2027年11月.
        click(rowWith(R.id.item_layout, "2027年11月"));
        click(device.current.findViewById(R.id.province_tv));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Walks every item in the province popup and clicks the one whose texts include 上海.
        for (View v : all(popup, R.id.item_layout)) {
            if (Device.texts(v).contains("上海")) click(v);
        }
        click(device.current.findViewById(R.id.submit_btn));
        device.run(400);
        // The first ID card number is refused with this toast, and nothing is submitted.
        assertEquals("请输入正确的身份证号码", lastToast());
        device.run(1500);
        ((EditText) device.current.findViewById(R.id.user_id_card_et)).setText("11010519491231002X");
        click(device.current.findViewById(R.id.submit_btn));
        device.run(400);
        // Submitting opens a confirmation dialog, and the info is saved only after it is
        // confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(com.lorlezo.lib_model.R.id.dialog_delete_address_confrim));
        device.run(500);
        assertShows("以下报名已提交");
        // The last entry of my_reg_infos is the submission just made; its order id is the one the
        // orders test opens.
        JsonObject saved = last(TestApp.api.data().root().getAsJsonArray("my_reg_infos"));
        assertEquals("20241001000003", saved.get("orderid").getAsString());
        assertEquals("上海", saved.get("province_name").getAsString());
        assertEquals("2027年11月", saved.get("exam_time").getAsString());

        device.launch(MyRegistrationInfoActivity.class);
        device.follow();
        assertShows("如需修改请联系客服");
        // On a second visit the ID is shown masked, the inputs are disabled and submit is gone, so
        // changes have to go through the title button's service dialog.
        assertEquals("1101**********1002X", ((TextView) device.current.findViewById(R.id.user_id_card_et)).getText().toString());
        assertFalse(device.current.findViewById(R.id.user_name_et).isEnabled());
        assertEquals(View.GONE, device.current.findViewById(R.id.submit_btn).getVisibility());
        click(device.current.findViewById(R.id.title_right_tv));
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("在线咨询"));
    }

    @Test
    public void registrationInfoShowsTheAdmissionTicket() throws Exception {
        // 10002's data already holds a registration, so the screen shows the ticket instead of the
        // form.
        signIn("10002");
        device.launch(MyRegistrationInfoActivity.class);
        device.follow();
        assertEquals(RegistrationInformationActivity.class, device.current.getClass());
        assertShows("已为您报名成功");
    }

    @Test
    public void nightModeOnAndOffOnTheMyTab() {
        Activity home = launchHome();
        // the question bank tab's title, registered with SkinManager in black_333333
        TextView title = (TextView) ((ViewGroup) home.findViewById(R.id.layout_home).findViewById(R.id.lt_title)).getChildAt(0);
        // a my-page row and the question bank's title bar, whose colours come from their layouts
        View row = (View) home.findViewById(R.id.my_home_setting).getParent();
        View titleBar = home.findViewById(R.id.layout_home).findViewById(R.id.rt_title);
        // The day colour is saved so that switching back can be checked for an exact match.
        int day = title.getCurrentTextColor();
        assertEquals(Color.WHITE, background(row));
        click(home.findViewById(R.id.select_model));
        assertTrue(NightModeUtil.isNightMode());
        // Only the red channel is tested: above 0x99 counts as light text, and below 0x40 as a
        // dark row.
        assertTrue("night text is light", Color.red(title.getCurrentTextColor()) > 0x99);
        assertTrue("night row is dark", Color.red(background(row)) < 0x40);
        click(home.findViewById(R.id.select_model));
        assertFalse(NightModeUtil.isNightMode());
        assertEquals(day, title.getCurrentTextColor());
        assertEquals(Color.WHITE, background(row));
        // Unlike the title text, the title bar's colour comes from its layout, and it must be
        // white again after night mode is turned off.
        assertEquals("the title bar is not blue by day", Color.WHITE, background(titleBar));
    }

    private static int background(View v) {
        // Only a ColorDrawable gives a colour. Any other background reads as TRANSPARENT, so it
        // fails the white checks.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : Color.TRANSPARENT;
    }

    @Test
    public void customerServiceChatOpensFromTheMyTab() {
        Activity home = launchHome();
        // Cleared so that nextStarted returns the chat intent started by the click.
        shadowOf(app()).clearNextStartedActivities();
        click(home.findViewById(R.id.my_home_customer));
        Intent chat = device.nextStarted();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is launched with the captured intent and must not finish right away.
        device.launch(ServiceChatActivity.class, chat);
        assertFalse(device.current.isFinishing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JsonObject user(String id) {
        // A linear scan of the users array by user_id string. It returns null if no user matches,
        // so callers that call get on the result would throw.
        for (JsonElement u : TestApp.api.data().root().getAsJsonArray("users")) {
            if (id.equals(u.getAsJsonObject().get("user_id").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject last(JsonArray a) {
        // The array must not be empty; for an empty array, get(-1) throws.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        // A plain toast returns its text. A toast with a custom view (text null) returns all its
        // view texts joined. With no toast, the result is whatever getTextOfLatestToast gives.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return String.join("", Device.texts(t.getView()));
    }

    private Activity launchHome() {
        Device.serveDownloads();
        Activity home = device.launch(HomePageActivity.class);
        device.run(1000);
        return home;
    }

    private void click(View v) {
        // Every click is followed by idle(), so any work the click posted has run before the next
        // step.
        v.performClick();
        device.idle();
    }

    private List<String> texts() {
        device.run(500);
        return device.screenTexts();
    }

    private void assertShows(String text) {
        List<String> t = texts();
        // Matches substrings, so the text may be part of a longer view text.
        assertTrue(text + " not in " + t, t.stream().anyMatch(s -> s.contains(text)));
    }

    /** The shown view with the id whose texts include the text ("" for the first such view). */
    private View rowWith(int id, String text) {
        // Searches only the current activity's window; a dialog or popup has to be searched
        // through all directly.
        for (View v : all(device.current.getWindow().getDecorView(), id)) {
            if (Device.texts(v).stream().anyMatch(t -> t.contains(text))) return v;
        }
        throw new AssertionError("no view " + id + " with " + text + " in " + texts());
    }

    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // Visibility is checked on each matched view itself, not on its ancestors. The walk is
        // depth-first, so the results are in layout order.
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
