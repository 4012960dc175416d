/*
 * Writes rows into a table, creating the table on first use, and reports each row id and a final
 * summary to a finalizer. The constructor bumps the stored version when the database is known but
 * the table is not, so opening it in execute runs Creation.onUpgrade with the CREATE TABLE text
 * from createTableString. execute inserts every row inside one transaction, then records the
 * database and table in Settings, which the Delete, Update and ReadJSONArray constructors check
 * before they will run.
 */
package com.jallebex.twirrylibrary.database.doers;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jallebex.twirrylibrary.database.collectors.Memory;
import com.jallebex.twirrylibrary.database.objects.DatabaseValues;
import com.jallebex.twirrylibrary.database.objects.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Insert
{
    private Memory                                                      memory;
    private Settings                                                    settings;

    public Insert(Memory memory)
    {
        this.memory = memory;
        settings = new Settings(memory.getContext());

        // A new table in an existing database needs a version bump so onUpgrade creates it
        if (settings.isDatabaseAvailable(memory.getDatabase()))
        {
            if (!settings.isTableAvailable(memory.getDatabase(), memory.getTable()))
            {
                // Only a database already recorded gets the bump; one not yet recorded keeps its
                // stored version and gets its table through Creation.onCreate when the file is
                // first opened.
                settings.setDatabaseVersion(memory.getDatabase(), settings.getDatabaseVersion(memory.getDatabase()) + 1);
            }
        }
    }

    public void execute(com.jallebex.twirrylibrary.database.finalizers.Insert insertFinalizer)
    {
        memory.setInsert(insertFinalizer);
        Creation creation = new Creation(memory.getContext(),
                                         memory.getDatabase(),
                                         null,
                                         settings.getDatabaseVersion(memory.getDatabase()),
                                         createTableString());
        SQLiteDatabase database = creation
                .getWritableDatabase();
        ContentValues values = new ContentValues();
        String errorsArrived = "";
        int insertedCount = 0;

        database.beginTransaction();
        // insert(column, value) gives no array: it inserts one row of the mapped literal values
        JSONArray rows = memory.getJsonArray() != null ? memory.getJsonArray() : new JSONArray().put(new JSONObject());
        for (int i = 0; i < rows.length(); i++)
        {
            try
            {
                JSONObject object = rows.getJSONObject(i);

                // If the JSON object lacks a key, the row is not inserted and its error is reported.
                for (int j = 0; j < memory.getDatabaseValues().size(); j++)
                    values.put(memory.getDatabaseValues().get(j).getColumnName(), memory.getJsonArray() == null ? memory
                            .getDatabaseValues().get(j).getValueKeyName() : object.getString(memory.getDatabaseValues()
                            .get(j).getValueKeyName()));
            } catch (JSONException e)
            {
                insertFinalizer.onInsert(e, 0);
                errorsArrived += "Error inserting object at " + i + ":=>" + e.getMessage() + "\n";
                // Clearing here keeps columns filled before the failing key out of the next row.
                values.clear();
                continue;
            }

            try
            {
                // The row id from insert is passed on for each row; a row the table refuses (a
                // constraint) throws.
                insertFinalizer.onInsert(null, database.insertOrThrow(memory.getTable(), null, values));
                insertedCount++;
            } catch (SQLException e)
            {
                insertFinalizer.onInsert(e, 0);
                errorsArrived += "Error inserting object at " + i + ":=>" + e.getMessage() + "\n";
            }
            values.clear();
        }

        // Failed rows are skipped, not rolled back: the transaction is committed with every row
        // that was inserted.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
        settings.setDatabaseAvailable(memory.getDatabase());
        settings.setTableAvailable(memory.getDatabase(), memory.getTable());

        // Example: two objects where the second lacks a mapped key give onInsert(null, rowId) for
        // the first, onInsert(e, 0) for the second, then onComplete with an exception whose
        // message contains "Error inserting object at 1" and a count of 1.
        insertFinalizer.onComplete(!errorsArrived.equals("") ? new Exception(errorsArrived) : null, insertedCount);
    }

    /**
     * Builds CREATE TABLE with an autoincrement postId key followed by one column per
     * DatabaseValues entry, an empty type becoming TEXT NOT NULL. For table posts with (title, "")
     * and (views, "INTEGER") it yields "CREATE TABLE posts ( postId INTEGER PRIMARY KEY
     * AUTOINCREMENT,  title TEXT NOT NULL,  views INTEGER );".
     */
    private String createTableString()
    {
        String table = "CREATE TABLE " + memory.getTable() + " ( postId INTEGER PRIMARY KEY AUTOINCREMENT, ";

        for (int i = 0; i < memory.getDatabaseValues().size(); i++)
        {
            String type = memory.getDatabaseValues().get(i).getType();
            type = type.equals("") ? "TEXT NOT NULL" : memory.getDatabaseValues().get(i).getType();
            table += " " +
                    memory.getDatabaseValues().get(i).getColumnName() +
                    " " +
                    type +
                    (i + 1 == memory.getDatabaseValues().size() ? " );" : ", ");
        }
        return table;
    }
}
