/*
 * Checks that three screens each open a second screen for a result and show that result once it
 * comes back. The three cases are a note editor feeding a question's notes list, an address list
 * choosing the order's address, and an answer card moving the exam pager. pickerOf clicks the
 * opening view, waits for the page's recorded start-for-result and launches that screen through
 * the shared Device. handBack then delivers the picker's result code and intent to the page and
 * makes the page current again. The calls must run in this order: pickerOf, the action that makes
 * the picker finish, then handBack, because handBack asserts the picker is finishing.
 */
package com.lorlezo.lib_common;

import static com.lorlezo.health.Device.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonArray;
import com.lorlezo.health.Device;
import com.lorlezo.health.TestApp;
import com.lorlezo.module_find.activity.FindExamDetailActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Screens a fragment opens for a result (through its BaseFragmentActivity) hand that result back to the fragment. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * Device.
     */
    private final Device device = new Device();

    private static Intent intent(Class<?> cls) {
        // An explicit intent from the application context; callers chain their extras onto it.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Tapping this view starts a screen for request code 1 through the page: the device opens it. */
    private Activity pickerOf(Activity page, View tap) throws Exception {
        // The click may start the screen only from queued work, so the loop idles up to 10 rounds
        // and polls the page's shadow for a start-for-result; if none appears, started is still
        // null when read below.
        tap.performClick();
        IntentForResult started = null;
        for (int i = 0; i < 10 && started == null; i++) {
            device.idle();
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        // Request code 1 is the only code these pages are expected to use for their picker.
        assertEquals(1, started.requestCode);
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity picker = device.launch(cls, started.intent);
        // Half a second of run lets the picker load its list or fields before the test touches
        // them.
        device.run(500);
        return picker;
    }

    /** The picker has finished: the system hands its result to the page that opened it. */
    private void handBack(Activity page, Activity picker) {
        // The picker must already have set its result and called finish, otherwise there is
        // nothing to hand back.
        assertTrue(picker.isFinishing());
        Intent request = picker.getIntent();
        // Calls the page's onActivityResult through Robolectric with the result code and data the
        // picker gave to setResult.
        shadowOf(page).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Makes the page current again so later device helpers work on it and not on the finished
        // picker.
        device.current = page;
        device.run(1000);
    }

    /**
     * Types the note into the editor and taps the title bar's right text to save; the one-second
     * run lets the save finish before handBack asserts the editor is finishing.
     */
    private void saveNote(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.et_tg_content)).setText(text);
        editor.findViewById(R.id.base_title_right_text).performClick();
        device.run(1000);
    }

    @Test
    public void writtenAndEditedNotesShowAtOnceOnTheQuestionsNotes() throws Exception {
        Device.signIn("10002");
        Activity notes = device.launch(TiKuWriteNotesActivity.class,
                intent(TiKuWriteNotesActivity.class).putExtra("questionId", "1001").putExtra("type", "1"));
        device.run(1000);
        // The write-notes view opens the editor for request 1.
        Activity editor = pickerOf(notes, notes.findViewById(R.id.tv_write_notes));
        saveNote(editor, "钠钾泵维持静息电位");
        handBack(notes, editor);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        // laidOut makes the list build its row views, and the failure message prints every text
        // the list shows.
        assertTrue(Device.texts(laidOut(list)).toString(), Device.texts(list).contains("钠钾泵维持静息电位"));
        // Tapping row 0, the note just written, opens the editor again for that note; after the
        // second save the edited text must replace it in the list.
        editor = pickerOf(notes, list.getChildAt(0));
        saveNote(editor, "钠钾泵维持静息电位，耗能");
        handBack(notes, editor);
        assertTrue(Device.texts(laidOut(list)).toString(), Device.texts(list).contains("钠钾泵维持静息电位，耗能"));
    }

    @Test
    public void pickedAddressIsTheOrdersAddress() throws Exception {
        Device.signIn("10001");
        device.launch(ShopDetailActivity.class, intent(ShopDetailActivity.class).putExtra("goods_id", "101").putExtra("is_shop", 1));
        device.run(1000);
        // Buying shows a dialog asking to buy again; confirming it starts the confirm-order
        // screen, and device.follow opens that screen.
        device.current.findViewById(R.id.shop_detail_buy).performClick();
        device.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dialog_delete_address_confrim).performClick();
        Activity confirm = device.follow();
        device.run(1000);
        Activity addresses = pickerOf(confirm, confirm.findViewById(R.id.confirm_order_address_layout));
        // Row index 1 of the address list is the address expected in the screen text and, as
        // addr_id "2", in the stored order.
        laidOut(addresses.findViewById(R.id.address_manager_recycle)).getChildAt(1).findViewById(R.id.adapter_address_item).performClick();
        handBack(confirm, addresses);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("广东省深圳市南山区科技园南区8栋"));
        // orders is a live array in the test API's JSON, so its size before buying tells which
        // entry the new order is.
        JsonArray orders = TestApp.api.data().root().getAsJsonArray("find_orders");
        int before = orders.size();
        // Union pay is chosen before buy-now so that the order gets placed.
        confirm.findViewById(R.id.confirm_order_union_pay_layout).performClick();
        confirm.findViewById(R.id.confirm_order_buy_now).performClick();
        device.run(1000);
        assertEquals(before + 1, orders.size());
        // The new order is appended, so it sits at index before.
        assertEquals("2", orders.get(before).getAsJsonObject().get("addr_id").getAsString());
    }

    @Test
    public void answerCardNumberOpensThatQuestion() throws Exception {
        Device.signIn("10001");
        Activity exam = device.launch(FindExamDetailActivity.class, intent(FindExamDetailActivity.class)
                .putExtra("exam_point_id", "9001").putExtra("find_exam_type", "0").putExtra("find_exam_time", "90")
                .putExtra("find_exam_total_score", "100").putExtra("find_exam_question_total", "100")
                .putExtra("find_exam_title", "全真模考"));
        device.run(1000);
        ViewPager pager = exam.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        Activity card = pickerOf(exam, exam.findViewById(R.id.iv_card));
        // Cell index 3 on the answer card must move the pager to item 3.
        laidOut(card.findViewById(R.id.exam_answer_recycleview)).getChildAt(3).performClick();
        handBack(exam, card);
        assertEquals(3, pager.getCurrentItem());
    }
}
