/*
 * Shows the home layout through BaseActivity. initViews then asks the bang guide and the learning
 * planner guide to start, in that order; each start call decides from app settings whether an
 * activity actually opens.
 */
package com.evdanix.ssx.app_ssx.ui

import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.lib_common.ui.base.BaseActivity

class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ssx_activity_main
    }

    override fun initViews() {
        super.initViews()
        BangGuideActivity.start(this)
        LearningPlannerGuideActivity.start(this)
    }
}
