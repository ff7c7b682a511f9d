/*
 * Appends the type unchanged to the classify path, so type 7 opens pages/index/classify?type=7, in
 * the released mini program through WxHelper.
 */
package com.evdanix.ssx.app_ssx.guide

import android.content.Context
import com.evdanix.ssx.lib_common.wxapi.WxHelper

object GuideNavigator {
    /**
     * Opens the mini program's classify page of the given type.
     */
    fun navigate(context: Context, type: Int) {
        WxHelper.launchMiniProgram(context, "gh_38d220f69cb5", "pages/index/classify?type=$type")
    }
}
