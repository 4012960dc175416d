/*
 * Removes rows from a table in a database that Insert has already recorded in Settings, using the
 * WHERE text and parameters gathered by the collectors Delete, and reports the deleted-row count
 * to a finalizer. Whether the database exists is read once in the constructor, so execute answers
 * from that snapshot even if Insert records the database later.
 */
package com.jallebex.twirrylibrary.database.doers;

import android.database.sqlite.SQLiteDatabase;

import com.jallebex.twirrylibrary.database.objects.Settings;

public class Delete
{
    private com.jallebex.twirrylibrary.database.collectors.Delete         delete;
    private Settings                                                    settings;
    private boolean                                                     deleteData;

    public Delete(com.jallebex.twirrylibrary.database.collectors.Delete delete)
    {
        this.delete = delete;
        settings = new Settings(delete.getContext());
        deleteData = settings.isDatabaseAvailable(delete.getDatabase());
    }

    /**
     * Opens the database at its stored version with an empty CREATE string, so Creation runs
     * nothing on create or upgrade. A database not recorded in Settings gets an exception and a
     * count of 0 without opening anything.
     */
    public void execute(com.jallebex.twirrylibrary.database.finalizers.Delete deleteFinalizer)
    {
        if (deleteData)
        {
            delete.setDelete(deleteFinalizer);
            Creation creation = new Creation(delete.getContext(),
                                             delete.getDatabase(),
                                             null,
                                             settings.getDatabaseVersion(delete.getDatabase()),
                                             "");
            SQLiteDatabase database = creation.getWritableDatabase();
            String query = delete.getQuery();
            String[] parameters = delete.getParameters();

            // With deleteAll, the query and parameters are ignored and every row is removed (where
            // "1", so that SQLite counts them). The number passed on is the count of deleted rows.
            deleteFinalizer.onComplete(null, delete.isDeleteAll() ? database.delete(delete.getTable(), "1", null) : database
                    .delete(delete.getTable(), query, parameters));
            // Closed only on the success path; the else branch never opened a database.
            database.close();
        }
        else
        {
            deleteFinalizer.onComplete(new Exception("No such database: " + delete.getDatabase()), 0);
        }
    }
}
