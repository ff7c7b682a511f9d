/*
 * A RecyclerView adapter shows a grid of home-page function entries, each with an icon, a title
 * and an optional status badge, and sends each tap to a screen, an EventBus event, a mock-exam
 * flow or a mini program, chosen by the item's numeric type. The item list is fixed when the
 * adapter is built, while a FunCenterBean config arrives later through setData. That config is
 * shared by every row. It is read when a row is bound, both to pick the live badge image and to
 * decide which mock or estimate flow a tap starts.
 */
package com.evdanix.ssx.app_ssx.adapters.home

import android.animation.AnimatorInflater
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity
import com.evdanix.mock.MockManager
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.ssx.app_ssx.R
import com.evdanix.ssx.app_ssx.ui.SpecialAreaActivity
import com.evdanix.ssx.app_ssx.ui.user.FunctionItem
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity
import com.evdanix.ssx.lib_common.BuildManager
import com.evdanix.ssx.lib_common.ssx.MainListHelper
import com.evdanix.ssx.lib_common.ssx.event.LiveEvent
import com.evdanix.ssx.lib_common.ssx.event.PageEvent
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean
import com.evdanix.ssx.lib_common.utils.PrefUtils
import com.evdanix.ssx.lib_common.wxapi.WxHelper
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus

/**
 * Items are read by index from the given ArrayList, so changes made to that list outside the
 * adapter show only after a notify call.
 */
