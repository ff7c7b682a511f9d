/*
 * Asks a backend whether the current user has added the WeChat contact and, if not, shows the
 * learning-planner dialog through PuwManager. checkAndShow builds an encrypted request with
 * fetchAddWxStatus and subscribes CheckResultConsumer to it. The consumer either calls showDialog
 * or records the focused state in VideoTransferHelper, and for one pair of keys it also notifies
 * QbankTransferHelper. The singleton holds shared state: the lazily built api, the Disposable,
 * which the consumer disposes and clears after a 200 response, and isShowing, which showDialog
 * sets and dismissDialog clears.
 */
package com.evdanix.ssx.app_ssx.guide

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evdanix.puwmanager.PuwManager
import com.evdanix.puwmanager.type.ShowPosition
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.ssx.app_ssx.CurrentActivityHolder
import com.evdanix.ssx.app_ssx.ui.dialog.FocusOnLearningPlannerDialogA
import com.evdanix.ssx.lib_common.AppConfig
import com.evdanix.ssx.lib_common.rx.ResponseTransformer
import com.evdanix.ssx.lib_common.ssx.SsxHelper
import com.evdanix.ssx.robot_chat.BaseModel
import com.evdanix.ssx.robot_chat.RobotChatAPI
import com.evdanix.ssx.robot_chat.RobotChatService
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.HashMap

object LearningPlannerPopupManager {

    private var subscription: Disposable? = null
    private var api: RobotChatAPI? = null
    private var isShowing = false

    fun checkAndShow(context: Context, browserKey: String, buttonKey: String) {
        // The Disposable is stored so the consumer can dispose it after handling a 200 response;
        // calling this again replaces the stored one.
        subscription = fetchAddWxStatus(context)
            .subscribe(CheckResultConsumer(context, browserKey, buttonKey))
    }

    fun showDialog(context: Context, browserKey: String, buttonKey: String) {
        // Uses the given context's fragment manager when it is an AppCompatActivity, otherwise the
        // holder's current activity; if neither is a FragmentActivity, nothing is shown and
        // isShowing is not changed.
        val fragmentManager =
            if (context is AppCompatActivity) context.supportFragmentManager else {
                val currentActivity = CurrentActivityHolder.currentActivity()
                if (currentActivity is FragmentActivity) currentActivity.supportFragmentManager else null
            }
        fragmentManager?.apply {
            isShowing = true
            val dialog = FocusOnLearningPlannerDialogA.newInstance(browserKey, buttonKey)
            PuwManager.getInstance().also {
                // The dialog is tagged with its class's simple name, and dismissDialog uses that
                // same tag to find it again.
                it.showDialog(this, dialog as DialogFragment, dialog.javaClass.simpleName, 1000, ShowPosition.ANY_WHERE)
            }
        }
    }

    fun dismissDialog() {
        isShowing = false
        PuwManager.getInstance().dismissDialog(FocusOnLearningPlannerDialogA::class.java.simpleName,true);
    }

    fun fetchAddWxStatus(context: Context): Observable<BaseModel<Boolean>> {

        // The API client is created on the first call and reused afterwards.
        if (api == null) {
            api = RobotChatService.makeCall()
        }


        val params: MutableMap<String, Any?> = HashMap()
        params["mobile"] = SsxHelper.getMobile()
        params["platform"] = 1
        params["appType"] = AppConfig.getInstance().getAppType()
        // The params map is turned into JSON, RSA-encrypted by RobotChatService and then
        // URL-encoded as UTF-8, so it can be sent as one request value.
        val rsaStr = URLEncoder.encode(
            RobotChatService.encryptWithRSA(Gson().toJson(params), ""),
            StandardCharsets.UTF_8.toString()
        )

        // Each call sends the current time in milliseconds, and ResponseTransformer is applied to
        // the response stream.
        return api!!.getUserAddWx(rsaStr, System.currentTimeMillis())
            .compose(ResponseTransformer());
    }

    private class CheckResultConsumer(
        val context: Context,
        val browserKey: String,
        val buttonKey: String
    ) : Consumer<BaseModel<Boolean>> {

        @Throws(Exception::class)
        override fun accept(result: BaseModel<Boolean>?) {
            result?.apply {
                // Responses with any code other than 200 do nothing and leave the stored
                // subscription in place.
                if (this.code == 200) {
                    // Show the dialog only when the user has not added the WeChat contact yet
                    if (!result.data as Boolean) {
                        showDialog(context, browserKey, buttonKey)
                    } else {
                        VideoTransferHelper.getInstance()
                            .setFocusOnLearningPlanner(true)
                        if (browserKey == "Pop_up1_pv" && buttonKey == "Pop_up1_button") {
                            QbankTransferHelper.getInstance().notifyLearningPlannerFocused()
                        }
                    }
                    // Only a 200 response reaches this point, so the subscription is released once
                    // a result has been acted on.
                    if (!subscription!!.isDisposed) {
                        subscription!!.dispose()
                    }
                    subscription = null
                }

            }
        }
    }

}
