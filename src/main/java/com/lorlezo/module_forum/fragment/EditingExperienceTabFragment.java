/*
 * Lets the user arrange which experience tags are kept and saves the result. A CategoryBean from
 * the intent is split in initData: the first count default tags fill the "my" grid, the remaining
 * defaults become draggable tags in listTags, and non-empty tag groups fill the add list. Edit
 * mode, toggled by tv_edit, lets a tap on a grid tag move it back into its initials group, while
 * the add list hands tags over through setList. Finishing sends listTags as sorted JSON to
 * addExperienceTab, and showData closes the screen on "200" or turns edit mode back on for another
 * try.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.lib_model.bean.Forum.CategoryBeanTab;
import com.lorlezo.lib_model.bean.tiku.TiKuMessage;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity;
import com.lorlezo.module_forum.adapter.EditingExperienceAddTabAdapter;
import com.lorlezo.module_forum.adapter.EditingExperienceMyTabAdapter;
import com.lorlezo.module_forum.adapter.GridViewAdapter;
import com.lorlezo.module_forum.bean.CompareId;
import com.lorlezo.module_forum.bean.CompareTitleLetter;
import com.lorlezo.module_forum.bean.ExperienceCompareTitleLetter;
import com.lorlezo.module_forum.presenter.EditingExperiencePresenter;
import com.lorlezo.module_forum.widget.DragGridView;
import com.lorlezo.module_my.contract.EditingExperienceTabContract;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class EditingExperienceTabFragment extends BasePresenterFragment<String, EditingExperienceTabContract.View, EditingExperienceTabContract.Presenter> implements EditingExperienceTabContract.View, View.OnClickListener, EditingExperienceAddTabAdapter.AddTabItem {

    /**
     * Presenter that saves the tag list; its result comes back through showData.
     */
    EditingExperiencePresenter mPresenter = new EditingExperiencePresenter();
    private RecyclerView recyclerView_my, recyclerView_add;
    /**
     * Shows listDefault in a two-column grid.
     */
    private EditingExperienceMyTabAdapter mEditingExperienceMyTabAdapter;
    private EditingExperienceAddTabAdapter mEditingExperienceAddTabAdapter;
    private DragGridView drag_GridView;
    private GridViewAdapter mGridViewAdapter;
    private TextView tv_edit;
    private CategoryBean mCategoryBean;
    /**
     * The first count entries of default_cate, shown in the "my" grid.
     */
    private List<CategoryBean.DefaultCateBean> listDefault = new ArrayList<>();
    /**
     * Tag groups keyed by tags_title, an initial letter, shown in the add list; each group holds
     * its tags in tags_arr.
     */
    private List<CategoryBean.CateListBean> listCate = new ArrayList<>();
    /**
     * Tags in the drag grid; this is the list whose JSON form is saved when editing ends.
     */
    private List<CategoryBean.CateListBean.TagsArrBean> listTags = new ArrayList<>();

    /**
     * True while in edit mode; grid taps do nothing while it is false.
     */
    private boolean isEdit;
    private int addDefaultTags;

    @NotNull
    @Override
    public IPresenter<EditingExperienceTabContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_experience_tab;
    }

    @Override
    protected void initView() {
        super.initView();
        ARouter.getInstance().inject(this);
        if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {
            mCategoryBean = (CategoryBean) mActivity.getIntent().getExtras().getSerializable("mCategoryBean");
        }

        ((EditingExperienceTabActivity) mActivity).setDefaultTitle("经验");

        recyclerView_my = mView.findViewById(R.id.recyclerView_my);
        recyclerView_add = mView.findViewById(R.id.recyclerView_add);
        drag_GridView = mView.findViewById(R.id.drag_GridView);
        tv_edit = mView.findViewById(R.id.tv_edit);

        initMyRecyclerView();
        initAddRecyclerView();
        initGridViewAdapter();
        addListener();

    }

    private void initMyRecyclerView() {
        mEditingExperienceMyTabAdapter = new EditingExperienceMyTabAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView_my.setLayoutManager(gridLayoutManager);
        recyclerView_my.setAdapter(mEditingExperienceMyTabAdapter);
    }

    private void initAddRecyclerView() {
        mEditingExperienceAddTabAdapter = new EditingExperienceAddTabAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_add.setLayoutManager(linearLayoutManager);
        recyclerView_add.setAdapter(mEditingExperienceAddTabAdapter);
        // Registers this fragment as the AddTabItem callback, so the add list can call setList.
        mEditingExperienceAddTabAdapter.setAddTabItem(this);
    }

    private void initGridViewAdapter() {
        // The adapter is handed listTags itself; later code edits listTags and then only calls
        // notifyDataSetChanged rather than passing a new list.
        mGridViewAdapter = new GridViewAdapter(mActivity, listTags);
        drag_GridView.setAdapter(mGridViewAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        //获取一维数据

        if (mCategoryBean != null) {
            if (mCategoryBean.getDefault_cate().size() > 0) {
                listDefault.clear();
                for (int i = 0; i < mCategoryBean.getDefault_cate().size(); i++) {
                    // count is parsed on each pass; e.g. count "3" with five defaults puts the
                    // first three in listDefault and turns the last two into grid tags keeping id,
                    // initials and title. A non-numeric count throws NumberFormatException.
                    if (i < Integer.parseInt(mCategoryBean.getCount())) {
                        listDefault.add(mCategoryBean.getDefault_cate().get(i));
                    } else {
                        CategoryBean.CateListBean.TagsArrBean mTagsArrBean = new CategoryBean.CateListBean.TagsArrBean();
                        mTagsArrBean.setId(mCategoryBean.getDefault_cate().get(i).getId());
                        mTagsArrBean.setInitials(mCategoryBean.getDefault_cate().get(i).getInitials());
                        mTagsArrBean.setTitle(mCategoryBean.getDefault_cate().get(i).getTitle());
                        listTags.add(mTagsArrBean);
                    }
                }
            }

            //获取二维数据
            if (mCategoryBean.getCate_list() != null && mCategoryBean.getCate_list().size() > 0) {
                for (int i = 0; i < mCategoryBean.getCate_list().size(); i++) {
                    // Groups with no tags are left out of listCate.
                    if (mCategoryBean.getCate_list().get(i) != null && mCategoryBean.getCate_list().get(i).getTags_arr().size() > 0) {
                        listCate.add(mCategoryBean.getCate_list().get(i));
                    }
                }
            }

            addDefaultTags = listTags.size();


            // Each adapter is refreshed only when its list has entries; with no CategoryBean every
            // list stays empty.
            if (listDefault.size() > 0) {
                mEditingExperienceMyTabAdapter.setNewData(listDefault);
            }
            if (listTags.size() > 0) {
                mGridViewAdapter.notifyDataSetChanged();
            }
            if (listCate.size() > 0) {
                mEditingExperienceAddTabAdapter.setNewData(listCate);
            }
        }

    }

    private void addListener() {
        tv_edit.setOnClickListener(this);
        drag_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    //tag加入到分组之后要重新排序TAG,同时重新排序分组
                    {
                        boolean isAdd = false;
                        for (int i = 0; i < listCate.size(); i++) {
                            // A tag joins the group whose tags_title equals its initials; that
                            // group's tags are re-sorted with CompareId and the loop stops at the
                            // first match, so isAdd is true only after a match.
                            if (listCate.get(i).getTags_title().equals(listTags.get(position).getInitials())) {
                                isAdd = true;
                                List<CategoryBean.CateListBean.TagsArrBean> groupTags = listCate.get(i).getTags_arr();
                                groupTags.add(listTags.get(position));
                                Collections.sort(groupTags, new CompareId());
                                listCate.get(i).setTags_arr(groupTags);
                                break;
                            } else {
                                isAdd = false;
                            }
                        }
                        // No matching group: a new one-tag group is made and listCate is re-sorted
                        // with CompareTitleLetter, so the new group takes its letter's place among
                        // the others.
                        if (!isAdd) {
                            List<CategoryBean.CateListBean.TagsArrBean> newGroupTags = new ArrayList<>();
                            newGroupTags.add(listTags.get(position));
                            CategoryBean.CateListBean bean = new CategoryBean.CateListBean();
                            bean.setTags_title(listTags.get(position).getInitials());
                            bean.setTags_arr(newGroupTags);
                            listCate.add(bean);
                            Collections.sort(listCate, new CompareTitleLetter());
                        }

                        mEditingExperienceAddTabAdapter.setNewData(listCate);
                    }
                    // Called last, after every read of listTags.get(position) above.
                    mGridViewAdapter.removeView(position);
                }
            }
        });


        ((EditingExperienceTabActivity) mActivity).setDefaultRightIcon(R.drawable.ico_note_edit, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the explanation page in the web view, choosing the night or day image to
                // match the current mode.
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "说明")
                        .withString("web_view_url", NightModeUtil.isNightMode() ? "http://app.example/Public/default/explain_img/night_shequ.png" : "http://app.example/Public/default/explain_img/shequ.png")
                        .navigation();

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_edit) {
            // The button text doubles as the mode flag: the edit text switches both adapters into
            // edit mode, and the done text saves.
            if (tv_edit.getText().toString().equals("编辑")) {
                tv_edit.setText("完成");
                mEditingExperienceAddTabAdapter.notifyDataChanged(true);
                mGridViewAdapter.notifyDataChanged(true);
                isEdit = true;
            } else if (tv_edit.getText().toString().equals("完成")) {
                isEdit = false;
                List<CategoryBeanTab> list = new ArrayList<>();
                // Null entries in listTags are skipped; each remaining tag keeps only its id and
                // title.
                for (CategoryBean.CateListBean.TagsArrBean bean : listTags) {
                    if (bean != null) {
                        CategoryBeanTab mCategoryBeanTab = new CategoryBeanTab();
                        mCategoryBeanTab.setId(bean.getId());
                        mCategoryBeanTab.setTitle(bean.getTitle());
                        list.add(mCategoryBeanTab);
                    }
                }

                // Sorted with ExperienceCompareTitleLetter before serializing, so the saved order
                // follows that comparator, not the grid's order.
                Collections.sort(list, new ExperienceCompareTitleLetter());
                LogUtils.e("gson----->" + new Gson().toJson(list).trim());
                HashMap<String, String> map = new HashMap<>();
                // The whole list goes as one JSON string under the content key.
                map.put("content", new Gson().toJson(list).trim());
                mPresenter.addExperienceTab(map);

            }
        }
    }

    @Override
    public void setList(CategoryBean.CateListBean.TagsArrBean bean) {
        // AddTabItem callback: appends the tag to the grid's list and redraws the grid.
        listTags.add(bean);
        mGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(@NotNull String dto) {
        if (dto == null) {
            return;
        }
        // On "200" other screens are told through a TiKuMessage event and the activity closes; any
        // other code turns edit mode back on, since the save had switched it off, and shows a
        // failure toast.
        if (dto.equals("200")) {
            EventBus.getDefault().post(new TiKuMessage("EventBus_Tab"));
            finishActivity();
        } else {
            isEdit = true;
            ToastUtils.showShort("添加失败");
        }
    }
}
