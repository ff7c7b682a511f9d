/*
 * Opens a WeChat mini program with the signed-in user's mobile number. It passes type 0 in release
 * builds and type 2 in every other build type.
 */
package com.evdanix.ssx.app_ssx.guide

import android.content.Context
import android.util.Log
import com.evdanix.ssx.lib_common.AppConfig
import com.evdanix.ssx.lib_common.ssx.SsxHelper
import com.evdanix.ssx.lib_common.wxapi.WxMiniProgramHelper

object WechatHelper {
    @JvmStatic
    fun launchWechatAddFriend(context: Context) {
        var type = 0
        if (AppConfig.getInstance().getBuildType() != "release") {
            type = 2
        }
        val mobile = SsxHelper.getUserInfo().mobile
        Log.e("bang", "type:$type" + "$mobile")
        WxMiniProgramHelper.openMiniProgram(context, "", "$mobile", type);
    }
}
