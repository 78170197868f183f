package com.lorlezo.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PathUtils;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.activity.WebViewActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the Application does at start, and a route it serves. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Device device = new Device();

    @Test
    public void startCopiesTheQuestionBankOnce() {
        File db = new File(PathUtils.getInternalAppDbPath("health_tk.db"));
        assertTrue(db.exists());
        assertEquals(MyApplication.CURRENT_TIKU_REVISION_VERSION, SharedPreferencesUtil.getInstance().getValue("copy_tiku_version", 0));
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
             Cursor c = d.rawQuery("select count(*) from CHAPTER_BEAN", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) > 0);
            d.execSQL("delete from CHAPTER_BEAN");
        }
        // a later start with the same revision keeps the local copy
        MyApplication.copyDatabaseTikuFile(org.robolectric.RuntimeEnvironment.getApplication());
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("select count(*) from CHAPTER_BEAN", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", "用户协议")
                .withString("web_view_url", "http://medicine.example/index.php/home/Agreement/user_agreement?is_night=0")
                .navigation();
        Intent next = device.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = device.launch(WebViewActivity.class, next);
        assertEquals("用户协议", ((TextView) page.findViewById(com.lorlezo.lib_model.R.id.tv_web_title)).getText().toString());
    }
}
