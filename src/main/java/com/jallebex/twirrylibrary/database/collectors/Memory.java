package com.jallebex.twirrylibrary.database.collectors;

import android.content.Context;

import com.jallebex.twirrylibrary.database.objects.DatabaseValues;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pieces of an insert: the rows as a JSON array and the column maps.
 */
public class Memory {

    private String table;
    private String database;
    private JSONArray jsonArray;
    private Context context;
    private com.jallebex.twirrylibrary.database.finalizers.Insert insert;
    private List<DatabaseValues> databaseValues;

    public Memory(Context context){
        this.context = context;
        this.databaseValues = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public List<DatabaseValues> getDatabaseValues() {
        return databaseValues;
    }

    /**
     * Adds one DatabaseValues entry per call. Earlier entries are kept.
     */
    public void setDatabaseValues(DatabaseValues databaseValues) {
        this.databaseValues.add(databaseValues);
    }

    public void setInsert(com.jallebex.twirrylibrary.database.finalizers.Insert insert) {
        this.insert = insert;
    }

}
