/*
 * Lets the user pick columns for a new circle post and then publishes it. initView reads the
 * post's title, content and picked images from the hosting activity's intent and wires three
 * lists; initData asks the presenter for the category tree, which returns through showData.
 * Tapping a top-level category fills the child list, tapping a child adds it to the chosen strip
 * with at most one child per parent_id, and tapping a chosen item removes it. Publishing uploads
 * any images first, and their returned id reaches postData through showDataUrlResult;
 * showDataResult handles the server's status code.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.CircleSendColumnActivity;
import com.lorlezo.module_forum.adapter.CircleIColumnAddContentItemAdapter;
import com.lorlezo.module_forum.adapter.CircleIColumnContentItemAdapter;
import com.lorlezo.module_forum.adapter.CircleIColumnTitleItemAdapter;
import com.lorlezo.module_forum.presenter.CircleSendColumnPresenter;
import com.lorlezo.module_my.contract.CircleSendColumnContract;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CircleSendColumnFragment extends BasePresenterFragment<String, CircleSendColumnContract.View,CircleSendColumnContract.Presenter> implements CircleSendColumnContract.View, View.OnClickListener{

    /**
     * The presenter behind every request here; its results come back through showData,
     * showDataResult and showDataUrlResult.
     */
    CircleSendColumnPresenter mPresenter = new CircleSendColumnPresenter();
    /**
     * Top-level categories from the last showData; showContentList indexes into it with the title
     * list's click position, so it must stay in the same order as the title adapter's data.
     */
    private List<CircleBeanTab.CateListBean> mCateListBean = new ArrayList<>();
    /**
     * Children of the category currently shown in the content list; the content click handler
     * reads the clicked child from here after a size check.
     */
    private List<CircleBeanTab.CateListBean.CateInfoBean> mCateInfoBean = new ArrayList<>();
    /**
     * The user's chosen children, in order of choice, kept to at most one entry per parent_id;
     * their ids become the comma-separated cate_id sent by postData, and an empty list blocks
     * publishing.
     */
    private List<CircleBeanTab.CateListBean.CateInfoBean> addCateInfoBean = new ArrayList<>();

    private CircleIColumnAddContentItemAdapter mCircleIColumnAddContentItemAdapter;
    private CircleIColumnTitleItemAdapter mCircleIColumnTitleItemAdapter;
    private CircleIColumnContentItemAdapter mCircleIColumnContentItemAdapter;


    /**
     * Flag passed unchanged to getCircleCategory when data loads.
     */
    private String is_cate = "0";
    private RecyclerView title_recycler_view,content_recycler_view,add_title_recycler_view;
    /**
     * Images picked on the previous screen; null or empty means the post goes out without an
     * upload step.
     */
    private List<TImage> imgUrl;

    private String title ;
    private String content ;

    @NotNull
    @Override
    public IPresenter<CircleSendColumnContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_send_circle_column;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without extras, imgUrl, title and content stay null, and postData then puts null title
        // and content into its map.
        if(mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null ){
            imgUrl = (List<TImage>) mActivity.getIntent().getExtras().getSerializable("imgUrl");
            title = mActivity.getIntent().getExtras().getString("title");
            content = mActivity.getIntent().getExtras().getString("content");
        }
        ((CircleSendColumnActivity) mActivity).setDefaultTitle("选择栏目");

        add_title_recycler_view = mView.findViewById(R.id.add_title_recycler_view);
        title_recycler_view = mView.findViewById(R.id.title_recycler_view);
        content_recycler_view = mView.findViewById(R.id.content_recycler_view);


        // The three adapters must exist before addListener, which registers click listeners on
        // them.
        initAddRecyclerView();
        initTitleRecyclerView();
        initContentRecyclerView();

        addListener();

    }

    private void initAddRecyclerView() {
        mCircleIColumnAddContentItemAdapter = new CircleIColumnAddContentItemAdapter();
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        add_title_recycler_view.setLayoutManager(linearLayoutManager);
        add_title_recycler_view.setAdapter(mCircleIColumnAddContentItemAdapter);
    }

    private void initTitleRecyclerView() {
        mCircleIColumnTitleItemAdapter = new CircleIColumnTitleItemAdapter();
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        title_recycler_view.setLayoutManager(linearLayoutManager);
        title_recycler_view.setAdapter(mCircleIColumnTitleItemAdapter);
    }

    private void initContentRecyclerView() {
        mCircleIColumnContentItemAdapter = new CircleIColumnContentItemAdapter();
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content_recycler_view.setLayoutManager(linearLayoutManager);
        content_recycler_view.setAdapter(mCircleIColumnContentItemAdapter);
    }

    private void addListener() {
        ((CircleSendColumnActivity)mActivity).setDefaultRightText("发布", R.color.color_3982f7,new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(addCateInfoBean.size() == 0){
                    ToastUtils.showLong("请选择栏目");
                }else {
                    if(imgUrl != null && imgUrl.size() > 0){
                        showWaitDialog("上传图片中...");
                        // The upload result arrives in showDataUrlResult, which then calls
                        // postData with the returned id string.
                        mPresenter.addCircle(filesToMultipartBody(imgUrl));
                    }else {
                        // No images, so the post is sent at once with an empty img_ids value.
                        postData("");
                    }
                }
            }
        });

        mCircleIColumnTitleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped title in its adapter, then swaps the content list to that
                // category's children.
                mCircleIColumnTitleItemAdapter.notifyDataChanged(position);
                showContentList(position);
            }
        });

        mCircleIColumnContentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside the current children list are handled.
                if(mCateInfoBean.size() > position){
                    //      如果选中了同级别的分类，取代之前的用户选定项,这是由于最低层得分类不同，但是其父级分类
                    //      相同，为了确保同一层级，即同父级情况下只能选一个子级的限制，有两个条件：
                    //      第一是父级分类相同，那么判断及第一步
                    //      第二，如果这两个选择的所属父级分类相同，则保存之前的判断状态，及选中为true
                    //      那么现在需要将之前选定的项替换
                    if(addCateInfoBean.size() > 0){
                        boolean isAdd = false;
                        int position01 = 0;
                        // The loop keeps the last index whose parent_id matches; e.g. with chosen
                        // [A(parent 1), B(parent 2)], tapping C(parent 2) gives [A, C], while
                        // tapping D(parent 3) gives [A, B, D].
                        for (int i=0;i<addCateInfoBean.size(); i++){
                            if (addCateInfoBean.get(i).getParent_id().equals(mCateInfoBean.get(position).getParent_id())){
                                isAdd = true;
                                position01 = i;
                            }
                        }
                        if (isAdd){
                            addCateInfoBean.set(position01,mCateInfoBean.get(position));
                        }else {
                            addCateInfoBean.add(mCateInfoBean.get(position));
                        }
                    }else {
                        addCateInfoBean.add(mCateInfoBean.get(position));
                    }
                    // The strip is refreshed after every change, including a replacement that
                    // keeps the list's length.
                    mCircleIColumnAddContentItemAdapter.setNewData(addCateInfoBean);
                }
            }
        });

        mCircleIColumnAddContentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chosen item drops it, which frees its parent for a new pick.
                if(addCateInfoBean.size() > position){
                    addCateInfoBean.remove(position);
                    mCircleIColumnAddContentItemAdapter.setNewData(addCateInfoBean);
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the category tree; the answer comes through showData.
        mPresenter.getCircleCategory(is_cate);
    }

    private void postData(String imgId) {
        // Joins the chosen ids with commas and no trailing comma, e.g. ids 5, 8 and 12 give
        // "5,8,12".
        String cateIds = "";
        for(int i = 0; i < addCateInfoBean.size(); i++){
            if(i == addCateInfoBean.size() -1){
                cateIds = cateIds + addCateInfoBean.get(i).getId();
            }else {
                cateIds = cateIds + addCateInfoBean.get(i).getId() + ",";
            }

        }
        // Form fields handed to postCircleQuestion; img_ids is the upload's returned id, or an
        // empty string when there were no images.
        HashMap<String,String> map = new HashMap<>();
        map.put("cate_id",cateIds);
        map.put("title",title);
        map.put("content",content);
        map.put("img_ids",imgId);
        mPresenter.postCircleQuestion(map);
    }

    @Override
    public void showData(@NotNull BaseObjectDto<CircleBeanTab> dto) {
        // A null or empty category list leaves the previous categories and children on screen.
        if(dto != null && dto.getData() != null && dto.getData().getCate_list() != null && dto.getData().getCate_list().size() > 0 ){
            mCateListBean.clear();
            mCircleIColumnTitleItemAdapter.setNewData(dto.getData().getCate_list());
            mCateListBean.addAll(dto.getData().getCate_list());
            // Fills the content list with the first category's children so it is populated before
            // any tap.
            showContentList(0);
        }
    }

    private void showContentList(int position) {
        // Only a category with at least one child replaces mCateInfoBean and the content list.
        if(mCateListBean.get(position) != null && mCateListBean.get(position).getCateInfo() != null && mCateListBean.get(position).getCateInfo().size() > 0 ){
            mCateInfoBean.clear();
            mCateInfoBean.addAll(mCateListBean.get(position).getCateInfo());
            mCircleIColumnContentItemAdapter.setNewData(mCateInfoBean);
        }
    }

    @Override
    public void showDataResult(@NotNull String dto) {
        if(dto == null){
            return;
        }
        // "200" means published: other screens are told through an EventBus string event before
        // the activity closes; "202" hides the wait dialog and reports failure, and any other code
        // is ignored.
        if(dto.equals("200")){
            ToastUtils.showLong("发布成功");
            EventBus.getDefault().post("EventBus_Tab_Circle");
            finishActivity();
        }else if(dto.equals("202")){
            hideDialog();
            ToastUtils.showLong("发布失败");
        }
    }

    /**
     * 将图片集合一次性放到MultipartBody中，即一次性上传多张图片
     *
     * @param files   图片集合
     */
    public static List<MultipartBody.Part> filesToMultipartBody(List<TImage> files) {
        // Each image becomes one part named "file" plus its index (file0, file1, ...), read from
        // the image's original path with a multipart/form-data media type; null or empty input
        // gives an empty list.
        List<MultipartBody.Part> list = new ArrayList<>();
        if(files != null && files.size() > 0){
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i).getOriginalPath());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
                list.add(part);
            }
        }

        return list;
    }

    @Override
    public void showDataUrlResult(@NotNull String dto) {
        // The id string returned by the upload is logged and then used as img_ids for the post.
        if(dto != null){
            LogUtils.e(dto);
            postData(dto);
        }

    }

    @Override
    public void onClick(View view) {

    }
}
