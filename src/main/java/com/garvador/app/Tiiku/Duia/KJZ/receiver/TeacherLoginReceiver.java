/*
 * Responds to each received broadcast by handing SchemeLauncher the login route with a bundle
 * whose task is finish.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvador.app.Tiiku.Duia.KJZ.constants.RouteConstants;
import com.garvador.app.Tiiku.Duia.KJZ.util.SchemeLauncher;

public class TeacherLoginReceiver extends BroadcastReceiver {
    /**
     * 关闭登录页面
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's own extras are ignored; only this single task key is forwarded.
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        SchemeLauncher.launch(context, RouteConstants.ROUTE, "login", "scheme", bundle);
    }
}
