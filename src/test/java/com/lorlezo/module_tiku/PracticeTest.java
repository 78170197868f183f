package com.lorlezo.module_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.lorlezo.health.Device;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter's answer card and its questions, from the local question bank. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private final Device device = new Device();

    @Test
    public void answerCardOpensTheTappedQuestion() {
        SharedPreferencesUtil.getInstance().putValue("user_id", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TiKuAnswerCardActivity.class)
                .putExtra("chapterTitle", "生理学").putExtra("chapter_id", "11").putExtra("chapter_parent_id", "1")
                .putExtra("source_type", 1).putExtra("title", "细胞的基本功能").putExtra("like", "");
        TiKuAnswerCardActivity card = device.launch(TiKuAnswerCardActivity.class, open);
        RecyclerView recycler = card.findViewById(R.id.recycler);
        device.run(500);
        assertTrue(recycler.getAdapter().getItemCount() >= 5);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = device.nextStarted();
        assertEquals(TiKuQuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        device.launch(TiKuQuestionDetailsActivity.class, next);
        device.run(500);
        assertTrue(device.screenTexts().toString(), device.screenTexts().size() > 3);
    }
}
