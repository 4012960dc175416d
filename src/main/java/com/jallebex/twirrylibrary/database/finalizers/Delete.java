/*
 * Callback receiving a delete's exception and its count of affected rows.
 */
package com.jallebex.twirrylibrary.database.finalizers;

public interface Delete {
    void onComplete(Exception e,long numberRowsAffected);
}
