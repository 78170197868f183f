/*
 * Supplies question lists for the answer-card screen from local greenDAO databases and clears a
 * user's answer records. updateData picks a chapter or year route; each route builds a raw where
 * clause through getChapterSql or getSql and binds its arguments. Depending on targetType1 it then
 * queries the question table or the user's wrong-answer or collection table, and maps rows back to
 * QuestionBean through the lookup helpers. clearAnswerRecord calls the remote model first and
 * deletes local answer and cache rows only on success; the view gets the list either way.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerCacheBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TiKuAnswerCardPresenter extends BasePresenter<TiKuAnswerCardContract.View> implements TiKuAnswerCardContract.Presenter {

    /**
     * Remote model from ModelTiKuHomePage.INSTANCE, fetched when the presenter is built; only the
     * record-clearing path uses it.
     */
    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void updateData(int from, int type, String subject, String chapterId, String name, int questionType, int types, int difficulty, String years) {
        // Nothing is queried when no view is attached.
        if (mView == null) return;
        if (from == 1) {
            // Arguments map by position: name becomes getSubjectList's chapterId, type its
            // subject, questionType its type, types its targetType1, difficulty its collectionType
            // and chapterId its jqId.
            mView.updateDataView(getSubjectList(name, type, questionType, types, difficulty, chapterId));
        } else if (from == 3) {
            // By position, subject fills getYearList's chapterId (the number prefix), type its
            // subject, questionType its targetType, types its targetType1, difficulty its
            // collectionType and years its jqId.
            mView.updateDataView(getYearList(subject, type, questionType, types, difficulty, years));
        } else {
            // Sources other than 1 and 3 are only logged, and the view is not updated.
            LogUtils.eTag(getClass().getSimpleName(), "sourceType类型异常:" + from);
        }
    }

    @Override
    public void clearAnswerRecord(int sourceType, String discipline, String years, String chapterId, List<QuestionBean> list) {
        // Joins the ids with commas and no trailing comma: ids 7, 8, 9 give "7,8,9", and an empty
        // list gives an empty string.
        StringBuffer questionIds = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                questionIds.append(list.get(i).getQuestion_id());
            } else {
                questionIds.append(list.get(i).getQuestion_id() + ",");
            }
        }

        // Only the list and the joined ids are forwarded; zsdid, chapterId and years go as empty
        // strings.
        clearUserAnswerRecord("", "",
                "", list, questionIds.toString());
    }

    @SuppressLint("CheckResult")
    private void clearUserAnswerRecord(String zsdid, String chapterId, String years, final List<QuestionBean> list, final String qIds) {
        String id = zsdid == null ? "" : zsdid;
        // Local rows are deleted only after the remote clear succeeds, so a failed request leaves
        // both local tables untouched.
        model.clearUserAnswerRecord(id, chapterId, qIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   for (QuestionBean bean : list) {
                                       // Both deletes are limited to the current bank type and
                                       // this question id; they cover the saved answers and their
                                       // cache.
                                       SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder().where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()), UserAnswerBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                                       SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerCacheBeanDao().queryBuilder().where(UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()), UserAnswerCacheBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                                   }
                                   // The view gets back the same list object in success and
                                   // failure alike; only the stored answers differ.
                                   mView.updateDataView(list);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.updateDataView(list);
                                ToastUtils.showShort("连接失败，请稍后重试");
                            }
                        });
    }

    /**
     * 章节
     *
     * @param chapterId
     * @param subject
     * @param type
     * @return
     */
    private List<QuestionBean> getSubjectList(String chapterId, int subject, int type, int targetType1, int collectionType, String jqId) {
        // The bank type is written into the text, and chapter_id is the first bound placeholder,
        // matching the chapterId that getChapterArgs puts first.
        StringBuffer chapterS = new StringBuffer(" question_ti_type = " + TiKuHelper.getTiKuType() + " and chapter_id=?");
        // args must come from the same jqId as the clause, since getChapterSql adds one year
        // placeholder per id from getYearIds.
        Object[] args = getChapterArgs(chapterId, jqId);
        List<QuestionBean> list = null;
        // Each branch calls getChapterSql once on the fresh buffer; a second call would append the
        // year placeholders again and they would no longer match args. s_num+0 sorts numerically.
        if (targetType1 == 0) {//做题
            list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().
                    queryBuilder().where(new WhereCondition.StringCondition(getChapterSql(chapterS, subject, type, targetType1, collectionType, jqId), args)).orderRaw("s_num+0").build().list();
        } else if (targetType1 == 1) {//错题
            // With subject 1 the same clause runs on the user's wrong-answer table, so that table
            // needs every column the clause names. Otherwise all matching questions are loaded and
            // then filtered by the stored answers.
            if (subject == 1) {
                List<WrongAnswerBean> beanList = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getChapterSql(chapterS, subject, type, targetType1, collectionType, jqId), args)).orderRaw("s_num+0").build().list();
                list = getQuestionBeanList(beanList);
            } else {
                list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getChapterSql(chapterS, subject, type, targetType1, collectionType, jqId), args)).orderRaw("s_num+0").build().list();
                list = getWrongQuestionBeanList(list);
            }
        } else if (targetType1 == 2) {//收藏
            List<CollectionQuestionBean> beanList = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getChapterSql(chapterS, subject, type, targetType1, collectionType, jqId), args)).orderRaw("s_num+0").build().list();
            // Collection rows found by the clause are resolved to questions, using
            // collectionType's media or case filter.
            list = getQuestionBeanListByCollect(beanList, collectionType);
        } else {
            // For an unknown targetType1 the method returns null, and updateData passes that null
            // to the view.
            LogUtils.eTag(getClass().getSimpleName(), "type2类型异常:" + targetType1);
        }
        return list;
    }

    /**
     * 年份
     *
     * @param chapterId
     * @param subject
     * @param targetType
     * @return
     */
    private List<QuestionBean> getYearList(String chapterId, int subject, int targetType, int targetType1, int collectionType, String jqId) {
        // Two LIKE placeholders: the first matches number by prefix, the second anywhere. For
        // example, chapterId "12" and jqId "A" bind "12%" and "%A%", so number "12A3" matches.
        StringBuffer chapterS = new StringBuffer(" question_ti_type = " + TiKuHelper.getTiKuType()
                + " and number like ?"
                + " and number like ?");
        Object[] args = new Object[]{chapterId + "%", "%" + jqId + "%"};
        List<QuestionBean> list = null;
        // number_number+0 orders by the column's numeric value rather than its text.
        if (targetType1 == 0) {//做题
            LogUtils.d("----查询的sql---->" + new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args));
            LogUtils.d("----查询的sql---->" + getSql(chapterS, subject, targetType, targetType1, collectionType));
            list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().
                    queryBuilder().where(new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args)).orderRaw("number_number+0").build().list();
        } else if (targetType1 == 1) {//错题
            // Subject 1 reads the wrong-answer table directly; other subjects filter all matching
            // questions by the user's stored answers.
            if (subject == 1) {
                List<WrongAnswerBean> beanList = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args)).orderRaw("number_number+0").build().list();
                list = getQuestionBeanList(beanList);
            } else {
                LogUtils.d("----查询的sql---->" + new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args));
                list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args)).orderRaw("number_number+0").build().list();
                list = getWrongQuestionBeanList(list);
            }
        } else if (targetType1 == 2) {//收藏
            List<CollectionQuestionBean> beanList = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(new WhereCondition.StringCondition(getSql(chapterS, subject, targetType, targetType1, collectionType), args)).orderRaw("number_number+0").build().list();
            list = getQuestionBeanListByCollect(beanList, collectionType);
        } else {
            LogUtils.eTag(getClass().getSimpleName(), "type2类型异常:" + targetType1);
        }
        return list;
    }

    /**
     * 从错题列表跳转的时候
     *
     * @param wrongBeanList
     * @return
     */
    public List<QuestionBean> getQuestionBeanList(List<WrongAnswerBean> wrongBeanList) {
        // Resolves each wrong-answer row to its question by bank type and id, keeping row order.
        // Rows with no question are dropped, and null or empty input gives an empty list.
        // greenDAO's unique() throws if two questions match.
        List<QuestionBean> list = new ArrayList<>();
        if (wrongBeanList != null && wrongBeanList.size() > 0) {
            for (WrongAnswerBean bean : wrongBeanList) {
                QuestionBean questionBean = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(bean.getQuestion_ti_type()), QuestionBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).unique();
                if (questionBean != null) {
                    list.add(questionBean);
                }
            }
        }
        return list;
    }

    /**
     * 筛选出用户答错的题
     *
     * @param allList
     * @return
     */
    public List<QuestionBean> getWrongQuestionBeanList(List<QuestionBean> allList) {
        List<QuestionBean> list = new ArrayList<>();
        if (allList != null && allList.size() > 0) {
            for (QuestionBean bean : allList) {
                // A question stays when a stored answer row for its id and bank type has a
                // user_answer that differs from the question's answer. An empty stored answer
                // differs from a non-empty key, so it counts as wrong.
                UserAnswerBean userAnswerBean = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder().where(UserAnswerBeanDao.Properties.Question_id.eq(bean.getQuestion_id()), UserAnswerBeanDao.Properties.Question_ti_type.eq(bean.getQuestionTiType()), UserAnswerBeanDao.Properties.User_answer.notEq(bean.getAnswer())).unique();
                if (userAnswerBean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 从收藏列表跳转时
     *
     * @param collectBeanList
     * @param collectionType
     * @return
     */
    public List<QuestionBean> getQuestionBeanListByCollect(List<CollectionQuestionBean> collectBeanList, int collectionType) {
        List<QuestionBean> list = new ArrayList<>();
        if (collectBeanList != null && collectBeanList.size() > 0) {
            for (CollectionQuestionBean bean : collectBeanList) {
                QuestionBean questionBean = null;
                // collectionType 2 keeps only questions with a non-empty media_id, and 3 keeps
                // only case questions. The SQL builders add these two filters only when
                // targetType1 is 0, so for collections they are applied here instead.
                if (collectionType == 2) {
                    questionBean = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(bean.getQuestion_ti_type()), QuestionBeanDao.Properties.Question_id.eq(bean.getQuestion_id()), QuestionBeanDao.Properties.Media_id.isNotNull(), QuestionBeanDao.Properties.Media_id.notEq("")).unique();
                } else if (collectionType == 3) {
                    questionBean = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(bean.getQuestion_ti_type()), QuestionBeanDao.Properties.Question_id.eq(bean.getQuestion_id()), QuestionBeanDao.Properties.Is_case.eq("1")).unique();
                } else {
                    questionBean = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(bean.getQuestion_ti_type()), QuestionBeanDao.Properties.Question_id.eq(bean.getQuestion_id())).unique();
                }
                if (questionBean != null) {
                    list.add(questionBean);
                }
            }
        }
        return list;
    }

    /**
     * 拼接年份查询条件
     *
     * @param chapterS
     * @param subject
     * @param targetType
     * @param targetType1
     * @param collectionType 收藏页的筛选
     * @return
     */
    private String getSql(StringBuffer chapterS, int subject, int targetType, int targetType1, int collectionType) {
        // Appends to the caller's buffer and returns its full text, so a second call on the same
        // buffer repeats the conditions. Type and filter values are written into the SQL text
        // rather than bound.
        if (targetType > 0) {
            chapterS.append(" and type='" + getQuestionType(targetType) + "'");
        }
        // The branches exclude each other. With subject 1, any positive collectionType becomes a
        // wrong-count filter, so 2 gives " and wrong_count = 2" instead of the media filter.
        // is_high_test applies for any targetType1; the media and case filters apply only when
        // targetType1 is 0.
        if (subject == 1 && collectionType > 0) {
            chapterS.append(getWrong_num(collectionType));
        } else if (collectionType == 1) {
            chapterS.append(" and is_high_test = 1");
        } else if (collectionType == 2 && targetType1 == 0) {
            chapterS.append(" and media_id is not null and trim(media_id)!='' and media_id != '0'");
        } else if (collectionType == 3 && targetType1 == 0) {
            chapterS.append(" and is_case = 1");
        }
        return chapterS.toString();
    }

    /**
     * 拼接章节查询条件
     *
     * @param chapterS
     * @param subject
     * @param targetType
     * @param targetType1
     * @param collectionType 收藏页筛选
     * @param jqId
     * @return
     */
    private String getChapterSql(StringBuffer chapterS, int subject, int targetType, int targetType1, int collectionType, String jqId) {
        // Same type and filter conditions as getSql, plus a year IN list.
        if (targetType > 0) {
            chapterS.append(" and type='" + getQuestionType(targetType) + "'");
        }
        if (subject == 1 && collectionType > 0) {
            chapterS.append(getWrong_num(collectionType));
        } else if (collectionType == 1) {
            chapterS.append(" and is_high_test = 1");
        } else if (collectionType == 2 && targetType1 == 0) {
            chapterS.append(" and media_id is not null and trim(media_id)!='' and media_id != '0'");
        } else if (collectionType == 3 && targetType1 == 0) {
            chapterS.append(" and is_case = 1");
        }
        // Adds one placeholder per id from getYearIds: jqId "'a','b'" gives " and year in (?,?) ",
        // and a blank jqId adds no year clause. getChapterArgs binds the ids in the same order
        // after chapterId.
        List<String> yearIds = getYearIds(jqId);
        if (!yearIds.isEmpty()) {
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < yearIds.size(); i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            chapterS.append(" and year in (" + placeholders + ") ");
        }
        return chapterS.toString();
    }

    private List<String> getYearIds(String jqId) {
        List<String> ids = new ArrayList<>();
        if (StringUtils.isTrimEmpty(jqId)) {
            return ids;
        }
        // Each comma-separated piece is trimmed and loses one pair of enclosing single quotes: "
        // 'a' , b" gives [a, b], while "''" gives an empty string that is still kept. split drops
        // trailing empty pieces.
        for (String id : jqId.split(",")) {
            String value = id.trim();
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            ids.add(value);
        }
        return ids;
    }

    private Object[] getChapterArgs(String chapterId, String jqId) {
        List<Object> args = new ArrayList<>();
        // chapterId comes first to match chapter_id=?, followed by the year ids that fill the IN
        // placeholders.
        args.add(chapterId);
        args.addAll(getYearIds(jqId));
        return args.toArray();
    }

    /**
     * @param num 错误次数
     * @return
     */
    private String getWrong_num(int num) {
        // Below 3 the count must match exactly; from 3 up it is a minimum, compared numerically
        // through +0. So 1 gives " and wrong_count = 1" and 4 gives " and wrong_count+0 >=4".
        if (num < 3) {
            return " and wrong_count = " + num;
        } else {
            return " and wrong_count+0 >=" + num;
        }
    }

    /**
     * 筛选题型
     *
     * @param type
     * @return
     */
    private String getQuestionType(int type) {
        // Only 1 and 2 map to a type value; callers use this only for a positive targetType, so 3
        // or more yields type=''.
        if (type == 1) {
            return "1";
        } else if (type == 2) {
            return "2";
        } else {
            return "";
        }
    }
}
