/*
 * Drives LoginActivity under Robolectric by typing into its fields and clicking its buttons, then
 * judges the outcome by UserUtils.Static.isOnlyLogin, the stored user_local_phone value and
 * whether the screen is finishing. Each test assigns a freshly launched activity to login before
 * any helper runs, because type, click and enterSmsCode all act on that field. SMS codes are never
 * guessed: enterSmsCode reads the code back from the test API's JSON under tiku_verify after the
 * get-code click has been handled.
 */
package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.activity.LoginActivity;
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in by SMS code and by password, and setting a password, on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Each test gets its own Device, because JUnit builds a new LoginTest instance per test
     * method.
     */
    private final Device device = new Device();
    /**
     * Reassigned whenever a test relaunches the screen, so later helper calls act on the newest
     * activity.
     */
    private LoginActivity login;

    /**
     * Sets the text directly instead of sending key events, which replaces any text already in the
     * field.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // The device.idle() that follows lets the click's effects settle before the caller types
        // or asserts.
        login.findViewById(id).performClick();
        device.idle();
    }

    private JsonObject verify(String kind) {
        // Reads the test API's tiku_verify object for the given kind, for example "sms"; a missing
        // key makes the chained call throw instead of returning null.
        return TestApp.api.data().root().getAsJsonObject("tiku_verify").getAsJsonObject(kind);
    }

    /** Asks for a code: the picture code the stand-in issued goes into the dialog, the SMS code into the form. */
    private void enterSmsCode(String mobile) {
        type(R.id.verify_code_phone, mobile);
        click(R.id.verify_code_get_code);
        device.enterPictureCode();
        // Must come after the get-code click and the picture code, since the SMS code is looked up
        // under the mobile number only once that request has been handled.
        type(R.id.verify_code_msg_verify_code, verify("sms").getAsJsonObject(mobile).get("code").getAsString());
        ((CheckBox) login.findViewById(R.id.verify_code_check_box)).setChecked(true);
    }

    @Test
    public void logInBySmsCode() {
        login = device.launch(LoginActivity.class);
        enterSmsCode("13800000001");
        click(R.id.verify_code_login_btn);
        assertTrue(UserUtils.Static.isOnlyLogin());
        // A successful login also stores the mobile number under user_local_phone.
        assertEquals("13800000001", SharedPreferencesUtil.getInstance().getValue("user_local_phone", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        login = device.launch(LoginActivity.class);
        enterSmsCode("13800000001");
        // Reads back the code enterSmsCode typed so that the replacement is guaranteed to differ
        // from it.
        String sent = ((TextView) login.findViewById(R.id.verify_code_msg_verify_code)).getText().toString();
        // If the sent code were "000000", typing "000000" would log in, so "111111" is chosen
        // instead; for any other code "000000" is wrong.
        type(R.id.verify_code_msg_verify_code, "000000".equals(sent) ? "111111" : "000000");
        click(R.id.verify_code_login_btn);
        assertTrue(!UserUtils.Static.isOnlyLogin());
    }

    @Test
    public void logInByPasswordRefusesAWrongOne() {
        login = device.launch(LoginActivity.class);
        // Switches the screen from the SMS form to the password form, whose fields have their own
        // ids.
        click(R.id.verify_code_psd_login);
        type(R.id.login_by_psd_phone, "13800000001");
        type(R.id.login_by_psd_psd, "654321");
        click(R.id.login_by_psd_loginbtn);
        assertTrue(!UserUtils.Static.isOnlyLogin());
        // A refused password keeps the screen open, so the same activity takes the second attempt
        // without a relaunch.
        assertTrue(!login.isFinishing());
        type(R.id.login_by_psd_psd, "123456");
        click(R.id.login_by_psd_loginbtn);
        assertTrue(UserUtils.Static.isOnlyLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newMobileSetsAPasswordThenLogsInWithIt() {
        login = device.launch(LoginActivity.class);
        // Uses a different number from the other tests, so that this login goes on to the
        // add-password step checked here.
        enterSmsCode("13900000077");
        click(R.id.verify_code_login_btn);
        // The add-password field is looked up on the same login activity that the SMS login ran
        // on.
        type(R.id.user_add_psd_et, "abc12345");
        click(R.id.user_add_psd_btn);
        // Empties the stored user_id before relaunching, so the relaunched screen starts without
        // the id left behind by the SMS login.
        SharedPreferencesUtil.getInstance().putValue("user_id", "");
        login = device.launch(LoginActivity.class);
        click(R.id.verify_code_psd_login);
        type(R.id.login_by_psd_phone, "13900000077");
        type(R.id.login_by_psd_psd, "abc12345");
        click(R.id.login_by_psd_loginbtn);
        assertTrue(UserUtils.Static.isOnlyLogin());
        assertEquals("13900000077", SharedPreferencesUtil.getInstance().getValue("user_local_phone", ""));
    }

    @Test
    public void logInThenCompleteTheUserInfoWithAnExamTime() throws Exception {
        login = device.launch(LoginActivity.class);
        click(R.id.verify_code_psd_login);
        type(R.id.login_by_psd_phone, "13800000001");
        type(R.id.login_by_psd_psd, "123456");
        click(R.id.login_by_psd_loginbtn);
        // The activity the login started; it must be the user-info screen for this account.
        Activity info = device.follow();
        assertTrue(info instanceof PerfectUserInfoActivity);
        device.run(500);
        // Each pick opens a field's selector and confirms it with the given button, leaving its
        // first offered choice in place.
        device.pick(info, R.id.perfect_user_info_school_layout, R.id.dialog_select_school_ok);
        device.pick(info, R.id.perfect_user_info_major_layout, R.id.dialog_select_school_ok);
        info.findViewById(R.id.perfect_user_info_start).performClick();
        device.idle();
        // Starting without an exam time must leave the info screen open.
        assertTrue("no exam time: refused", !info.isFinishing());
        device.pick(info, R.id.perfect_user_info_time_layout, R.id.dialog_select_date_ok);
        info.findViewById(R.id.perfect_user_info_start).performClick();
        device.idle();
        assertTrue(info.isFinishing());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // The stored names and year are the ones the confirmed selectors put into preferences.
        assertEquals("北京大学医学部", sp.getValue("colleges_name", ""));
        assertEquals("协和医学院", sp.getValue("postgraduate_name", ""));
        assertEquals("2026", sp.getValue("postgraduate_date", ""));
    }
}
