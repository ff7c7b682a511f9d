/*
 * Each query appends its selection arguments to the static LAUNCHES, shared by every instance and
 * never cleared here, and returns an empty cursor.
 */
package com.tencent.mm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat app, which a run under Robolectric does not have: the provider that the
 * WeChat SDK asks to launch a mini program (content://com.tencent.mm.sdk.comm.provider). It keeps
 * each request's arguments (app id, user name, path, type, extra data). Runs and tests register it
 * with Robolectric beside an installed package com.tencent.mm.
 */
public class WeChatProvider extends ContentProvider
{
    public static final List<String[]> LAUNCHES = new ArrayList<>();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        LAUNCHES.add(selectionArgs);
        return new MatrixCursor(new String[0]);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
