/*
 * Callback receiving an update's exception and its count of affected rows.
 */
package com.jallebex.twirrylibrary.database.finalizers;

public interface Update {
    void onComplete(Exception e,long numberRowsAffected);
}
