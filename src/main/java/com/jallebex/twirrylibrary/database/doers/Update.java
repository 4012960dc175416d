/*
 * Applies the SET values and WHERE clause gathered through Update1 to a table and reports the
 * number of changed rows to a finalizer. Like Delete, it checks once in the constructor whether
 * Insert has recorded the database, and answers an unknown one with an exception and a count of 0.
 */
package com.jallebex.twirrylibrary.database.doers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jallebex.twirrylibrary.database.objects.DatabaseValues;
import com.jallebex.twirrylibrary.database.objects.Settings;

public class Update
{
    private com.jallebex.twirrylibrary.database.collectors.Update         update;
    private Settings                                                    settings;
    private boolean                                                     updateData;

    public Update(com.jallebex.twirrylibrary.database.collectors.Update update)
    {
        this.update = update;
        settings = new Settings(update.getContext());
        updateData = settings.isDatabaseAvailable(update.getDatabase());
    }

    public void execute(com.jallebex.twirrylibrary.database.finalizers.Update updateFinalizer)
    {
        if (updateData)
        {
            update.setUpdate(updateFinalizer);
            Creation creation = new Creation(update.getContext(),
                                             update.getDatabase(),
                                             null,
                                             settings.getDatabaseVersion(update.getDatabase()),
                                             "");
            SQLiteDatabase database = creation.getWritableDatabase();
            String query = update.getQuery();
            String[] parameters = update.getParameters();
            ContentValues values = new ContentValues();

            // Each value is stored as the literal text given to Update1.set, so set("title",
            // "new") writes "new" into title.
            for (DatabaseValues databaseValues : update.getDatabaseValues())
                values.put(databaseValues.getColumnName(), databaseValues.getValueKeyName());

            // The database is opened at its stored version with an empty CREATE string, so no
            // table is created here; the number passed on is the count returned by
            // SQLiteDatabase.update.
            updateFinalizer.onComplete(null, database.update(update.getTable(), values, query, parameters));
            database.close();
        }
        else
        {
            updateFinalizer.onComplete(new Exception("No such database: " + update.getDatabase()), 0);
        }
    }
}
