package com.evdanix.ssx.lib_common.utils;

import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.R;

public class UrlUtils
{
    /**
     * A path on the image host becomes its full URL; a full URL, or null, stays as it is.
     */
    public static String getImageUrl(String url)
    {
        if (url == null || url.startsWith("http://") || url.startsWith("https://"))
        {
            return url;
        }
        return AppConfig.getInstance().getApplication().getString(R.string.image_host) + url;
    }
}
