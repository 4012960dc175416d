/*
 * Runs a SELECT on a table and turns the rows into a JSONArray of objects keyed by column name,
 * passed to a finalizer. The constructor checks Settings once, so a database that Insert has not
 * yet recorded yields an empty array with no error, unlike the exception Delete and Update give.
 * Every value is read with getString, so numeric columns arrive as strings.
 */
package com.jallebex.twirrylibrary.database.doers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallebex.twirrylibrary.database.collectors.Constants;
import com.jallebex.twirrylibrary.database.collectors.Read;
import com.jallebex.twirrylibrary.database.objects.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadJSONArray
{
    private Read                                                        read;
    private Settings                                                    settings;
    private boolean                                                     readData;

    public ReadJSONArray(Read read)
    {
        this.read = read;
        settings = new Settings(read.getContext());
        readData = settings.isDatabaseAvailable(read.getDatabase());
    }

    public void execute(com.jallebex.twirrylibrary.database.finalizers.ReadJSONArray readJSONArrayFinalizer)
    {
        if (readData)
        {
            read.setReadJSONArray(readJSONArrayFinalizer);

            Creation creation = new Creation(read.getContext(),
                                             read.getDatabase(),
                                             null,
                                             settings.getDatabaseVersion(read.getDatabase()),
                                             "");
            SQLiteDatabase database = creation.getWritableDatabase();

            List<String> list = new ArrayList<>();

            list.add(Constants.Database.POST_ID);
            list.addAll(read.getColumns());

            String[] columns = list.toArray(new String[list.size()]);
            String query = read.getQuery();
            String[] queryValues = read.getParameters();
            Cursor cursor = null;

            try
            {
                // As in ReadCursor, WHERE is added to the read-all SELECT only when parameters
                // exist.
                String where = queryValues.length > 0 ? " WHERE " + query : "";
                if (read.isReadAll())
                    cursor = database.rawQuery(Constants.Database.SELECT_ALL + read.getTable() + where, queryValues);
                else
                    cursor = database.query(read.getTable(), columns, query, queryValues, null, null, null);

                JSONArray array = new JSONArray();
                Map<String, Object> row;

                // The loop steps getCount times from the first row; on an empty result the body
                // never runs and the array stays empty.
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++)
                {
                    row = new HashMap<>();

                    // Read-all rows copy every column the cursor returns; otherwise only POST_ID
                    // plus the requested columns are copied. Example: columns [title] and a row
                    // with POST_ID 3 and title a give an object mapping the POST_ID column name to
                    // "3" and title to "a".
                    if (read.isReadAll())
                    {
                        for (int k = 0; k < cursor.getColumnCount(); k++)
                        {
                            row.put(cursor.getColumnName(k),
                                    cursor.getString(cursor.getColumnIndex(cursor.getColumnName(k))));
                        }
                    }
                    else
                    {
                        row.put(Constants.Database.POST_ID, cursor.getString(cursor.getColumnIndex(Constants.Database.POST_ID)));
                        for (int k = 0; k < read.getColumns().size(); k++)
                        {
                            row.put(read.getColumns().get(k),
                                    cursor.getString(cursor.getColumnIndex(read.getColumns().get(k))));
                        }
                    }
                    array.put(new JSONObject(row));
                    cursor.moveToNext();
                }
                readJSONArrayFinalizer.onComplete(null, array);
                cursor.close();
            } catch (Exception e)
            {
                // Any failure, such as an unknown column in the query, closes the cursor and
                // reports the exception with a null array; the database is still closed.
                if (cursor != null) cursor.close();
                readJSONArrayFinalizer.onComplete(e, null);
            }
            database.close();
        }
        else readJSONArrayFinalizer.onComplete(null, new JSONArray());
    }
}
