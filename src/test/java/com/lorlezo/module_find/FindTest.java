package com.lorlezo.module_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.module_find.activity.AddressManagerActivity;
import com.lorlezo.module_find.activity.FindExamActivity;
import com.lorlezo.module_find.activity.FindExamIntroduceActivity;
import com.lorlezo.module_find.activity.RankActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_find.fragment.EditUserAddressFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop and mock exams against the API stand-in, signed in as user 10001. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private final Device device = new Device();

    @Before
    public void signIn() {
        SharedPreferencesUtil.getInstance().putValue("user_id", "10001");
        SharedPreferencesUtil.getInstance().putValue("token", "tk-10001");
    }

    private void clickRow(Activity page, int listId, int row) {
        RecyclerView list = page.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
        device.idle();
    }

    @Test
    public void mockExamOpensItsIntroduction() throws Exception {
        Activity page = device.launch(FindExamActivity.class);
        device.run(500);
        clickRow(page, R.id.find_exam_recycle, 0);
        Activity intro = device.follow();
        assertTrue(intro instanceof FindExamIntroduceActivity);
        device.run(500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("试卷分数 100分"));
    }

    @Test
    public void goodsDetailShowsTheGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra("goods_id", "101");
        intent.putExtra("is_shop", 1);
        device.launch(ShopDetailActivity.class, intent);
        device.run(1000);
        assertTrue(device.screenTexts().toString(), device.screenTexts().contains("健康管理师国家职业资格三级教材"));
    }

        @Test
    public void rankListShowsTheExamsScores() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
        intent.putExtra("find_exam_id", "9001");
        intent.putExtra("find_exam_title", "全真模考一");
        Activity page = device.launch(RankActivity.class, intent);
        device.run(1000);
        RecyclerView list = page.findViewById(R.id.rank_list_recycle_view);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }
}
