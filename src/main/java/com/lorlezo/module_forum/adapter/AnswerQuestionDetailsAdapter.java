/*
 * Binds each question row of a board's question list from an AnswerQuestionDetailsBean: avatar,
 * asker, time, question text, the answer or a waiting text, and the like and answer counts. The
 * like tap updates the bean in place, rebinds the row and only then tells the ThumbsUpClick
 * listener, so the row already shows the new state when the listener runs. The share tap is only
 * forwarded to the listener. The board and the explosion field are fixed at construction, and
 * either may be null.
 */
package com.lorlezo.module_forum.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

/**
 * Questions on one board: the asker, the question, the board's answer under the answerer's name,
 * likes and answers count. A like is shown at once (with a burst when an explosion field is
 * given) and reported to the listener; a question can be liked once.
 */
public class AnswerQuestionDetailsAdapter extends BaseQuickAdapter<AnswerQuestionDetailsBean, BaseViewHolder> {
    /**
     * Null when built through AnswerQuestionMeAdapter; the answer prefix then falls back to "老师".
     */
    private final AnswerQuestionBean board;
    /**
     * Null means a like changes the row without the burst animation.
     */
    private final ExplosionField explosion;
    /**
     * Optional; with no listener set, likes still update the row locally and share taps do
     * nothing.
     */
    private ThumbsUpClick mThumbsUpClick;

    public AnswerQuestionDetailsAdapter(AnswerQuestionBean board, ExplosionField explosion) {
        super(R.layout.item_answer_question_details);
        this.board = board;
        this.explosion = explosion;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final AnswerQuestionDetailsBean item) {
        // A null item returns before anything is bound, so a recycled holder keeps the previous
        // row's content.
        if (item == null) {
            return;
        }
        // The default photo is shown while the avatar loads and also when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_default_photo)
                .error(R.drawable.ico_default_photo);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_user_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCtime());
        helper.setText(R.id.tv_question, item.getQuestion_content());
        // An empty or null answer shows the waiting text instead of an answerer prefix.
        if (TextUtils.isEmpty(item.getAnswer_content())) {
            helper.setText(R.id.tv_answer, "等待回答");
        } else {
            // For example, a board nickname "王" with answer "好" shows "王：好"; a null board or an
            // empty nickname shows "老师：好".
            String answerer = board != null && !TextUtils.isEmpty(board.getNickname()) ? board.getNickname() : "老师";
            helper.setText(R.id.tv_answer, answerer + "：" + item.getAnswer_content());
        }
        // An empty or null count shows "0" instead of a blank.
        helper.setText(R.id.tv_up_num, TextUtils.isEmpty(item.getDigg_count()) ? "0" : item.getDigg_count());
        helper.setText(R.id.tv_comment_num, TextUtils.isEmpty(item.getComment_count()) ? "0" : item.getComment_count());
        // Only an is_digg of exactly "1" shows the liked icon; any other value shows the unliked
        // one.
        SkinManager.get().setViewBackground(helper.getView(R.id.iv_up_hand), "1".equals(item.getIs_digg()) ? R.drawable.ico_d_z : R.drawable.ico_d_z_n);
        // The listener is set again on every bind, so it always works on the item and holder of
        // the latest bind.
        helper.getView(R.id.lt_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A liked row ignores further taps, so the like cannot be undone here and is never
                // counted twice.
                if ("1".equals(item.getIs_digg())) {
                    return;
                }
                if (explosion != null) {
                    // After the burst, scale and alpha are set back to 1 so the like area is drawn
                    // at full size again.
                    explosion.explode(helper.getView(R.id.lt_up));
                    helper.getView(R.id.lt_up).animate().scaleX(1f).scaleY(1f).alpha(1f).start();
                }
                // The bean is changed before notifyItemChanged so the rebind shows the liked icon
                // and the new count. For example, "12" becomes "13", and an empty count becomes
                // "1".
                item.setIs_digg("1");
                int count = TextUtils.isEmpty(item.getDigg_count()) ? 0 : Integer.parseInt(item.getDigg_count());
                item.setDigg_count(String.valueOf(count + 1));
                notifyItemChanged(helper.getAdapterPosition());
                if (mThumbsUpClick != null) {
                    // The position is read at tap time, after the local update.
                    mThumbsUpClick.thumbsUpClick(helper.getAdapterPosition());
                }
            }
        });
        // Share only forwards the tap position; the adapter changes nothing itself.
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThumbsUpClick != null) {
                    mThumbsUpClick.goShareClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setThumbsUpClick(ThumbsUpClick thumbsUpClick) {
        mThumbsUpClick = thumbsUpClick;
    }

    /**
     * Positions are adapter positions at tap time.
     */
    public interface ThumbsUpClick {
        /**
         * Called after the row already shows the like and the higher count.
         */
        void thumbsUpClick(int position);

        /**
         * Called on a share tap with no change to the row.
         */
        void goShareClick(int position);
    }
}
