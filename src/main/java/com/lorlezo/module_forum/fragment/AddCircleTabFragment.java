/*
 * Lets the user pick which forum circle categories to follow. The CircleBeanTab read from the
 * activity's intent splits into fixed default categories, shown in a two-column grid, and editable
 * chosen tags in listTags, shown in a drag grid. Category tabs pick which children appear in the
 * lower grid. The map caches children per parent id, and mCateInfoBean mirrors the list of the tab
 * in cateId, so taps in edit mode move an item between that list and listTags by position.
 * Pressing done sends the chosen tags as JSON through the presenter, and showData closes the
 * screen on a 200 reply.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.lib_model.bean.Forum.CircleCategoryBeanTab;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.AddCircleTabActivity;
import com.lorlezo.module_forum.adapter.AddCircleContentTabAdapter;
import com.lorlezo.module_forum.adapter.AddCircleMyTabAdapter;
import com.lorlezo.module_forum.adapter.AddCircleTitleTabAdapter;
import com.lorlezo.module_forum.adapter.CircleGridViewAdapter;
import com.lorlezo.module_forum.bean.CircleCompareTitleLetter;
import com.lorlezo.module_forum.bean.CompareCircleId;
import com.lorlezo.module_forum.presenter.AddCircleTabPresenter;
import com.lorlezo.module_forum.widget.DragGridView;
import com.lorlezo.module_my.contract.AddCircleTabContract;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 添加社区Tab
 */
