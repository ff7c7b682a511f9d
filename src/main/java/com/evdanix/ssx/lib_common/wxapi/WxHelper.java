/*
 * Both overloads end in one request. The public one fixes a released mini program with no extData.
 * The package-private one, also used by WxMiniProgramHelper, fills a WXLaunchMiniProgram.Req and
 * sends it through an IWXAPI that is created on each call from the wx_app_id string.
 */
package com.evdanix.ssx.lib_common.wxapi;

import android.content.Context;

import com.evdanix.ssx.lib_common.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat mini programs through the WeChat SDK.
 */
public class WxHelper
{
    /**
     * Opens the released mini program userName at path.
     */
    public static void launchMiniProgram(Context context, String userName, String path)
    {
        launchMiniProgram(context, userName, path, null, WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
    }

    static void launchMiniProgram(Context context, String userName, String path, String extData, int miniprogramType)
    {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.extData = extData;
        req.miniprogramType = miniprogramType;
        WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), false).sendReq(req);
    }
}
