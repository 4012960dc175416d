package com.jallebex.twirrylibrary.database.finalizers;

import android.database.Cursor;

/**
 * Receives the outcome of a read: an exception and the rows as a Cursor.
 */
public interface ReadCursor {
    void onComplete(Exception e, Cursor cursor);
}
