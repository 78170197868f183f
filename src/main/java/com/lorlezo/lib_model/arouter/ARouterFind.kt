/*
 * Holds the /find path constants, covering exam, ranking, address, order and shop entries, as
 * compile-time strings.
 */
package com.lorlezo.lib_model.arouter

object ARouterFind {

    /**
     * The constant name starts in lower case while its value's last segment is "FindExamFragment",
     * so callers must use the lower-case name.
     */
    const val findExamFragment = "/find/FindExamFragment"
    const val FindExamActivity = "/find/FindExamActivity"
    const val FindExamDetailActivity = "/find/FindExamDetailActivity"
    const val FindExamAnswerCardActivity = "/find/FindExamAnswerCardActivity"
    const val FindExamIntroduceActivity = "/find/FindExamIntroduceActivity"
    const val ExamLookBackActivity = "/find/ExamLookBackActivity"
    const val ExamStatisticsActivity = "/find/ExamStatisticsActivity"
    const val RankActivity = "/find/RankActivity"
    const val AddressManagerActivity = "/find/AddressManagerActivity"
    const val ConfirmOrderActivity = "/find/ConfirmOrderActivity"
    const val ShopDetailActivity = "/find/ShopDetailActivity"
    const val GoodsAppraiseParentFragment = "/find/GoodsAppraiseParentFragment"
    const val GoodsAppraiseActivity = "/find/GoodsAppraiseActivity"
}