class HomeFunctionAdapter(private val list: ArrayList<FunctionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setData is called. While it is null, the live badge image is not chosen,
     * and taps on types 106 and 107 by a logged-in user do nothing.
     */
    private var funCenterBean: FunCenterBean? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout and holder type, so getItemViewType is left at its
        // default.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.ssx_home_functions_item, null)
        return HomeFunctionsHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeFunctionsHolder) {
            // Each row gets the shared config as it stands at bind time. The position argument is
            // passed through unchanged.
            holder.bind(list[position], position, funCenterBean)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 首页功能条目视图持有器
     */
    class HomeFunctionsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the entry's icon and title text together in one view.
         */
        private val tvIcon: IconView = itemView.findViewById(R.id.ssx_tv_home_functions_item)
        /**
         * Badge image in the corner of the entry. It is shown only for types 101 and 102.
         */
        private val ivState: ImageView = itemView.findViewById(R.id.ssx_home_fun_iv_state)
        /**
         * Sets the icon, title and badge first, then replaces the click listener. A recycled
         * holder therefore never keeps the badge state or click action of an earlier item.
         */
        fun bind(bean: FunctionItem, position: Int, data: FunCenterBean?) {
            tvIcon.setIcon(bean.icon)
            tvIcon.setText(bean.title)
            when (bean.type) {
                101 -> {
                    ivState.visibility = View.VISIBLE
                    // The animator is loaded and started again on every bind, so the badge of a
                    // 101 entry shakes and zooms each time the row is rebound.
                    val loadAnimator = AnimatorInflater.loadAnimator(
                            itemView.context,
                            R.animator.ani_ssx_home_living_shaking_zoom
                    )
                    loadAnimator.setTarget(ivState)
                    loadAnimator.start()

                    // Without config, only the visibility and animation are set, and no image
                    // resource is picked here.
                    if (data != null) {
                        // A states value of 1 shows the living image. Any other value, or a
                        // missing entrance, shows the hot image, so states 0 gives the hot badge.
                        if (data.liveCourseEntrance != null && data.liveCourseEntrance.states == 1) {
                            ivState.setImageResource(R.drawable.ssx_home_fun_ic_live_living)
                        } else {
                            ivState.setImageResource(R.drawable.ssx_home_fun_ic_live_hot)
                        }
                    }
                }
                102 -> {
                    ivState.visibility = View.VISIBLE
                    ivState.setImageResource(R.drawable.ssx_free_ic)
                }
                else -> {
                    // GONE rather than INVISIBLE, so the badge takes up no space for other types.
                    ivState.visibility = View.GONE
                }
            }
            // The lambda captures bean and data from this bind. Because setData triggers a rebind,
            // a tap after new config arrives uses the newest config.
            MainListHelper.setClickListener(itemView, View.OnClickListener {
                when (bean.type) {

                    //通过事件切换页面
                    101 -> {
                        // LiveEvent is posted only while live is on. The page-switch event below
                        // is posted either way.
                        if (data != null && data.liveCourseEntrance != null && data.liveCourseEntrance.states == 1) {
                            EventBus.getDefault().post(LiveEvent())
                        }
                        // The 200 ms delay means any LiveEvent is delivered before PageEvent(1, 1)
                        // switches the page.
                        itemView.postDelayed({
                            EventBus.getDefault().post(PageEvent(1, 1))
                        }, 200)
                    }
                    //跳转回放列表
                    102 -> {
                        itemView.context.startActivity(Intent(itemView.context, VideoListActivity::class.java))
                    }
                    //跳转题库首页
                    103 -> {
                        MobclickAgent.onEvent(itemView.context, "sytiku")
                       QbankTransferHelper.toHomePage()
                    }
                    //跳转论坛
                    104 -> {
                        MobclickAgent.onEvent(itemView.context, "syluntan")
                        itemView.context.startActivity(Intent(itemView.context,ForumHomeActivity::class.java))
                    }
                    //通过事件切换页面
                    105 -> {
                        // Unlike 101, this switches the page at once, with the second value 2 and
                        // no live check.
                        EventBus.getDefault().post(PageEvent(1, 2))
                    }

                    //跳转模考
                    106 -> {
                        //未登录拦截
                        if (!MainListHelper.isLoggedIn()) {
                            // Users who are not logged in are sent to registration, tagged with
                            // the home_page source and its event key. No mock flow starts.
                            MainListHelper.jumpRegister(
                                    itemView.context,
                                    PrefUtils.getUserId(itemView.context),
                                    "home_page",
                                    "r_syzcwz_homeregister"
                            )
                        } else {
                            // With no config loaded, the tap does nothing.
                            if (data != null && data.getMockConfig() != null) {
                                // getMock() of 1 starts a mock exam, where a mockLimit of 0 calls
                                // startMock and any other value calls startMockWithLimit. Any
                                // other getMock() value opens practice instead. The second
                                // argument 0 separates this entry from 107.
                                if (data.getMockConfig().getMock() == 1) {
                                    if (data.getMockConfig().getMockLimit() == 0) {
                                        MockManager.getInstance().startMock(
                                                itemView.context,
                                                0,
                                                PrefUtils.getUserId(itemView.context)
                                        )
                                    } else {
                                        MockManager.getInstance().startMockWithLimit(
                                                itemView.context,
                                                0,
                                                PrefUtils.getUserId(itemView.context)
                                        )
                                    }
                                } else {
                                    MockManager.getInstance().startPractice(
                                            itemView.context,
                                            0,
                                            PrefUtils.getUserId(itemView.context)
                                    )
                                }
                            }
                        }
                    }

                    //跳转自测
                    107 -> {
                        //未登录拦截
                        if (!MainListHelper.isLoggedIn()) {
                            MainListHelper.jumpRegister(
                                    itemView.context,
                                    PrefUtils.getUserId(itemView.context),
                                    "home_page",
                                    "r_syzcwz_homeregister"
                            )
                        } else {
                            if (data != null && data.getMockConfig() != null) {
                                // Same decision tree as 106, but gated on getEstimate() and
                                // passing 1 as the second argument. For example, estimate 1 with
                                // mockLimit 2 calls startMockWithLimit(context, 1, userId).
                                if (data.getMockConfig().getEstimate() == 1) {
                                    if (data.getMockConfig().getMockLimit() == 0) {
                                        MockManager.getInstance().startMock(
                                                itemView.context,
                                                1,
                                                PrefUtils.getUserId(itemView.context)
                                        )
                                    } else {
                                        MockManager.getInstance().startMockWithLimit(
                                                itemView.context,
                                                1,
                                                PrefUtils.getUserId(itemView.context)
                                        )
                                    }
                                } else {
                                    MockManager.getInstance().startPractice(
                                            itemView.context,
                                            1,
                                            PrefUtils.getUserId(itemView.context)
                                    )
                                }
                            }
                        }
                    }

                    108 -> {
                        // The user id is converted to a String before it is passed.
                        MainListHelper.jumpWebPage(itemView.context, PrefUtils.getUserId(itemView.context).toString())
                    }

                    //打开小程序，type 随构建类型而定
                    109 -> {
                        // type stays 0 for any build type other than 35 or 49. For example, build
                        // type 35 sets it to 14, giving the path pages/index/classify?type=14.
                        var type = 0
                        if (BuildManager.getInstance().buildType() == 35){
                            type = 14
                        }else if (BuildManager.getInstance().buildType() == 49){
                            type = 10
                        }
                        WxHelper.launchMiniProgram(itemView.context, "gh_38d220f69cb5", "pages/index/classify?type=${type}")
                    }
                    //跳转专属课程专区
                    110 -> {
                        // Starts the activity from the item view's context with no extras.
                        itemView.context.startActivity(Intent(itemView.context, SpecialAreaActivity::class.java))
                    }
                    else -> {
                    }

                }
            })


        }
    }

    /**
     * Only the shared config is replaced, not the item list. notifyDataSetChanged rebinds every
     * row, so the badges and click listeners pick up the new config.
     */
    fun setData(data: FunCenterBean) {
        funCenterBean = data

        notifyDataSetChanged()
    }

}
