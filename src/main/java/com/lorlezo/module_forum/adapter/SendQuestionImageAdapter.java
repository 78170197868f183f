/*
 * Lists the images picked for a question. An item with an empty original path is the add-photo
 * slot: it shows the add icon and hides the delete button. A real image is loaded by Glide with
 * delete visible. Delete taps report the item's position to the DelPhoto set through setDelPhoto.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.module_forum.R;

import org.devio.takephoto.model.TImage;

public class SendQuestionImageAdapter extends BaseQuickAdapter<TImage,BaseViewHolder> {


    public SendQuestionImageAdapter() {
        super(R.layout.item_send_question_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TImage item) {
        if(item!=null){
            if (!StringUtils.isEmpty(item.getOriginalPath())){
                Glide.with(mContext).load(item.getOriginalPath()).into((ImageView) helper.getView(R.id.iv_photo));
                helper.setVisible(R.id.iv_del,true);
            }else{
                helper.setVisible(R.id.iv_del,false);
                Glide.with(mContext).load(R.drawable.ico_add_photo).into((ImageView) helper.getView(R.id.iv_photo));
            }
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDelPhoto!=null){
                        // getAdapterPosition is read at click time, not bind time, so the index
                        // stays correct after earlier items were removed without a rebind.
                        mDelPhoto.delImage(helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    private DelPhoto mDelPhoto;
    public void setDelPhoto(DelPhoto delPhoto){
        this.mDelPhoto=delPhoto;
    }

    public interface DelPhoto{
        void delImage(int position);
    }
}
