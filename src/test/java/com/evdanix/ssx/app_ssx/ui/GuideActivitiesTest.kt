/*
 * Checks when MainActivity's guides open and what they do. The bang guide opens only for a fixed
 * set of LoginConstants.appType values. The learning planner guide opens for type 15 with a stored
 * poster, and its skip button follows an online config flag. Clicks open mini programs, and the
 * generated Glide module sets up a disk cache.
 */
package com.evdanix.ssx.app_ssx.ui

import android.app.Activity
import android.content.Context
import android.view.View
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.installWeChat
import com.evdanix.ssx.lib_common.AppConfig
import com.tencent.mm.WeChatProvider
import duia.duiaapp.login.core.constants.LoginConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GuideActivitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        installWeChat()
    }

    private fun store(prefs: String, key: String, value: String) {
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, value).commit()
    }

    /**
     * Looks a field up by name in the object's class and then each superclass; the most derived
     * declaration wins, and a name found nowhere makes firstNotNullOf throw.
     */
    private fun field(owner: Any, name: String): Any? =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { type ->
            type.declaredFields.firstOrNull { it.name == name }
        }.apply { isAccessible = true }.get(owner)

    @Test
    fun startOpensTheGridAndTheBangGuideForTheSettingsAppType() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ssx_home_functions).visibility)
        // Only the bang guide starts; the second nextStartedActivity being null shows the learning
        // planner guide did not open.
        assertEquals(BangGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bangGuideOpensForListedAppTypesOnlyAndItsPageNavigates() {
        val listed = listOf(2, 3, 8, 13, 16, 17, 44)
        for (appType in 0..50) {
            LoginConstants.appType = appType
            BangGuideActivity.start(activity)
            // nextStartedActivity removes what it returns, so each pass sees only its own start;
            // of types 0 to 50, exactly the listed ones open the guide.
            assertEquals("app type $appType", appType in listed, shadowOf(app).nextStartedActivity != null)
        }

        LoginConstants.appType = 2
        val bang = Robolectric.buildActivity(BangGuideActivity::class.java).setup().get()
        bang.findViewById<View>(R.id.fl_page).performClick()
        // slice(1..2) picks the mini program name and path from the recorded launch; type 2 opens
        // classify type 7 in GuideNavigator's path form, then the guide finishes.
        assertEquals(listOf("gh_38d220f69cb5", "pages/index/classify?type=7"), WeChatProvider.LAUNCHES.single().slice(1..2))
        assertTrue(bang.isFinishing)

        LoginConstants.appType = 15
        val other = Robolectric.buildActivity(BangGuideActivity::class.java).setup().get()
        other.findViewById<View>(R.id.fl_page).performClick()
        // For type 15 the page click does nothing, and only skip closes the guide.
        assertFalse(other.isFinishing)
        other.findViewById<View>(R.id.tv_skip).performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun learningPlannerGuideOpensForAppType15WithAStoredPoster() {
        LoginConstants.appType = 15
        LearningPlannerGuideActivity.start(activity)
        // With no poster stored nothing opens, even for type 15; once one is stored, type 2 still
        // opens nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        store("posters", "0_4", "https://img.example.com/planner.png")
        LoginConstants.appType = 2
        LearningPlannerGuideActivity.start(activity)
        assertNull(shadowOf(app).nextStartedActivity)
        LoginConstants.appType = 15
        LearningPlannerGuideActivity.start(activity)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LearningPlannerGuideActivity::class.java.name, intent.component!!.className)
        assertEquals("https://img.example.com/planner.png", intent.getStringExtra("poster_image_url"))
    }

    @Test
    fun learningPlannerSkipFollowsTheOnlineConfigAndTheImageOpensWeChat() {
        // Preferences persist within the test, so the null case must run first while the key is
        // absent; "false" and then "true" overwrite it.
        for ((config, visibility) in listOf(null to View.GONE, "false" to View.GONE, "true" to View.VISIBLE)) {
            config?.let { store("online_config", "Pop_up0_next_button", it) }
            val guide = Robolectric.buildActivity(LearningPlannerGuideActivity::class.java).setup().get()
            assertEquals(visibility, guide.findViewById<View>(R.id.tv_skip).visibility)
        }

        store("user", "mobile", "13800000000")
        val guide = Robolectric.buildActivity(LearningPlannerGuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.iv_ad).performClick()
        val launch = WeChatProvider.LAUNCHES.single()
        // From index 1 the launch records the name, an empty path, type 2, and as extData the
        // mobile stored where SsxHelper.getUserInfo reads it.
        assertEquals(listOf("gh_0000000000aa", "", "2", "13800000000"), launch.slice(1..4))
        assertTrue(guide.isFinishing)

        AppConfig.getInstance().init(app, "release")
        Robolectric.buildActivity(LearningPlannerGuideActivity::class.java).setup().get().findViewById<View>(R.id.iv_ad).performClick()
        // Re-initialising AppConfig as release changes the recorded type to 0.
        assertEquals("0", WeChatProvider.LAUNCHES.last()[3])
    }

    @Test
    fun glideModuleKeeps80MbDiskCacheInTheExternalCacheDir() {
        val module = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl").getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app) as AppGlideModule
        val builder = GlideBuilder()
        module.applyOptions(app, builder)
        val cache = (field(builder, "diskCacheFactory") as com.bumptech.glide.load.engine.cache.DiskCache.Factory).build()!!
        assertEquals(File(app.externalCacheDir, "glide"), field(cache, "directory"))
        // 80 × 1024 × 1024 = 83,886,080 bytes; both values come from private fields read by name,
        // so the test depends on those Glide field names.
        assertEquals(80L * 1024 * 1024, field(cache, "maxSize"))
    }
}
