package com.jallebex.twirrylibrary.database.doers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database by name and version. createTable holds a single statement run on create and on
 * upgrade; "" runs nothing.
 */
public class Creation extends SQLiteOpenHelper
{
    private String                                                      createTable;

    public Creation(Context context, String database, SQLiteDatabase.CursorFactory factory, int version, String createTable)
    {
        super(context, database, factory, version);

        this.createTable = createTable;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        if (!createTable.equals(""))
            db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only this one statement runs, and existing tables are left as they are. A version bump
        // is how a new table gets created in an existing database.
        if (!createTable.equals(""))
            db.execSQL(createTable);
    }
}
