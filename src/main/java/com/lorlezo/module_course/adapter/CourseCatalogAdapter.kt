/*
 * The shared base of the course catalogs. Subclasses map their lesson type onto six hooks, list
 * every lesson through allLessons and bind rows with bindChapter, addLessonRows and bindLesson.
 * Play state, live mode, edit mode and the selected ids live here. Each setter that changes them
 * refreshes the whole list, so every row, nested rows included, is drawn again from that state.
 * Selection is keyed by lesson id, not by position, so it survives chapters opening and closing.
 */
package com.lorlezo.module_course.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_course.R

/**
 * A course catalog of lessons of type L, flat or grouped in chapters (and parts) that open on a tap.
 * A lesson row shows its title, length and state: playing, locked, a free trial or the share watched.
 * In edit mode a tap selects a lesson instead of playing it.
 */
abstract class CourseCatalogAdapter<T, L>(layoutResId: Int, data: List<T>?) :
        BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * The row whose lesson id equals this is marked as playing and selected.
     */
    private var mPlayMediaId: String? = null
    private var mIsPlaying = false
    private var mIsLive = false
    private var mPlayType: String? = null
    private var mIsEdit = false
    /**
     * The selected lesson ids; an id counts once however many lessons share it. It is cleared when
     * edit mode ends.
     */
    private val mCheckedIds = LinkedHashSet<String>()
    /**
     * Arguments: the index in its container, the chapter index, the part index (-1 where that
     * level is absent) and the lesson.
     */
    private var mItemClickListener: ((Int, Int, Int, L) -> Unit)? = null
    private var mExpandListener: ((Int) -> Unit)? = null
    private var mCheckChangeListener: ((Int) -> Unit)? = null

    /**
     * Subclass hooks that read id, title, length and state from a lesson bean.
     */
    protected abstract fun lessonId(lesson: L): String?
    protected abstract fun lessonTitle(lesson: L): String?
    protected abstract fun lessonLength(lesson: L): String?
    protected abstract fun lessonLocked(lesson: L): Boolean
    protected abstract fun lessonFree(lesson: L): Boolean
    protected abstract fun lessonProgress(lesson: L): Int

    fun setIsLive(isLive: Boolean) {
        mIsLive = isLive
        notifyDataSetChanged()
    }

    fun getIsLive(): Boolean = mIsLive

    fun setPlayType(playType: String?) {
        // Stored only for getPlayType; rows do not read it, so no refresh follows.
        mPlayType = playType
    }

    fun getPlayType(): String? = mPlayType

    fun setPlayMediaId(mediaId: String) {
        mPlayMediaId = mediaId
        notifyDataSetChanged()
    }

    /**
     * Only switches the playing row's label between "播放中" and "上次播放".
     */
    fun videoPlayAnimationChange(isPlaying: Boolean) {
        mIsPlaying = isPlaying
        notifyDataSetChanged()
    }

    fun setItemVideoClickListener(listener: (Int, Int, Int, L) -> Unit) {
        mItemClickListener = listener
    }

    fun setExpandListener(listener: (Int) -> Unit) {
        mExpandListener = listener
    }

    fun setCheckChangeListener(listener: (Int) -> Unit) {
        mCheckChangeListener = listener
    }

    /**
     * Leaving edit mode drops the selection, so editing always starts with nothing selected.
     */
    fun setEditState(isEdit: Boolean) {
        mIsEdit = isEdit
        if (!isEdit) {
            mCheckedIds.clear()
        }
        notifyDataSetChanged()
    }

    /** Selects every lesson, or none when all are selected already. */
    fun setCheckAll() {
        // Lessons without an id are left out of the comparison.
        val all = allLessons().mapNotNull { lessonId(it) }
        // Example: with A and B selected in a catalog of A, B and C, C is added. If all three were
        // selected, the set is cleared. An empty catalog also clears, since containsAll of nothing
        // is true.
        if (mCheckedIds.containsAll(all)) {
            mCheckedIds.clear()
        } else {
            mCheckedIds.addAll(all)
        }
        mCheckChangeListener?.invoke(mCheckedIds.size)
        notifyDataSetChanged()
    }

    fun isSelectAll(): Boolean {
        val all = allLessons()
        // An empty catalog reports false here even though setCheckAll treats it as all selected. A
        // lesson with a null id can never be selected, so it keeps this false.
        return all.isNotEmpty() && all.all { mCheckedIds.contains(lessonId(it)) }
    }

    /**
     * The result follows the catalog order, not the selection order, and includes every lesson
     * whose id is selected.
     */
    fun getCheckedList(): ArrayList<L> = ArrayList(allLessons().filter { mCheckedIds.contains(lessonId(it)) })

    protected abstract fun allLessons(): List<L>

    protected fun notifyExpand(position: Int) {
        // Turns a data index back into an adapter position by adding the header count.
        mExpandListener?.invoke(position + headerLayoutCount)
    }

    /** Binds one lesson row; position, two and one place it in the catalog for the click listener. */
    protected fun bindLesson(row: View, lesson: L, position: Int, two: Int, one: Int) {
        val id = lessonId(lesson)
        row.findViewById<TextView>(R.id.tv_lesson_title).text = lessonTitle(lesson)
        row.findViewById<TextView>(R.id.tv_lesson_info).text = lessonLength(lesson) ?: ""
        val check = row.findViewById<TextView>(R.id.tv_lesson_check)
        check.visibility = if (mIsEdit) View.VISIBLE else View.GONE
        check.text = if (mCheckedIds.contains(id)) "☑" else "☐"
        // A lesson without an id is never shown as playing, even when no playing id is set.
        val playing = id != null && id == mPlayMediaId
        val state = row.findViewById<TextView>(R.id.tv_lesson_state)
        // The first matching case wins, so playing beats locked. Example: progress 100 shows
        // "已学完", progress 35 shows "已学35%", and progress 0 in live mode shows "回放".
        state.text = when {
            playing -> if (mIsPlaying) "播放中" else "上次播放"
            lessonLocked(lesson) -> "未解锁"
            lessonFree(lesson) -> "试看"
            lessonProgress(lesson) >= 100 -> "已学完"
            lessonProgress(lesson) > 0 -> "已学" + lessonProgress(lesson) + "%"
            mIsLive -> "回放"
            else -> ""
        }
        row.isSelected = playing
        row.setOnClickListener {
            if (mIsEdit) {
                // remove returns false when the id is absent, and the id is then added, so each
                // tap toggles it. A lesson without an id is never selected, yet the count is still
                // reported.
                if (id != null && !mCheckedIds.remove(id)) {
                    mCheckedIds.add(id)
                }
                mCheckChangeListener?.invoke(mCheckedIds.size)
                notifyDataSetChanged()
            } else {
                // Outside edit mode, a tap goes to the click listener, which receives this row's
                // place in the catalog.
                mItemClickListener?.invoke(position, two, one, lesson)
            }
        }
    }

    protected fun addLessonRows(container: LinearLayout, lessons: List<L>?, two: Int, one: Int) {
        // Clearing first keeps repeated binds from stacking duplicate rows.
        container.removeAllViews()
        lessons?.forEachIndexed { index, lesson ->
            val row = LayoutInflater.from(container.context).inflate(R.layout.item_course_catalog_lesson, container, false)
            bindLesson(row, lesson, index, two, one)
            container.addView(row)
        }
    }

    /** Binds a chapter row: its title, lesson count and, when open, what fill puts under it. */
    protected fun bindChapter(row: View, title: String?, count: Int, expanded: Boolean, onToggle: () -> Unit, fill: (LinearLayout) -> Unit) {
        row.findViewById<TextView>(R.id.tv_chapter_title).text = title
        row.findViewById<TextView>(R.id.tv_chapter_num).text = "${count}节"
        row.findViewById<TextView>(R.id.tv_chapter_arrow).text = if (expanded) "▲" else "▼"
        val children = row.findViewById<LinearLayout>(R.id.ll_children)
        // An open chapter runs fill on every bind, so its content always matches the current
        // state.
        if (expanded) {
            children.visibility = View.VISIBLE
            fill(children)
        } else {
            // A closed chapter drops its child views, so nothing stale remains when it is opened
            // again.
            children.removeAllViews()
            children.visibility = View.GONE
        }
        // Only the ll_chapter header toggles the chapter; taps inside ll_children reach the lesson
        // rows and nested chapter rows.
        row.findViewById<View>(R.id.ll_chapter).setOnClickListener { onToggle() }
    }
}
