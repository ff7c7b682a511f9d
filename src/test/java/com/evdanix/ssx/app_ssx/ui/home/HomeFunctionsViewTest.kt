/*
 * Drives HomeFunctionsView inside a real MainActivity. It checks the item order per build type,
 * the icons and state badges, and how updateFunctions drops, restores and swaps items. It also
 * checks where each click leads: LiveEvent and PageEvent are recorded as strings through EventBus,
 * calls are seen as log lines under their tags, and started activities come from the shadow
 * application.
 */
package com.evdanix.ssx.app_ssx.ui.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.adapters.home.IconView
import com.evdanix.ssx.app_ssx.installWeChat
import com.evdanix.ssx.app_ssx.ui.MainActivity
import com.evdanix.ssx.app_ssx.ui.SpecialAreaActivity
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.MainListHelper
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean
import com.evdanix.ssx.lib_common.ssx.event.LiveEvent
import com.evdanix.ssx.lib_common.ssx.event.PageEvent
import com.tencent.mm.WeChatProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeFunctionsViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = ArrayList<Any>()

    @Subscribe
    fun onLive(event: LiveEvent) {
        events.add("live")
    }

    @Subscribe
    fun onPage(event: PageEvent) {
        events.add("page ${event.page} ${event.tab}")
    }

    @Before
    fun setUp() {
        // Registering lets the @Subscribe methods receive posts on the default bus; tearDown
        // unregisters so the bus lets go of this instance after each test.
        EventBus.getDefault().register(this)
        installWeChat()
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun grid(buildType: Int = 1): HomeFunctionsView {
        // The build type is set before the activity is built, since the item order follows it
        // then; 1 gives the default order.
        BuildManager.getInstance().setBuildType(buildType)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById(R.id.ssx_home_functions)
    }

    private fun items(grid: HomeFunctionsView): List<View> {
        // Idling the main looper runs pending adapter and layout work, so the children read are
        // the current items.
        ShadowLooper.idleMainLooper()
        val recycler = grid.findViewById<RecyclerView>(R.id.ssx_rv_home_functions)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun titles(grid: HomeFunctionsView) =
        items(grid).map { it.findViewById<IconView>(R.id.ssx_tv_home_functions_item).text.toString() }

    private fun click(grid: HomeFunctionsView, title: String) {
        items(grid).single { it.findViewById<IconView>(R.id.ssx_tv_home_functions_item).text == title }.performClick()
        // Idling after the click runs work the click posted without delay; delayed posts need
        // extra looper time, as clicksHandTheUserOn shows.
        ShadowLooper.idleMainLooper()
    }

    /**
     * createdFromResId gives the resource a drawable was loaded from, so icons compare as
     * R.drawable ids.
     */
    private fun drawableId(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    private fun bean(states: Int = 0, forum: Boolean = true, special: Boolean = false, mock: Int = 0, limit: Int = 0, estimate: Int = 0) =
        FunCenterBean().apply {
            liveCourseEntrance = FunCenterBean.LiveCourseEntrance().apply { this.states = states }
            isHasForum = forum
            isOpenedSpecial = special
            mockConfig = FunCenterBean.MockConfig().apply { this.mock = mock; mockLimit = limit; this.estimate = estimate }
        }

    private fun login(userId: Int) {
        // Writes user_id where PrefUtils.getUserId reads it, so an id above 0 counts as logged in.
        app.getSharedPreferences("user", 0).edit().putInt("user_id", userId).commit()
    }

    @Test
    fun showsEightItemsInBuildTypeOrderWithIconsAndStates() {
        val grid = grid()
        assertEquals(listOf("公开课", "视频课", "题库", "论坛", "专题课", "模拟考", "估分", "商城"), titles(grid))
        val icons = listOf(R.drawable.ssx_fun_live, R.drawable.ssx_fun_video, R.drawable.ssx_fun_qbank, R.drawable.ssx_fun_forum,
            R.drawable.ssx_fun_special, R.drawable.ssx_fun_mock, R.drawable.ssx_fun_approval, R.drawable.ssx_ic_home_nav_fun_mall)
        // compoundDrawables[1] is the top slot, where IconView.setIcon puts the icon.
        assertEquals(icons, items(grid).map { drawableId(it.findViewById<IconView>(R.id.ssx_tv_home_functions_item).compoundDrawables[1]) })
        // Four columns put the eight items in two rows.
        assertEquals(4, (grid.findViewById<RecyclerView>(R.id.ssx_rv_home_functions).layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)

        grid.updateFunctions(bean(states = 1))
        val states = items(grid).map { it.findViewById<ImageView>(R.id.ssx_home_fun_iv_state) }
        // With states 1 only the first two items show a badge: living for 公开课 and free for 视频课.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE) + List(6) { View.GONE }, states.map { it.visibility })
        assertEquals(R.drawable.ssx_home_fun_ic_live_living, drawableId(states[0].drawable))
        assertEquals(R.drawable.ssx_free_ic, drawableId(states[1].drawable))
        grid.updateFunctions(bean(states = 0))
        assertEquals(R.drawable.ssx_home_fun_ic_live_hot, drawableId(items(grid)[0].findViewById<ImageView>(R.id.ssx_home_fun_iv_state).drawable))

        for (buildType in listOf(35, 49)) {
            // Build types 35 and 49 add 背单词 and drop 估分, still eight items.
            assertEquals(listOf("公开课", "视频课", "背单词", "题库", "专题课", "模拟考", "论坛", "商城"), titles(grid(buildType)))
        }
    }

    @Test
    fun updateFunctionsDropsOrReaddsTheForumAndSwapsTheMallForTheSpecialArea() {
        val grid = grid()
        grid.updateFunctions(bean(forum = false))
        // forum false removes 论坛 and true restores it in place; special true twice still gives a
        // single 专区 in place of 商城.
        assertEquals(listOf("公开课", "视频课", "题库", "专题课", "模拟考", "估分", "商城"), titles(grid))
        grid.updateFunctions(bean(forum = true))
        assertEquals(listOf("公开课", "视频课", "题库", "论坛", "专题课", "模拟考", "估分", "商城"), titles(grid))
        grid.updateFunctions(bean(special = true))
        grid.updateFunctions(bean(special = true))
        assertEquals(listOf("公开课", "视频课", "题库", "论坛", "专题课", "模拟考", "估分", "专区"), titles(grid))
    }

    @Test
    fun clicksHandTheUserOn() {
        val grid = grid()
        grid.updateFunctions(bean(states = 1, special = true))
        click(grid, "公开课")
        // With a live class, 公开课 posts LiveEvent at once and PageEvent(1, 1) only after 200 ms of
        // looper time.
        assertEquals(listOf("live"), events)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(listOf("live", "page 1 1"), events)
        click(grid, "专题课")
        assertEquals("page 1 2", events.last())

        for ((title, screen) in listOf("视频课" to VideoListActivity::class, "论坛" to ForumHomeActivity::class, "专区" to SpecialAreaActivity::class)) {
            click(grid, title)
            assertEquals(screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        click(grid, "题库")
        assertEquals("toHomePage", ShadowLog.getLogsForTag("QbankTransferHelper").single().msg)

        click(grid, "模拟考")
        // With no user id stored, 模拟考 opens the register action with this scene and makes no
        // MockManager call.
        val register = shadowOf(app).nextStartedActivity
        assertEquals(MainListHelper.ACTION_REGISTER, register.action)
        assertEquals("r_syzcwz_homeregister", register.getStringExtra("scene"))
        assertNull(ShadowLog.getLogsForTag("MockManager").firstOrNull())
    }

    @Test
    fun mockItemsFollowTheMockConfig() {
        login(7)
        val grid = grid()
        val configs = listOf(bean(mock = 1, estimate = 1) to "startMock", bean(mock = 1, estimate = 1, limit = 1) to "startMockWithLimit",
            bean(limit = 0) to "startPractice")
        for ((config, call) in configs) {
            grid.updateFunctions(config)
            click(grid, "模拟考")
            click(grid, "估分")
            // Each config logs the call once per click: 模拟考 adds 0 and 估分 adds 1, each followed by
            // user id 7.
            assertEquals(listOf("$call 0 7", "$call 1 7"), ShadowLog.getLogsForTag("MockManager").takeLast(2).map { it.msg })
        }
        click(grid, "商城")
        // 商城 opens the mall page with user id 7 appended, as MainListHelper.jumpWebPage builds it.
        assertEquals("https://mall.example.com/?userId=7", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun vocabularyOpensTheMiniProgramTypeOfTheBuildType() {
        for ((buildType, type) in listOf(35 to 14, 49 to 10)) {
            click(grid(buildType), "背单词")
            val launch = WeChatProvider.LAUNCHES.last()
            // Build type 35 opens classify type 14 and 49 opens type 10, in the same name and path
            // form that GuideNavigator uses.
            assertEquals(listOf("gh_38d220f69cb5", "pages/index/classify?type=$type"), listOf(launch[1], launch[2]))
        }
    }
}
