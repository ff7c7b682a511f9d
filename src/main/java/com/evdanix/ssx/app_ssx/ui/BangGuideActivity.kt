/*
 * Full-screen guide screen that is only used for app types 2, 3, 8, 13, 44, 16 and 17. The
 * launcher's start method checks LoginConstants.appType before opening it. Tapping the page checks
 * the same list, navigates with GuideNavigator to target 7 and then closes the screen, while the
 * skip text simply closes it.
 */
package com.evdanix.ssx.app_ssx.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.guide.GuideNavigator
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import duia.duiaapp.login.core.constants.LoginConstants

class BangGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ssx_actiivty_bang
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.fl_page).setOnClickListener {
            val appType = LoginConstants.appType
            // This repeats the list checked in start; if appType is not in it when the page is
            // tapped, the tap does nothing and the screen stays open.
            if (appType == 2 || appType == 3 || appType == 8 || appType == 13 || appType == 44 || appType == 16 || appType == 17) {
                GuideNavigator.navigate(this, 7)
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            finish()
        }

    }

    companion object BangGuideLauncher {
        fun start(context: Context) {
            val appType = LoginConstants.appType
            if (appType == 2 || appType == 3 || appType == 8 || appType == 13 || appType == 44 || appType == 16 || appType == 17) {
                context.startActivity(Intent(context, BangGuideActivity::class.java))
            }
        }
    }
}
