/*
 * Prefetches today's public classes through an activity-scoped CourseNoticeViewModel, sends course
 * notices as local broadcasts, and records read notice ids. loadTodayClasses either refreshes the
 * view model it already holds for the same activity, or creates one, starts a fetch for the
 * current category and observes myClassList with a CourseNoticeObserver bound to the activity.
 * sendNotice packs the tab index, the content and the optional beans, the beans serialized as Gson
 * JSON, into a nested bundle and broadcasts it. saveNoticeId adds one id to a string set stored
 * per user and category.
 */
package com.android.duia.courses.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.viewmodel.CourseNoticeViewModel
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.config.CategoryInfo
import com.evdanix.config.UserInfo
import com.google.gson.GsonBuilder

class CourseNoticeManager {
    companion object {
        /**
         * This is held in the companion, so it is shared across activities. The latest activity
         * passed to loadTodayClasses owns it.
         */
        private lateinit var viewModel: CourseNoticeViewModel
        /**
         * @param tabIndex 哪个课程tab
         * @param content 更新内容
         * @param bean 公开课数据 可为空
         * @param classListBean AI巡课 可为空
         * */
        private fun sendNotice(activity: FragmentActivity, tabIndex: String, content: String, bean: PublicClassBean?, classListBean: ClassListBean?) {

            // Receivers must register with LocalBroadcastManager for COURSE_NOTICE_ACTION and read
            // their values from the bundle stored under COURSE_BUNDLE_NAME, not from the intent's
            // top-level extras.
            val intent = Intent("COURSE_NOTICE_ACTION")
            val bundle = Bundle()
            bundle.putString("COURSE_TAB_INDEX", tabIndex)
            bundle.putString("COURSE_NOTICE_CONTENT", content)
            // A null bean adds no key, so the receiver finds that JSON entry absent.
            bean?.run {
                val classBean = GsonBuilder().create().toJson(bean, PublicClassBean::class.java)
                bundle.putString("COURSE_NOTICE_PUBLIC_CLASS", classBean)
            }
            classListBean?.run {
                val aiClassBean = GsonBuilder().create().toJson(classListBean, ClassListBean::class.java)
                bundle.putString("COURSE_NOTICE_AI_CLASS", aiClassBean)
            }
            intent.putExtra("COURSE_BUNDLE_NAME", bundle)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
        /**
         * 加载课程更新的数据
         * */
        private fun initViewModel(activity: FragmentActivity) {
            // ViewModelProvider(activity) returns the instance scoped to that activity, which is
            // what the identity check in loadTodayClasses compares against.
            viewModel = ViewModelProvider(activity).get(CourseNoticeViewModel::class.java)
            viewModel.fetchTodayPublicClasses(CategoryInfo.getCategoryId(activity).toInt())//初始化查询当天的公开课
            // LiveData adds a new observer on every call, so running this twice for the same view
            // model would deliver each update twice; loadTodayClasses avoids that for a repeated
            // activity.
            viewModel.myClassList.observe(activity, CourseNoticeObserver(activity))
        }
        /**
         * 从其他Activity调用可以预先加载今天上课的公开课数据
         * */
        fun loadTodayClasses(activity: FragmentActivity) {
            // Later calls from the same activity only fetch again; another activity gets its own
            // view model and observer.
            if (::viewModel.isInitialized && viewModel === ViewModelProvider(activity).get(CourseNoticeViewModel::class.java)) {
                viewModel.fetchTodayPublicClasses(CategoryInfo.getCategoryId(activity).toInt())//初始化查询当天的公开课
            } else {
                initViewModel(activity)
            }
        }

        /**
         * 保存已读
         * @param noticeId 通知的ID
         * @param context 上下文
         * */
        fun saveNoticeId(noticeId: String, context: Context) {
            // The key combines the user id and the category id, so read state is kept separately
            // for each user in each category.
            val saveKey = BroadCastEvent.getCourseNoticeKey(UserInfo.getUserId().toInt(), CategoryInfo.getCategoryId(context).toInt())
            // A missing stored set is treated as empty.
            val mutableSet = PreferenceUtils.getStringSet(context, saveKey)?: mutableSetOf()
            // The ids are copied into a new set instead of changing the returned one, and a
            // repeated id is stored only once.
            val tempSet = hashSetOf<String>()
            tempSet.add(noticeId)
            tempSet.addAll(mutableSet)
            PreferenceUtils.putStringSet(context, saveKey, tempSet)
        }
    }


}
