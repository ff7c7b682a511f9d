package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SchemeLauncher
{
    /**
     * Opens route://host/path with the bundle's extras, as a new task so that any context can;
     * false when nothing could open it.
     */
    public static boolean launch(Context context, String route, String host, String path, Bundle bundle)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route + "://" + host + "/" + path))
            .putExtras(bundle)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
}
