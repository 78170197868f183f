package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Every field has a default, so the class can be built with no arguments. Counts and flags are
 * kept as strings such as "1" or "0", so callers must parse them. Serializable lets the whole
 * bean, lists included, be serialized in one piece.
 */
data class ItemSheetQuestionDetailsBean(
    var question_id: String? ="",
    var cate_id:String? ="",
    var title: String? ="",// 题干内容
    var title_img: String? ="",// 题干图片
    var s_num: String? ="",//题目序号（用来算页码）
    var number: String? ="",// 小题号
    var chapter_id: String? ="",// 小节id
    var chapter_title: String? ="",// 小节名称
    var chapter_parent_id: String? ="",// 大节id
    var chapter_patent_title: String? ="",// 大节名称
    var year: String? ="",// 考试年限
    var type: String? ="",// 题型
    var answer: String? ="",// 正确答案
    var difficulty: String? ="",// 题目难度
    var media_id:String? ="",//媒体id
    var question_type: String? ="",//大题类型
    var syllabus: String? ="",//大纲
    var restoren: String? ="",//试题考点
    var explainn: String? ="",//解析
    var is_high_test: String? ="",//是否是高频考点    1是   0不是
    var recovery: String? ="",// 试题信息
    var number_number: String? ="",//题号
    var media_img: String? ="",// 大小图地址
    var option: ArrayList<SheetQuestionOptionBean>? = ArrayList(),
    var restore_img_url: ArrayList<String>? = ArrayList(),
    var recovery_img_url:  ArrayList<String>? = ArrayList(),
    var explainn_img_url:  ArrayList<String>? = ArrayList(),
    var user_answer:String? ="",//我提交的答案
    var is_right:String? ="",//是否做对了   1 是 0 错了
    var right_count:String? ="",//本题做对的人数
    var wrong_count:String? ="",//本题做错的人数
    var user_right_count:String? ="",//用户本题答对的次数
    var user_wrong_count:String? ="",//用户本题答错的次数
    var collect_count:String? ="",//用户本题收藏次数
    var comment_count:String? ="",//本题评论数
    var count_num: String? ="",// 用户刷题数
    var is_coll: String? ="",// 是否是收藏  0 否  1 是
    var is_note: String? ="",// 是否有笔记   0 否  1 是
    var topic_no: String? ="",// 题号
    var point_analysis: String? ="",//死记硬背内容
    var point_restore: String? ="",//分析解读内容
    var items: List<DailyPracticeQuestionOptionItem>? =ArrayList(),
    var right_answer:String? ="",//正确结果集
) : Serializable,MultiItemEntity {
    // Every instance reports item type 2, regardless of its field values. A multi-type adapter
    // that shows these beans needs a layout registered for type 2. Changing this number would make
    // that mapping miss.
    override fun getItemType(): Int {
        return 2
    }
}
