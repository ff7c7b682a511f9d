/*
 * Holds rows in memory rather than in a database, numbers ids with one counter shared by all
 * tables, and understands only selections made of column=? terms joined by AND.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's calendar provider (content://com.android.calendar): its calendars,
 * events and reminders tables, with rows held in memory. Runs and tests register it with
 * Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar").
 */
public class CalendarProvider extends ContentProvider
{
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put(BaseColumns._ID, id);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Set<String> columns = new LinkedHashSet<>();
        columns.add(BaseColumns._ID);
        for (ContentValues row : table(uri))
        {
            columns.addAll(row.keySet());
        }
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : matching(uri, selection, selectionArgs))
        {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++)
            {
                values[i] = row.get(names[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        List<ContentValues> rows = matching(uri, selection, selectionArgs);
        table(uri).removeAll(rows);
        return rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Changes no row and returns 0 whatever matches, unlike the platform calendar provider,
        // which updates the matching rows and returns their count.
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    private List<ContentValues> table(Uri uri)
    {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new ArrayList<>());
    }

    /**
     * The rows of uri's table whose columns equal the arguments of a selection such as
     * "dtstart=? AND title=?"; every row for no selection.
     */
    private List<ContentValues> matching(Uri uri, String selection, String[] selectionArgs)
    {
        String[] terms = selection == null ? new String[0] : selection.split(" AND ");
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri))
        {
            boolean match = true;
            for (int i = 0; i < terms.length; i++)
            {
                String column = terms[i].substring(0, terms[i].indexOf('=')).trim();
                match &= selectionArgs[i].equals(row.getAsString(column));
            }
            if (match)
            {
                rows.add(row);
            }
        }
        return rows;
    }
}
