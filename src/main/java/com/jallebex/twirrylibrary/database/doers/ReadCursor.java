/*
 * Runs a SELECT on a table and hands the open Cursor to a finalizer, then closes the cursor and
 * the database once onComplete returns, so the finalizer must read every row inside the callback.
 */
package com.jallebex.twirrylibrary.database.doers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallebex.twirrylibrary.database.collectors.Constants;
import com.jallebex.twirrylibrary.database.collectors.Read;
import com.jallebex.twirrylibrary.database.objects.Settings;

import java.util.ArrayList;
import java.util.List;

public class ReadCursor
{
    private Read                                                        read;

    public ReadCursor(Read read)
    {
        this.read = read;
    }

    public void execute(com.jallebex.twirrylibrary.database.finalizers.ReadCursor readCursorFinalizer)
    {
        read.setReadCursor(readCursorFinalizer);

        // Opened at the stored version and no CREATE statement is passed. Unlike ReadJSONArray,
        // this does not check whether Insert has written the database.
        Creation creation = new Creation(read.getContext(),
                                         read.getDatabase(),
                                         null,
                                         new Settings(read.getContext()).getDatabaseVersion(read.getDatabase()),
                                         "");
        SQLiteDatabase database = creation.getWritableDatabase();

        List<String> list = new ArrayList<>();

        // The POST_ID column is always requested first, ahead of the columns collected by Read.
        list.add(Constants.Database.POST_ID);
        list.addAll(read.getColumns());

        String[] columns = list.toArray(new String[list.size()]);
        String query = read.getQuery();
        String[] queryValues = read.getParameters();
        Cursor cursor = null;

        try
        {
            // In read-all mode the WHERE text is appended only when parameters exist; with none,
            // the raw SELECT covers the whole table. The other branch passes query and parameters
            // straight to SQLiteDatabase.query and ignores this string.
            String where = queryValues.length > 0 ? " WHERE " + query : "";
            if (read.isReadAll())
                cursor = database.rawQuery(Constants.Database.SELECT_ALL + read.getTable() + where, queryValues);
            else
                cursor = database.query(read.getTable(), columns, query, queryValues, null, null, null);
            readCursorFinalizer.onComplete(null, cursor);
            cursor.close();
        } catch (Exception e)
        {
            if (cursor != null) cursor.close();
            // On any exception the cursor, if opened, is closed first and the finalizer gets the
            // error with a null cursor; the database is still closed afterwards.
            readCursorFinalizer.onComplete(e, null);
        }
        database.close();
    }
}
