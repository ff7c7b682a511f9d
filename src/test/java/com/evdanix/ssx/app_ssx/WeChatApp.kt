/*
 * Makes Robolectric's package manager report an installed com.tencent.mm package whose LauncherUI
 * activity answers MAIN/LAUNCHER, and registers WeChatProvider under the authority the SDK
 * queries. Clearing LAUNCHES here means each caller starts from an empty launch record. The tests'
 * single() and last() checks on that record depend on this.
 */
package com.evdanix.ssx.app_ssx

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.tencent.mm.WeChatProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Installs the WeChat app's stand-in: a package com.tencent.mm with a launcher activity, and
 * WeChatProvider for the authority that the WeChat SDK asks.
 */
fun installWeChat() {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val launcher = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
    packageManager.installPackage(PackageInfo().apply {
        packageName = launcher.packageName
        applicationInfo = ApplicationInfo().apply { packageName = launcher.packageName }
    })
    packageManager.addActivityIfNotPresent(launcher)
    packageManager.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
    WeChatProvider.LAUNCHES.clear()
}
