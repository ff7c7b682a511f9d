/*
 * Shows a poster image that opens the WeChat add-friend mini program when tapped, and records an
 * analytics event for the page view and for each tap. The launcher's start method runs only for
 * app type 15: it asks PosterManager for a poster and starts this activity with the image URL in
 * the poster_image_url extra. Because of this, the activity opens only after a URL is delivered.
 * initViews reads that extra and loads the image. It shows the skip button only when the online
 * config value Pop_up0_next_button is exactly "true".
 */
package com.evdanix.ssx.app_ssx.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.posters.manager.PosterManager
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.guide.WechatHelper
import com.evdanix.ssx.lib_common.AppConfig
import com.evdanix.ssx.lib_common.GlideApp
import com.evdanix.ssx.lib_common.ui.base.BaseActivity
import com.evdanix.ssx.lib_common.utils.UrlUtils
import com.evdanix.video.utils.StringUtils
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.constants.LoginConstants
import io.reactivex.functions.Consumer

class LearningPlannerGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ssx_activity_learning_planner
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        MobclickAgent.onEvent(this, "Pop_up0_pv")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val value = OnlineConfigAgent.getInstance().getConfigParams(
            AppConfig.getInstance().getApplication(),"Pop_up0_next_button"
        )
        // A missing or empty config value is treated as "false", so the skip button stays hidden
        // unless the value is set.
        val value1 = if (!StringUtils.isNotEmpty(value)) "false" else value
        if (value1 == "true") {
            findViewById<TextView>(R.id.tv_skip).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_skip).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            MobclickAgent.onEvent(this, "Pop_up0_next_button")
            finish()
        }
        val url = intent.extras?.getString("poster_image_url")
        // Both the memory cache and the disk cache are skipped, so every time the activity opens
        // it fetches the image again.
        GlideApp.with(this).load(UrlUtils.getImageUrl(url)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.iv_ad))
        findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            MobclickAgent.onEvent(this, "Pop_up0_page")
            // The activity finishes right after WeChat is launched, so going back does not show
            // this guide again.
            WechatHelper.launchWechatAddFriend(this)
            finish()
        }
    }

    companion object LearningPlannerGuideLauncher {
        fun start(context: Context) {
            val appType = LoginConstants.appType
            if (appType == 15) {
                PosterManager.getPoster(
                    context, "0", 4,
                    Consumer<String> { imageUrl ->
                        context.startActivity(
                            Intent(context, LearningPlannerGuideActivity::class.java)
                                .putExtra("poster_image_url", imageUrl)
                        )
                    },
                    // Failures to load the poster are ignored
                    Consumer<Throwable> { }
                )
            }
        }
    }
}
