/*
 * Holds the state of one update request: database, table, the values to write as DatabaseValues, a
 * WHERE text with its bound parameters, and a finalizer reference stored for a later step. Values
 * and conditions build up through repeated calls, while the other setters overwrite.
 */
package com.jallebex.twirrylibrary.database.collectors;

import android.content.Context;

import com.jallebex.twirrylibrary.database.objects.DatabaseValues;

import java.util.ArrayList;
import java.util.List;

public class Update {

    private String table;
    private String database;
    private List<String> columns;
    private int databaseVersion = 1;
    private boolean updateAll = false;
    /**
     * Starts empty so condition fragments can be appended with +=.
     */
    private String query = "";
    private List<String> parameters;
    private Context context;
    private com.jallebex.twirrylibrary.database.finalizers.Update update;
    private List<DatabaseValues> databaseValues;

    public Update(Context context){
        this.context = context;
        this.databaseValues = new ArrayList<>();
        this.columns = new ArrayList<>();
        parameters = new ArrayList<>();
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

    public List<String> getColumns() {
        return columns;
    }

    /**
     * Replaces the whole column list with the caller's list, unlike Delete and Read where each
     * call adds one column.
     */
    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public boolean isUpdateAll() {
        return updateAll;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Appends fragment and parameter together so placeholder and value order stay matched.
     */
    public void setQuery(String query, String parameter) {
        this.query += query;
        this.parameters.add(parameter);
    }

    public List<DatabaseValues> getDatabaseValues() {
        return databaseValues;
    }

    public void setDatabaseValues(DatabaseValues databaseValues) {
        // Adds one value per call; two calls leave two entries in the list, in call order.
        this.databaseValues.add(databaseValues);
    }

    public String[] getParameters() {
        return parameters.toArray(new String[parameters.size()]);
    }

    public void setParameters(List<String> parameters) {
        // Replaces the list with the caller's own, so later setQuery calls add to that list.
        this.parameters = parameters;
    }

    public com.jallebex.twirrylibrary.database.finalizers.Update getUpdate() {
        return update;
    }

    public void setUpdate(com.jallebex.twirrylibrary.database.finalizers.Update update) {
        this.update = update;
    }

}
