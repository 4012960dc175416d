/*
 * Callback receiving a read's exception and its rows as a JSONArray.
 */
package com.jallebex.twirrylibrary.database.finalizers;

import org.json.JSONArray;

public interface ReadJSONArray {
    void onComplete(Exception e, JSONArray rows);
}
