/*
 * Callback pair receiving an exception with a row ID, once on insert and once on completion.
 */
package com.jallebex.twirrylibrary.database.finalizers;

public interface Insert {
    void onInsert(Exception e, long rowID);
    void onComplete(Exception e, long rowID);
}
