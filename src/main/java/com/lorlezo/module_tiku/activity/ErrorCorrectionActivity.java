/*
 * Collects a question error report and sends it through TiKuErrorCorrectionPresenter. onCreate
 * reads question_id from the intent and binds four type checkboxes, the description and contact
 * fields, and the back and submit buttons. submit checks input in order: at least one type ticked,
 * then a non-blank description. It toasts the first failure. Otherwise it shows a wait dialog and
 * passes the joined labels, contact, content and app type to the presenter. When updateDataView is
 * called, the dialog closes and the page finishes.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.lorlezo.lib_common.base.activity.BasePresenterActivity;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract;
import com.lorlezo.module_tiku.presenter.TiKuErrorCorrectionPresenter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 题目纠错: the kinds of error ticked, a description and a way to reach the user go to the
 * server with the question id.
 */
@Route(path = "/module_tiku/ErrorCorrectionActivity")
public class ErrorCorrectionActivity extends BasePresenterActivity<String, TiKuErrorCorrectionContract.View, TiKuErrorCorrectionContract.Presenter>
        implements TiKuErrorCorrectionContract.View {

    private final TiKuErrorCorrectionPresenter presenter = new TiKuErrorCorrectionPresenter();
    /**
     * The order of this list sets the join order: title, answer, explain, other.
     */
    private final List<CheckBox> typeBoxes = new ArrayList<>();
    private EditText contentEdit;
    private EditText contactEdit;
    /**
     * null when the extra is absent; passed on as is.
     */
    private String questionId;

    @Override
    protected int initLayout() {
        return R.layout.activity_error_correction;
    }

    @NotNull
    @Override
    public IPresenter<TiKuErrorCorrectionContract.View> getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        questionId = getIntent().getStringExtra("question_id");
        typeBoxes.add((CheckBox) findViewById(R.id.cb_error_title));
        typeBoxes.add((CheckBox) findViewById(R.id.cb_error_answer));
        typeBoxes.add((CheckBox) findViewById(R.id.cb_error_explain));
        typeBoxes.add((CheckBox) findViewById(R.id.cb_error_other));
        contentEdit = findViewById(R.id.et_error_content);
        contactEdit = findViewById(R.id.et_error_contact);
        findViewById(R.id.iv_error_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_error_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        List<String> types = new ArrayList<>();
        for (CheckBox box : typeBoxes) {
            if (box.isChecked()) {
                // The checkbox label itself is sent. Ticking the first and last boxes gives their
                // two labels joined by one comma.
                types.add(box.getText().toString());
            }
        }
        // Trimmed, so text made only of spaces counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (types.isEmpty()) {
            ToastUtils.showShort("请选择错误类型");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请描述题目的错误");
        } else {
            // Shown before the request; updateDataView hides it.
            showWaitDialog("");
            // Arguments run id, types, contact, content, app type, so contact comes before
            // content. Contact may be empty.
            presenter.updateData(questionId, TextUtils.join(",", types),
                    contactEdit.getText().toString().trim(), content, UserUtils.Static.getAppType());
        }
    }

    @Override
    public void updateDataView() {
        hideDialog();
        finish();
    }
}
