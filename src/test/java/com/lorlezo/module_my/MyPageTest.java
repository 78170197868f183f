package com.lorlezo.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.AppraiseActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_my.activity.MyCouponActivity;
import com.lorlezo.module_my.activity.MyFollowActivity;
import com.lorlezo.module_my.activity.MyMessageActivity;
import com.lorlezo.module_my.activity.MyOrderActivity;
import com.lorlezo.module_my.activity.PaySuccessActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import android.widget.RatingBar;
import com.lorlezo.lib_model.bean.find.AgreementBean;
import com.lorlezo.lib_model.util.UserUtils;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The my page's own screens with the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private final Device device = new Device();

    @Before
    public void signIn() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putValue("user_id", "10001");
        sp.putValue("token", "tk-10001");
        sp.putValue("secret", "sc-10001");
        sp.putValue("mobile", "13800000001");
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private List<String> texts() {
        device.run(500);
        return device.screenTexts();
    }

    private void assertShows(String text) {
        List<String> t = texts();
        assertTrue(text + " not in " + t, t.stream().anyMatch(s -> s.contains(text)));
    }

    @Test
    public void aboutShowsTheServersSections() {
        device.launch(AboutActivity.class);
        assertShows("我们是谁");
    }

    @Test
    public void appraisingAPaidOrderNeedsText() {
        AppraiseActivity a = device.launch(AppraiseActivity.class, new Intent(app(), AppraiseActivity.class)
                .putExtra("order_item_order_id", "20240915000002").putExtra("goods_id", "101"));
        assertShows("晒单评价");
        ((RatingBar) a.findViewById(R.id.appraise_rating)).setRating(5);
        a.findViewById(R.id.appraise_submit).performClick();
        device.run(500);
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.appraise_content)).setText("教材印刷清晰，发货很快");
        a.findViewById(R.id.appraise_submit).performClick();
        device.run(500);
        assertTrue(a.isFinishing());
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
    public void messages() {
        device.launch(MyMessageActivity.class);
        assertShows("同意，第三章的考点确实很重要！");
    }

    @Test
    public void orders() {
        device.launch(MyOrderActivity.class);
        assertShows("三级考前冲刺面授班（北京）");
    }

    @Test
    public void paySuccessOffersTheRegistrationInfo() {
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", new AgreementBean("1", "", "报名须知", "1"));
        device.launch(PaySuccessActivity.class);
        assertShows("知道了,去补充报考信息");
    }

    @Test
    public void settingsLogOut() {
        device.launch(SettingActivity.class);
        device.current.findViewById(R.id.setting_logout_btn).performClick();
        device.idle();
        ShadowDialog.getLatestDialog().findViewById(com.lorlezo.lib_model.R.id.dialog_delete_address_confrim).performClick();
        device.idle();
        assertTrue(device.current.isFinishing());
        assertFalse(UserUtils.Static.isOnlyLogin());
    }
}
