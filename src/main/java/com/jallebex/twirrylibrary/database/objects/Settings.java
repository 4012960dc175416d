/*
 * Keeps a registry of databases in SharedPreferences as one JSON string under Constants.DATABASES,
 * each database name mapping to an object with a Constants.VERSION integer and a Constants.TABLES
 * array of table names. The constructor parses that string once into jsonObject; the methods then
 * read or edit this in-memory object, and each mutator rewrites the whole string through the
 * shared editor and applies it. A missing database shows up as a JSONException from getJSONObject,
 * so setDatabaseAvailable has to run before setTableAvailable or setDatabaseVersion can store
 * anything for that name.
 */
package com.jallebex.twirrylibrary.database.objects;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallebex.twirrylibrary.database.collectors.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private JSONObject jsonObject;

    public Settings(Context context){
        sharedPreferences = context.getSharedPreferences(Constants.STORAGE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        try {
            // With nothing stored yet, the default is a new empty object's text, so parsing yields
            // an empty registry.
            jsonObject = new JSONObject(sharedPreferences.getString(Constants.DATABASES,new JSONObject().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setDatabaseAvailable(String databaseName){
        try {
            // An existing entry makes this succeed and nothing is written; a missing one throws,
            // and the catch block creates it.
            jsonObject.getJSONObject(databaseName);
        } catch (JSONException e) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                // A new database starts at version 1 with no tables; accumulate behaves like put
                // on an absent key.
                jsonObject1.accumulate(Constants.VERSION,1);
                jsonObject1.accumulate(Constants.TABLES,new JSONArray());
                jsonObject.accumulate(databaseName,jsonObject1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            editor.putString(Constants.DATABASES,jsonObject.toString());
            editor.apply();
            e.printStackTrace();
        }
    }

    public void setTableAvailable(String databaseName,String tableName){
        try {
            // If the database is not registered the lookup throws, so nothing is appended or
            // saved.
            jsonObject.getJSONObject(databaseName).getJSONArray(Constants.TABLES).put(tableName);
            editor.putString(Constants.DATABASES,jsonObject.toString());
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getDatabaseVersion(String databaseName){
        try {
            return jsonObject.getJSONObject(databaseName).getInt(Constants.VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to 1, the same version setDatabaseAvailable writes for a new database.
        return 1;
    }

    public void setDatabaseVersion(String databaseName,int version){
        try {
            jsonObject.getJSONObject(databaseName).remove(Constants.VERSION);
            jsonObject.getJSONObject(databaseName).put(Constants.VERSION,version);
            editor.putString(Constants.DATABASES,jsonObject.toString());
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isDatabaseAvailable(String databaseName){
        try {
            jsonObject.getJSONObject(databaseName);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTableAvailable(String databaseName,String tableName){
        try {
            JSONArray jsonArray = jsonObject.getJSONObject(databaseName).getJSONArray(Constants.TABLES);
            // Linear scan comparing each stored table name with exact, case-sensitive equals.
            for (int l =0; l<jsonArray.length(); l++){
                if(jsonArray.getString(l).equals(tableName)){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