public class AddCircleTabFragment extends BasePresenterFragment<String, AddCircleTabContract.View, AddCircleTabContract.Presenter>
        implements AddCircleTabContract.View, View.OnClickListener {
    AddCircleTabPresenter mPresenter = new AddCircleTabPresenter();
    private RecyclerView recyclerView_my, recyclerView_title, recyclerView_add;
    private TextView tv_edit;
    /**
     * Top-level categories behind the title tabs, in the same order, so a tab position indexes
     * this list.
     */
    private List<CircleBeanTab.CateListBean> mCateListBean = new ArrayList<>();
    /**
     * Copy of the children of the category now shown, kept in the same order as the adapter data
     * so one tap position indexes both.
     */
    private List<CircleBeanTab.CateListBean.CateInfoBean> mCateInfoBean = new ArrayList<>();
    private AddCircleMyTabAdapter mAddCircleMyTabAdapter;
    private AddCircleTitleTabAdapter mAddCircleTitleTabAdapter;
    private AddCircleContentTabAdapter mAddCircleContentTabAdapter;
    private DragGridView drag_GridView;
    private CircleGridViewAdapter mGridViewAdapter;
    /**
     * Set by the edit button; while false, taps in both lower grids are ignored.
     */
    private boolean isEdit;
    /**
     * Tags the user has chosen; this is the list given to the drag grid adapter and the one sent
     * on done.
     */
    private List<CircleBeanTab.CateListBean.CateInfoBean> listTags = new ArrayList<>();
    private CircleBeanTab circleBeanTab;
    private List<CircleBeanTab.CateListBean> totalCateListBean = new ArrayList<>();
    private String is_cate = "0";

    @NotNull
    @Override
    public IPresenter<AddCircleTabContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_add_circle_tab;
    }

    @Override
    protected void initView() {
        super.initView();
        // The whole screen depends on this bean; without the extra it stays null and initData
        // returns early, leaving the grids empty.
        if(mActivity.getIntent()!=null&&mActivity.getIntent().getExtras()!=null){
            circleBeanTab=(CircleBeanTab)mActivity.getIntent().getExtras().getSerializable("circleBeanTab");
        }
        ((AddCircleTabActivity) mActivity).setDefaultTitle("社区");
        recyclerView_my = (RecyclerView) mView.findViewById(R.id.recyclerView_my);
        recyclerView_title = (RecyclerView) mView.findViewById(R.id.recyclerView_title);
        recyclerView_add = (RecyclerView) mView.findViewById(R.id.recyclerView_add);
        drag_GridView = (DragGridView) mView.findViewById(R.id.drag_GridView);
        tv_edit = (TextView) mView.findViewById(R.id.tv_edit);
        initDefaultRecyclerView();
        initTitleRecyclerView();
        initContentRecyclerView();
        initGridViewAdapter();
        addListener();
    }

    private void initDefaultRecyclerView() {
        mAddCircleMyTabAdapter = new AddCircleMyTabAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView_my.setLayoutManager(gridLayoutManager);
        recyclerView_my.setAdapter(mAddCircleMyTabAdapter);
    }

    private void initTitleRecyclerView() {
        mAddCircleTitleTabAdapter = new AddCircleTitleTabAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView_title.setLayoutManager(gridLayoutManager);
        recyclerView_title.setAdapter(mAddCircleTitleTabAdapter);
    }

    private void initContentRecyclerView() {
        mAddCircleContentTabAdapter = new AddCircleContentTabAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView_add.setLayoutManager(gridLayoutManager);
        recyclerView_add.setAdapter(mAddCircleContentTabAdapter);
    }

    private void initGridViewAdapter() {
        mGridViewAdapter = new CircleGridViewAdapter(mActivity, listTags);
        drag_GridView.setAdapter(mGridViewAdapter);
    }

    /**
     * Number of default categories past the fixed count, recorded by initData.
     */
    private int addDefaultTags;

    //监听事件
    private void addListener() {
        ((AddCircleTabActivity) mActivity).setDefaultRightIcon(R.drawable.ico_note_edit, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens a web view with a help image, picking the night or day version from the
                // current night mode.
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "说明")
                        .withString("web_view_url",
                                NightModeUtil.isNightMode()?"http://medicine.example/Public/default/explain_img/night_shequ.png":"http://medicine.example/Public/default/explain_img/shequ.png")
                        .navigation();
            }
        });
        mAddCircleTitleTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped tab first, then shows that category's children; the size
                // check keeps a tab position past mCateListBean from being read.
                mAddCircleTitleTabAdapter.notifyDataChanged(position);
                if (mCateListBean.size() > position && mCateListBean.get(position) != null)
                    getChildList(mCateListBean.get(position).getId());
            }
        });
        mAddCircleContentTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isEdit) return;
                // Moves the tapped child into the chosen tags. mCateInfoBean and its parent's map
                // list hold the same order, so one position removes it from both. For children A,
                // B, C, tapping position 1 adds B to listTags and leaves A, C in the map, in the
                // adapter and in mCateInfoBean.
                if (mCateInfoBean.size() > position && mCateInfoBean.get(position) != null) {
                    listTags.add(mCateInfoBean.get(position));
                    mGridViewAdapter.notifyDataSetChanged();
                    if (map.containsKey(mCateInfoBean.get(position).getParent_id())) {
                        List<CircleBeanTab.CateListBean.CateInfoBean> cateInfoBeans = map.get(mCateInfoBean.get(position).getParent_id());
                        if (cateInfoBeans != null && cateInfoBeans.size() > position) {
                            cateInfoBeans.remove(position);
                            // The item is read from mCateInfoBean again here; that list still
                            // holds it, because it is removed from mCateInfoBean only below.
                            map.put(mCateInfoBean.get(position).getParent_id(), cateInfoBeans);
                            mAddCircleContentTabAdapter.setNewData(cateInfoBeans);
                        }
                    }
                    mCateInfoBean.remove(position);
                }
            }
        });
        drag_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isEdit) return;
                // Moves a chosen tag back under its parent category. CompareCircleId sorts the
                // parent's list after the add, so the tag returns to its ordered place instead of
                // the end. When the parent has no map entry, the tag is only removed from
                // listTags.
                if (listTags.size() > position && listTags.get(position) != null) {
                    if (map.containsKey(listTags.get(position).getParent_id())) {
                        List<CircleBeanTab.CateListBean.CateInfoBean> cateInfoBeans = map.get(listTags.get(position).getParent_id());
                        if (cateInfoBeans != null) {
                            cateInfoBeans.add(listTags.get(position));
                            Collections.sort(cateInfoBeans, new CompareCircleId());
                            map.put(listTags.get(position).getParent_id(), cateInfoBeans);
                            // only the currently shown category is mirrored in mCateInfoBean
                            if(cateId.equals(listTags.get(position).getParent_id())) {
                                mCateInfoBean.clear();
                                mCateInfoBean.addAll(cateInfoBeans);
                                mAddCircleContentTabAdapter.setNewData(cateInfoBeans);
                            }
                        }
                    }
                    // Removal comes last because the lines above still read the tag at this
                    // position.
                    listTags.remove(position);
                    mGridViewAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            // The label decides the branch: with the edit label, a tap turns on edit mode in both
            // adapters and in isEdit; with the done label, it submits the choice.
            if (tv_edit.getText().toString().equals("编辑")) {
                tv_edit.setText("完成");
                mAddCircleContentTabAdapter.notifyDataChanged(true);
                mGridViewAdapter.notifyDataChanged(true);
                isEdit = true;
            } else if (tv_edit.getText().toString().equals("完成")) {
                // Edit mode ends before the request; showData turns it back on if saving fails.
                isEdit = false;
                // Each non-null chosen tag is copied into a CircleCategoryBeanTab holding only id,
                // title and parent id. The list is sorted by CircleCompareTitleLetter and then
                // sent as JSON in the content parameter.
                List<CircleCategoryBeanTab> circleCategoryBeanTabs = new ArrayList<CircleCategoryBeanTab>();
                for (CircleBeanTab.CateListBean.CateInfoBean cateInfoBean : listTags) {
                    if (cateInfoBean != null) {
                        CircleCategoryBeanTab circleCategoryBeanTab = new CircleCategoryBeanTab();
                        circleCategoryBeanTab.setId(cateInfoBean.getId());
                        circleCategoryBeanTab.setTitle(cateInfoBean.getTitle());
                        circleCategoryBeanTab.setParent_id(cateInfoBean.getParent_id());
                        circleCategoryBeanTabs.add(circleCategoryBeanTab);
                    }
                }
                Collections.sort(circleCategoryBeanTabs, new CircleCompareTitleLetter());
                LogUtils.e("gson----->" + new Gson().toJson(circleCategoryBeanTabs).trim());
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("content", new Gson().toJson(circleCategoryBeanTabs).trim());
                mPresenter.addCircleCateRecord(paramsMap);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (circleBeanTab == null) return;
        if(circleBeanTab.getDefault_cate()!=null&&circleBeanTab.getDefault_cate().size()>0){
            List<CircleBeanTab.DefaultCateBean> cateLists = new ArrayList<>();
            listTags.clear();
            // Splits default_cate at count: the first count entries are fixed and go to the top
            // grid, and the rest become removable tags. For five defaults and count 2, entries 0
            // and 1 fill cateLists, and entries 2 to 4 become CateInfoBean copies in listTags, so
            // addDefaultTags is 3. count must be a decimal integer string, or parseInt throws.
            for (int i = 0; i < circleBeanTab.getDefault_cate().size(); i++) {
                if (i<Integer.parseInt(circleBeanTab.getCount())){
                    cateLists.add(circleBeanTab.getDefault_cate().get(i));
                }else {
                    CircleBeanTab.CateListBean.CateInfoBean cateInfoBean =new CircleBeanTab.CateListBean.CateInfoBean();
                    cateInfoBean.setId(circleBeanTab.getDefault_cate().get(i).getId());
                    cateInfoBean.setParent_id(circleBeanTab.getDefault_cate().get(i).getParent_id());
                    cateInfoBean.setTitle(circleBeanTab.getDefault_cate().get(i).getTitle());
                    listTags.add(cateInfoBean);
                }
            }
            if (cateLists.size() > 0) {
                mAddCircleMyTabAdapter.setNewData(cateLists);
            }
            if (listTags.size() > 0) {
                mGridViewAdapter.notifyDataSetChanged();
            }
            addDefaultTags=listTags.size();
        }

        if (circleBeanTab.getCate_list() != null && circleBeanTab.getCate_list().size() > 0) {
            mAddCircleTitleTabAdapter.setNewData(circleBeanTab.getCate_list());
            mCateListBean.clear();
            mCateListBean.addAll(circleBeanTab.getCate_list());
            // Fills the map with every category's children before the first tab is shown.
            for (int i = 0; i < mCateListBean.size(); i++) {
                addChildList(i, mCateListBean.get(i).getId());
            }
            // The first category is shown at start, so cateId and mCateInfoBean are set before any
            // tap.
            getChildList(mCateListBean.get(0).getId());
        }
    }


    /**
     * Children of each top-level category, keyed by its id; the edit taps move items in and out of
     * these lists, so they hold the children not yet chosen.
     */
    private Map<String, List<CircleBeanTab.CateListBean.CateInfoBean>> map = new HashMap<String, List<CircleBeanTab.CateListBean.CateInfoBean>>();

    /**
     * Makes id the current category. The adapter gets the map's list, and mCateInfoBean becomes a
     * separate copy of it, so a removal by position from one must be matched on the other.
     */
    private void getChildList(String id) {
        cateId=id;
        mAddCircleContentTabAdapter.setNewData(map.get(id));
        mCateInfoBean.clear();
        // categories without children are never put into the map
        if (map.get(id) != null) {
            mCateInfoBean.addAll(map.get(id));
        }
    }

    /**
     * Id of the category whose children are shown; it stays empty until getChildList runs, so
     * before that no returned tag matches it.
     */
    private String cateId="";
    private void addChildList(int position, String id) {
        // An id already in the map keeps its first list, so a repeated id does not overwrite
        // children that edits have changed.
        if (!map.containsKey(id)) {
            if (mCateListBean.size() > position && mCateListBean.get(position) != null && mCateListBean.get(position).getCateInfo().size() > 0) {
                map.put(id, mCateListBean.get(position).getCateInfo());
            }
        }
    }

    @Override
    public void showData(@NotNull String data) {
        // The reply code decides the outcome. 200 posts the tab-change event string on EventBus
        // and closes the screen. Anything else shows a failure toast and turns edit mode back on
        // so the user can submit again.
        if (data == null) return;
        if (data.equals("200")) {
            EventBus.getDefault().post("EventBus_Tab_Circle");
            finishActivity();
        } else {
            ToastUtils.showShort("添加失败");
            isEdit = true;
        }
    }
}
