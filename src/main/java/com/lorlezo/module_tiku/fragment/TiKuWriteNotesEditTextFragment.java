/*
 * Edits one note for a question and saves it through the presenter. ARouter fills the question,
 * note, comment, content and type fields from the launching extras, and the sheet id is read only
 * for type "101". The host's "完成" header action checks the text and then either closes the screen
 * or starts a save request. The presenter answers in showLoadData, which closes the screen with
 * RESULT_OK on success. The fragment must be hosted by TiKuWriteNotesEditTextActivity, because it
 * casts mActivity to that class for header calls.
 */
package com.lorlezo.module_tiku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CircleImageViewPhoto;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesEditTextActivity;
import com.lorlezo.module_tiku.contract.TiKuWriteNotesEditTextContract;
import com.lorlezo.module_tiku.presenter.TiKuWriteNotesEditTextPresenter;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class TiKuWriteNotesEditTextFragment extends BasePresenterFragment<String, TiKuWriteNotesEditTextContract.View, TiKuWriteNotesEditTextContract.Presenter> implements TiKuWriteNotesEditTextContract.View, View.OnClickListener {
    /**
     * Created with the fragment and handed to the base class through getPresenter; addNoteContent
     * is called on this same instance.
     */
    private TiKuWriteNotesEditTextPresenter mPresenter = new TiKuWriteNotesEditTextPresenter();


    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_write_note;
    }

    /**
     * Null until ARouter.inject runs in initView; the extras keys match the field names, as used
     * by TiKuWriteNotesFragment's navigation.
     */
    @Autowired
    public String questionId;
    private EditText et_tg_content;
    private CircleImageViewPhoto iv_head;
    private TextView tv_name;
    @Autowired
    public String noteId;
    @Autowired
    public String comment_id;
    @Autowired
    public String content;
    @Autowired
    public String type;
    /**
     * Stays empty unless type is "101", and is passed to addNoteContent either way.
     */
    private String mSheetId = "";

    @Override
    protected void initView() {
        super.initView();
        // Must run before the type check below, or type would still be null and the sheet id would
        // never be read.
        ARouter.getInstance().inject(this);
        ((TiKuWriteNotesEditTextActivity)mActivity).setDefaultTitle("笔记");
        if("101".equals(type)){
            mSheetId = mActivity.getIntent().getStringExtra("sheet_id");
        }
        et_tg_content = mView.findViewById(R.id.et_tg_content);
        iv_head = mView.findViewById(R.id.iv_head);
        tv_name = mView.findViewById(R.id.tv_name);

        addListener();

    }

    private void addListener() {
        // A new note opened from the list's write button carries no noteId, so it defaults to "0"
        // for addNoteContent.
        if (TextUtils.isEmpty(noteId)){
            noteId = "0";
        }
        // content and type are defaulted so the later content.equals and the presenter call never
        // see null.
        if (content == null){
            content = "";
        }
        if (type == null){
            type = "";
        }
        ((TiKuWriteNotesEditTextActivity)mActivity).setDefaultRightText("完成", R.color.color_3982f7, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Checks run in order: an empty text is rejected first, then any text longer than
                // 500 chars (UTF-16 length), so 500 passes and 501 is refused.
                if (TextUtils.isEmpty(et_tg_content.getText().toString())){
                    ToastUtils.showLong("请填写笔记内容");
                }else if (et_tg_content.getText().toString().length()>500){
                    ToastUtils.showLong("笔记内容不能超过500字, 请修改");
                }else {
                    // comment_id is defaulted only here, on submit, and the default sticks for
                    // later taps.
                    if(StringUtils.isEmpty(comment_id)){
                        comment_id = "0";
                    }
                    // Unchanged text (for example an opened note "abc" saved as "abc") closes
                    // without a request and without RESULT_OK, so the list does not reload.
                    if (content.equals(et_tg_content.getText().toString())){
                        finishActivity();
                    }else {
                        showWaitDialog("");
                        mPresenter.addNoteContent(type,mSheetId,questionId,comment_id,noteId,et_tg_content.getText().toString());
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // The default image is used both while the avatar loads and if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img);
        Glide.with(mActivity)
                .load(UserUtils.Static.getUserIcon())
                .apply(options)
                .into(iv_head);
        tv_name.setText("我");
        // Pre-fills the editor only when an existing note's text was passed in.
        if (!TextUtils.isEmpty(content)){
            et_tg_content.setText(content);
        }
    }

    /**
     * Makes the field focusable, requests focus and asks the window to keep the soft keyboard
     * shown.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void showLoadData(String data) {
        // Only a non-null result is handled; the wait dialog is hidden before the toast.
        if (data != null){
            hideDialog();
            // The exact failure string keeps the screen open for another try; any other string
            // counts as success, and RESULT_OK lets the list (request code 1) reload.
            if (data.equals("提交失败")){
                ToastUtils.showLong(data);
            }else {
                ToastUtils.showLong(data);
                Intent intent = new Intent();
                mActivity.setResult(mActivity.RESULT_OK,intent);
                finishActivity();
            }
        }
    }



    @Override
    public void onClick(View v) {

    }
}
