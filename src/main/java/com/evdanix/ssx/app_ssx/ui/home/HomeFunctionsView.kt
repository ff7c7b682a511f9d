/*
 * Shows the home screen's function shortcuts as a four-column grid in a RecyclerView. Each
 * constructor inflates the layout, fills the functions list with eight default entries, reorders
 * it for build types 35 and 49, and hands the list to a HomeFunctionAdapter. Later,
 * updateFunctions edits that same list from a FunCenterBean, adding or removing the forum, mall
 * and special-area entries, then passes the bean to the adapter. SpacingDecoration adds a top gap
 * to every row after the first.
 */
package com.evdanix.ssx.app_ssx.ui.home

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.adapters.home.HomeFunctionAdapter
import com.evdanix.ssx.app_ssx.ui.user.FunctionItem
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean
import com.evdanix.ssx.lib_common.utils.DensityUtils

class HomeFunctionsView: ConstraintLayout {
    /**
     * Filled in the constructor and changed afterwards only by updateFunctions; the adapter is
     * constructed with this same list instance.
     */
    private val functions = ArrayList<FunctionItem>()

    /**
     * Assigned in every constructor, so updateFunctions can use it once the view is built.
     */
    private lateinit var adapter: HomeFunctionAdapter
    /**
     * All three constructors run the same body, so a change to the default entries or to the
     * build-type reordering has to be repeated in each of them.
     */
    constructor(context: Context): super(context){
        inflate(context, R.layout.ssx_layout_home_functions, this)
        // The span count of 4 must stay in step with the position threshold in SpacingDecoration.
        val layoutManager = GridLayoutManager(context,4)
        functions.add(FunctionItem(101, "公开课", R.drawable.ssx_fun_live))
        functions.add(FunctionItem(102, "视频课", R.drawable.ssx_fun_video))
        functions.add(FunctionItem(103,"题库", R.drawable.ssx_fun_qbank))
        functions.add(FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        functions.add(FunctionItem(105, "专题课", R.drawable.ssx_fun_special))
        functions.add(FunctionItem(106, "模拟考", R.drawable.ssx_fun_mock))
        functions.add(FunctionItem(107, "估分", R.drawable.ssx_fun_approval))
        functions.add(FunctionItem(108, "商城", R.drawable.ssx_ic_home_nav_fun_mall))
        // Build types 35 and 49 show a vocabulary entry and move the forum further back
        if (BuildManager.getInstance().buildType() == 35 || BuildManager.getInstance().buildType() == 49) {
            // Trace: removing index 3 drops the forum and leaves 101,102,103,105,106,107,108;
            // index 5 is then 107, so that entry is dropped as well.
            functions.removeAt(3)
            functions.removeAt(5)
            // After both inserts the order is 101,102,109,103,105,106,104,108, which is still
            // eight items filling two rows.
            functions.add(2, FunctionItem(109, "背单词", R.drawable.ssx_fun_letter))
            functions.add(6, FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        }
        findViewById<RecyclerView>(R.id.ssx_rv_home_functions).run {
            this.layoutManager = layoutManager
            this@HomeFunctionsView.adapter = HomeFunctionAdapter(functions)
            // getItemOffsets reads parent.layoutManager, which is assigned just above, before this
            // decoration is added.
            addItemDecoration(SpacingDecoration())
            this.adapter = this@HomeFunctionsView.adapter
        }
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        inflate(context, R.layout.ssx_layout_home_functions, this)
        val layoutManager = GridLayoutManager(context,4)
        functions.add(FunctionItem(101, "公开课", R.drawable.ssx_fun_live))
        functions.add(FunctionItem(102, "视频课", R.drawable.ssx_fun_video))
        functions.add(FunctionItem(103,"题库", R.drawable.ssx_fun_qbank))
        functions.add(FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        functions.add(FunctionItem(105, "专题课", R.drawable.ssx_fun_special))
        functions.add(FunctionItem(106, "模拟考", R.drawable.ssx_fun_mock))
        functions.add(FunctionItem(107, "估分", R.drawable.ssx_fun_approval))
        functions.add(FunctionItem(108, "商城", R.drawable.ssx_ic_home_nav_fun_mall))
        // Build types 35 and 49 show a vocabulary entry and move the forum further back
        if (BuildManager.getInstance().buildType() == 35 || BuildManager.getInstance().buildType() == 49) {
            functions.removeAt(3)
            functions.removeAt(5)
            functions.add(2, FunctionItem(109, "背单词", R.drawable.ssx_fun_letter))
            functions.add(6, FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        }
        findViewById<RecyclerView>(R.id.ssx_rv_home_functions).run {
            this.layoutManager = layoutManager
            this@HomeFunctionsView.adapter = HomeFunctionAdapter(functions)
            addItemDecoration(SpacingDecoration())
            this.adapter = this@HomeFunctionsView.adapter
        }
    }
    constructor(context: Context, attrs: AttributeSet?,  defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.ssx_layout_home_functions, this)
        val layoutManager = GridLayoutManager(context,4)
        functions.add(FunctionItem(101, "公开课", R.drawable.ssx_fun_live))
        functions.add(FunctionItem(102, "视频课", R.drawable.ssx_fun_video))
        functions.add(FunctionItem(103,"题库", R.drawable.ssx_fun_qbank))
        functions.add(FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        functions.add(FunctionItem(105, "专题课", R.drawable.ssx_fun_special))
        functions.add(FunctionItem(106, "模拟考", R.drawable.ssx_fun_mock))
        functions.add(FunctionItem(107, "估分", R.drawable.ssx_fun_approval))
        functions.add(FunctionItem(108, "商城", R.drawable.ssx_ic_home_nav_fun_mall))
        // Build types 35 and 49 show a vocabulary entry and move the forum further back
        if (BuildManager.getInstance().buildType() == 35 || BuildManager.getInstance().buildType() == 49) {
            functions.removeAt(3)
            functions.removeAt(5)
            functions.add(2, FunctionItem(109, "背单词", R.drawable.ssx_fun_letter))
            functions.add(6, FunctionItem(104, "论坛", R.drawable.ssx_fun_forum))
        }
        findViewById<RecyclerView>(R.id.ssx_rv_home_functions).run {
            this.layoutManager = layoutManager
            this@HomeFunctionsView.adapter = HomeFunctionAdapter(functions)
            addItemDecoration(SpacingDecoration())
            this.adapter = this@HomeFunctionsView.adapter
        }
    }



    /**
     * Without a forum the entry is removed; otherwise it is inserted at index 3 if missing, so for
     * build types 35 and 49 a re-added forum lands at index 3 rather than 6. remove and contains
     * compare against a newly built item, so they match an existing entry only if FunctionItem
     * equality is by value.
     */
    fun updateFunctions(data: FunCenterBean) {
        val forum = FunctionItem(104, "论坛", R.drawable.ssx_fun_forum)
        if (!data.isHasForum) {
            functions.remove(forum)
        } else if (!functions.contains(forum)) {
            functions.add(3, forum)
        }
        // An opened special area replaces the mall: 108 is removed and 110 is appended at the end,
        // with contains preventing a second copy on repeated calls. A later call with this flag
        // false leaves both entries as they are.
        if (data.isOpenedSpecial) {
            functions.remove(FunctionItem(108, "商城", R.drawable.ssx_ic_home_nav_fun_mall))
            val specialItem = FunctionItem(
                110,
                "专区",
                R.drawable.ssx_ic_home_nav_fun_vip
            )
            if (!functions.contains(specialItem)) {
                functions.add(specialItem)
            }
        }
        // The list has already been edited in place at this point; setData receives only the bean.
        adapter.setData(data)
    }

    /**
     * Adds vertical spacing only, because every side except the top is set to zero.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The !! depends on the layout manager being set before the decoration runs, which
            // each constructor does.
            val position = parent.layoutManager!!.getPosition(view)
            val gap = DensityUtils.dp2px(5F)
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
            // Positions 0 to 3 form the first row of the four-column grid and get no gap. Position
            // 4 onward, for example position 5 in the second row, gets 5dp converted to pixels.
            outRect.top = if (position >= 4) gap else 0
        }
    }
}
