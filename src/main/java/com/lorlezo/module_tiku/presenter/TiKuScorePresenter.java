/*
 * Builds a score report from a finished question set: each question is matched to the user's
 * answer by question id, counted right or wrong, and folded into per-type groups in typeList. For
 * types 2 and 5 the groups are keyed by the question's type field and collect the questions and
 * answers directly. Otherwise they are keyed by question_type, and each group holds a per-chapter
 * breakdown whose titles are looked up in the local ChapterBean table. After the loop, the totals,
 * accuracy and band positions go to the view in a single updateDate call.
 */
package com.lorlezo.module_tiku.presenter;

import android.text.TextUtils;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.module_tiku.contract.TiKuScoreContract;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TiKuScorePresenter extends BasePresenter<TiKuScoreContract.View> implements TiKuScoreContract.Presenter {

    /**
     * Formats accuracy with one decimal and a US decimal point, so the string can be parsed back
     * by Double.valueOf further down whatever the device locale is; for example 75.0.
     */
    private DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Formats the total available score with two decimals, so 12.5 becomes 12.50; it uses the
     * default locale's symbols.
     */
    private DecimalFormat df1 = new DecimalFormat("0.00");

    /**
     * Walks the questions once, in order. The total score adds each question's score whether it
     * was answered or not, while userScore and a group's score grow only on an exact string match
     * between the stored answer and the user's answer. Every question increments its group's
     * number and exactly one of right or wrong, so in each group right plus wrong equals number.
     */
    @Override
    public void getList(List<QuestionBean> questionList, List<UserAnswerBean> userAnswerBeanList, int type) {
        ArrayList<TiKuScoreSubjectItemBean> arrayList = new ArrayList<>();
        ArrayList<TiKuScoreTypeItemBean> typeList = new ArrayList<>();
        double rightTotal = 0;
        double score = 0;
        double userScore = 0;
        for (int i = 0; i < questionList.size(); i++) {
            QuestionBean questionBean = questionList.get(i);
            // Null when the user left this question unanswered, or when the answer list is null or
            // empty.
            UserAnswerBean answerBean = getUserAnswerBean(i, questionList, userAnswerBeanList);
            TiKuScoreTypeItemBean itemBean;
            // Types 2 and 5 group by the question's type field with a two-way label; any other
            // type groups by question_type.
            if (type == 2 || type == 5) {
                itemBean = getTypeYearItemBean(typeList, questionBean);
            } else {
                itemBean = getTypeItemBean(typeList, questionBean);
            }
            // Question scores are strings: an empty or null score adds nothing, and a non-numeric
            // one makes Double.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(questionBean.getScore())) {
                score += Double.valueOf(questionBean.getScore());
            }
            if (answerBean != null) {
                // Correctness is exact, case-sensitive string equality, so a stored "AB" against a
                // user's "BA" counts as wrong.
                if (questionBean.getAnswer().equals(answerBean.getUser_answer())) {
                    itemBean.setRight(itemBean.getRight() + 1);
                    rightTotal++;
                } else {
                    itemBean.setWrong(itemBean.getWrong() + 1);
                }
                if (TextUtils.isEmpty(questionBean.getScore())) {
                    itemBean.setScore(itemBean.getScore() + 0);
                } else {
                    if (answerBean.getUser_answer().equals(questionBean.getAnswer())) {
                        userScore = userScore + Double.valueOf(questionBean.getScore());
                        itemBean.setScore(itemBean.getScore() + Double.valueOf(questionBean.getScore()));
                    }
                }
                if (type == 2 || type == 5) {
                    // Records the question and its answer under the group so they can be listed
                    // with it.
                    setTypeYearListItemBean(itemBean, questionBean, answerBean, true);
                } else {
                    // The chapter breakdown is updated with the same correctness test used for the
                    // group counts above.
                    setTypeTwoListItemBean(itemBean, questionBean, answerBean, questionBean.getAnswer().equals(answerBean.getUser_answer()));
                }
            } else {
                // Unanswered questions count as wrong and add no score; passing a null answer
                // keeps them out of the answer lists.
                itemBean.setWrong(itemBean.getWrong() + 1);
                if (type == 2 || type == 5) {
                    setTypeYearListItemBean(itemBean, questionBean, null, false);
                } else {
                    setTypeTwoListItemBean(itemBean, questionBean, null, false);
                }
            }
            itemBean.setNumber(itemBean.getNumber() + 1);
        }

        // Accuracy is a percentage of all questions: 3 right out of 4 gives 100.0 * 3 / 4 = 75.0,
        // formatted as "75.0".
        String accuracy = df.format(100.0 * rightTotal / questionList.size());
        String format = df1.format(score);
        String[] standing;
        String[] standing1;

        // Band thresholds for score and accuracy; the view gets each array together with the index
        // of the band the value falls in.
        standing = new String[]{"0", "50", "75", "90", "100"};
        standing1 = new String[]{"0%", "50%", "67%", "90%", "100%"};
        // The accuracy string is parsed back here, which relies on df's US decimal point;
        // rightTotal is cast to int because it only ever grows by whole steps of 1 from 0.
        mView.updateDate(format, standing, getScorePosition(standing, userScore)
                , accuracy, standing1, getScalePosition(standing1, Double.valueOf(accuracy))
                , arrayList, typeList, (int) rightTotal, userScore);
    }


    /**
     * Returns i - 1 for the first threshold at index i >= 1 that the score does not exceed, so
     * index 0 is never tested. With 0, 50, 75, 90, 100: a score of 60 gives 1, 50 gives 0 and 95
     * gives 3. A score above 100 finds no threshold and also returns 0.
     */
    private int getScorePosition(String[] standing, double score) {
        for (int i = 1; i < standing.length; i++) {
            if (score <= Double.valueOf(standing[i])) {
                return i - 1;
            }
        }
        return 0;
    }

    /**
     * Same banding as getScorePosition, after dropping the % sign from each threshold. An accuracy
     * of 75.0 exceeds 50 and 67 but not 90, so it returns 2; 100.0 returns 3.
     */
    private int getScalePosition(String[] standing, double scale) {
        for (int i = 1; i < standing.length; i++) {
            if (scale <= Double.valueOf(standing[i].replace("%", ""))) {
                return i - 1;
            }
        }
        return 0;
    }


    private TiKuScoreSubjectItemBean getSubjectItemBean(List<TiKuScoreSubjectItemBean> arrayList, QuestionBean questionBean) {
        for (int i = 0; i < arrayList.size(); i++) {
            TiKuScoreSubjectItemBean itemBean = arrayList.get(i);
            if (itemBean.getChapter_parent_id().equals(questionBean.getChapter_parent_id())) {
                return itemBean;
            }
        }
        ChapterBean unique = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                .where(ChapterBeanDao.Properties.Chapter_id.eq(questionBean.getChapter_parent_id())
                        , ChapterBeanDao.Properties.QuestionType.eq(questionBean.getQuestionTiType())).build().unique();
        arrayList.add(new TiKuScoreSubjectItemBean(questionBean, unique != null ? unique.getTitle() : "未知"));
        return arrayList.get(arrayList.size() - 1);
    }

    /**
     * Finds the group whose question_type equals the question's type field, or creates and appends
     * one on first sight, so groups appear in the order of their first question. The label is one
     * fixed text when the type is "2" and another for any other value.
     */
    private TiKuScoreTypeItemBean getTypeYearItemBean(List<TiKuScoreTypeItemBean> arrayList, QuestionBean questionBean) {
        for (int i = 0; i < arrayList.size(); i++) {
            TiKuScoreTypeItemBean itemBean = arrayList.get(i);
            if (itemBean.getQuestion_type().equals(questionBean.getType())) {
                return itemBean;
            }
        }
        arrayList.add(new TiKuScoreTypeItemBean(questionBean.getQuestion_id(), questionBean.getType(), (questionBean.getType().equals("2")) ? "多选题" : "单选题"));
        return arrayList.get(arrayList.size() - 1);
    }

    /**
     * Finds or appends the group keyed by question_type, labelling new groups with question_type
     * plus a fixed suffix. Matching uses equals, so two questions share a group only when their
     * type strings are identical.
     */
    private TiKuScoreTypeItemBean getTypeItemBean(List<TiKuScoreTypeItemBean> arrayList, QuestionBean questionBean) {
        for (int i = 0; i < arrayList.size(); i++) {
            TiKuScoreTypeItemBean itemBean = arrayList.get(i);
            if (itemBean.getQuestion_type().equals(questionBean.getQuestion_type())) {
                return itemBean;
            }
        }
        arrayList.add(new TiKuScoreTypeItemBean(questionBean.getQuestion_id(), questionBean.getQuestion_type(), questionBean.getQuestion_type() + "型题"));
        return arrayList.get(arrayList.size() - 1);
    }

    private void setTwoListItemBean(TiKuScoreSubjectItemBean itemBean, QuestionBean questionBean, UserAnswerBean answerBean, boolean flag) {
        if (itemBean.getTwoList() == null) {
            List<TiKuScoreTypeItemBean> arrayList = new ArrayList<>();
            arrayList.add(new TiKuScoreTypeItemBean(questionBean.getQuestion_id(), questionBean.getQuestion_type(), questionBean.getQuestion_type() + "型题"));
            itemBean.setTwoList(arrayList);
        }
        for (TiKuScoreTypeItemBean typeItemBean : itemBean.getTwoList()) {
            if (typeItemBean.getQuestion_type().equals(questionBean.getQuestion_type())) {
                if (flag) {
                    typeItemBean.setRight(typeItemBean.getRight() + 1);
                    if (TextUtils.isEmpty(questionBean.getScore())) {
                        typeItemBean.setScore(typeItemBean.getScore() + 0);
                    } else {
                        typeItemBean.setScore(typeItemBean.getScore() + Double.valueOf(questionBean.getScore()));
                    }
                } else {
                    typeItemBean.setWrong(typeItemBean.getWrong() + 1);
                }
                typeItemBean.setNumber(typeItemBean.getNumber() + 1);
                if (typeItemBean.getQuestionBeanList() != null) {
                    typeItemBean.getQuestionBeanList().add(questionBean);
                } else {
                    List<QuestionBean> questionBeanList1 = new ArrayList<>();
                    questionBeanList1.add(questionBean);
                    typeItemBean.setQuestionBeanList(questionBeanList1);
                }
                if (typeItemBean.getUserAnswerBeanList() != null && answerBean != null) {
                    typeItemBean.getUserAnswerBeanList().add(answerBean);
                } else {
                    if (answerBean != null) {
                        List<UserAnswerBean> answerBeanList = new ArrayList<>();
                        answerBeanList.add(answerBean);
                        typeItemBean.setUserAnswerBeanList(answerBeanList);
                    }
                }
                return;
            }
        }
        TiKuScoreTypeItemBean itemBean1 = new TiKuScoreTypeItemBean(questionBean.getQuestion_id(), questionBean.getQuestion_type()
                , questionBean.getQuestion_type() + "型题", flag ? Double.valueOf(questionBean.getScore()) : 0
                , flag ? 0 : 1, flag ? 1 : 0, 1);
        List<QuestionBean> questionBeans = new ArrayList<>();
        questionBeans.add(questionBean);
        itemBean1.setQuestionBeanList(questionBeans);
        if (answerBean != null) {
            List<UserAnswerBean> userAnswerBeans = new ArrayList<>();
            userAnswerBeans.add(answerBean);
            itemBean1.setUserAnswerBeanList(userAnswerBeans);
        }
        itemBean.getTwoList().add(itemBean1);
    }

    /**
     * Appends the question, and the answer when there is one, to the group's lists, creating each
     * list on first use. The type check compares against the same field getTypeYearItemBean
     * grouped by.
     */
    private void setTypeYearListItemBean(TiKuScoreTypeItemBean itemBean, QuestionBean questionBean, UserAnswerBean answerBean, boolean flag) {
        if (itemBean.getQuestion_type().equals(questionBean.getType())) {
            if (itemBean.getQuestionBeanList() == null) {
                itemBean.setQuestionBeanList(new ArrayList<>());
            }
            itemBean.getQuestionBeanList().add(questionBean);
            if (answerBean != null) {
                if (itemBean.getUserAnswerBeanList() == null) {
                    itemBean.setUserAnswerBeanList(new ArrayList<>());
                }
                itemBean.getUserAnswerBeanList().add(answerBean);
            }
        }
    }


    /**
     * Keeps a per-chapter breakdown inside a type group. It finds the entry whose
     * chapter_parent_id matches the question and updates its right or wrong count, its score when
     * correct, its number, and its question and answer lists. Each chapter entry it creates costs
     * one ChapterBean query, keyed by chapter id and questionTiType.
     */
    private void setTypeTwoListItemBean(TiKuScoreTypeItemBean itemBean, QuestionBean questionBean, UserAnswerBean answerBean, boolean flag) {
        // On first use, the list is seeded with an entry built from this question, which the loop
        // below then looks up by chapter_parent_id.
        if (itemBean.getTwoList() == null) {
            List<TiKuScoreSubjectItemBean> arrayList = new ArrayList<>();
            // greenDAO's unique() returns null when no chapter row matches, which selects the
            // fallback title, and throws if several rows match.
            ChapterBean unique = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                    .where(ChapterBeanDao.Properties.Chapter_id.eq(questionBean.getChapter_parent_id())
                            , ChapterBeanDao.Properties.QuestionType.eq(questionBean.getQuestionTiType())).build().unique();
            arrayList.add(new TiKuScoreSubjectItemBean(questionBean, unique != null ? unique.getTitle() : "未知"));
            itemBean.setTwoList(arrayList);
        }
        for (TiKuScoreSubjectItemBean typeItemBean : itemBean.getTwoList()) {
            if (typeItemBean.getChapter_parent_id().equals(questionBean.getChapter_parent_id())) {
                if (flag) {
                    typeItemBean.setRight(typeItemBean.getRight() + 1);
                    if (TextUtils.isEmpty(questionBean.getScore())) {
                        typeItemBean.setScore(typeItemBean.getScore() + 0);
                    } else {
                        typeItemBean.setScore(typeItemBean.getScore() + Double.valueOf(questionBean.getScore()));
                    }
                } else {
                    typeItemBean.setWrong(typeItemBean.getWrong() + 1);
                }
                typeItemBean.setNumber(typeItemBean.getNumber() + 1);
                if (typeItemBean.getQuestionBeanList() != null) {
                    typeItemBean.getQuestionBeanList().add(questionBean);
                } else {
                    List<QuestionBean> questionBeanList1 = new ArrayList<>();
                    questionBeanList1.add(questionBean);
                    typeItemBean.setQuestionBeanList(questionBeanList1);
                }
                // An answer list is created only when there is an answer, so an entry whose
                // questions were all unanswered keeps a null answer list.
                if (typeItemBean.getUserAnswerBeanList() != null && answerBean != null) {
                    typeItemBean.getUserAnswerBeanList().add(answerBean);
                } else {
                    if (answerBean != null) {
                        List<UserAnswerBean> answerBeanList = new ArrayList<>();
                        answerBeanList.add(answerBean);
                        typeItemBean.setUserAnswerBeanList(answerBeanList);
                    }
                }
                // Stops at the first match, so each chapter_parent_id is counted in one entry
                // only.
                return;
            }
        }
        // Reached when the list exists but has no entry for this chapter; the trailing constructor
        // arguments carry this question's score and counts, so the new entry needs no further
        // update.
        ChapterBean unique_ = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                .where(ChapterBeanDao.Properties.Chapter_id.eq(questionBean.getChapter_parent_id())
                        , ChapterBeanDao.Properties.QuestionType.eq(questionBean.getQuestionTiType())).build().unique();
        // a question without a score counts as 0, as in the branch above
        TiKuScoreSubjectItemBean itemBean1 = new TiKuScoreSubjectItemBean(questionBean, unique_ != null ? unique_.getTitle() : "未知"
                , flag && !TextUtils.isEmpty(questionBean.getScore()) ? Double.valueOf(questionBean.getScore()) : 0, flag ? 0 : 1, flag ? 1 : 0, 1);
        List<QuestionBean> questionBeans = new ArrayList<>();
        questionBeans.add(questionBean);
        itemBean1.setQuestionBeanList(questionBeans);
        if (answerBean != null) {
            List<UserAnswerBean> userAnswerBeans = new ArrayList<>();
            userAnswerBeans.add(answerBean);
            itemBean1.setUserAnswerBeanList(userAnswerBeans);
        }
        itemBean.getTwoList().add(itemBean1);
    }



    /**
     * Finds the user's answer for the question at position by a linear search on question_id. The
     * first match wins; a null or empty answer list, or no match, yields null.
     */
    private UserAnswerBean getUserAnswerBean(int position, List<QuestionBean> questionList, List<UserAnswerBean> userAnswerBeanList) {
        if (userAnswerBeanList != null) {
            if (userAnswerBeanList.size() == 0) {
                return null;
            }
            UserAnswerBean userAnswerBean = null;
            for (UserAnswerBean answerBean : userAnswerBeanList) {
                if (questionList.get(position).getQuestion_id().equals(answerBean.getQuestion_id())) {
                    userAnswerBean = answerBean;
                    break;
                }
            }
            return userAnswerBean;
        }
        return null;
    }

    /**
     * Required by the contract; does nothing here.
     */
    @Override
    public void refresh() {

    }
}
