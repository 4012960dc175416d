/*
 * Holds the state of one delete request: database, table, a WHERE text built piece by piece and
 * its bound parameters. Delete1 fills it, and the finalizer reference is stored for a later step.
 */
package com.jallebex.twirrylibrary.database.collectors;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Delete {

    private String table;
    private String database;
    private List<String> columns;
    private int databaseVersion = 1;
    private boolean deleteAll = false;
    /**
     * Starts empty so the first fragment can be appended with +=.
     */
    private String query = "";
    private List<String> parameters;
    private Context context;
    private com.jallebex.twirrylibrary.database.finalizers.Delete delete;

    public Delete(Context context){
        this.context = context;
        this.columns = new ArrayList<>();
        parameters = new ArrayList<>();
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
     * Adds one column to the list per call rather than replacing it.
     */
    public void setColumns(String columns) {
        this.columns.add(columns);
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Appends the fragment and its parameter together, keeping each ? matched to its value in
     * order; where(name, bob) then andWhere(age, 3) gives name = ?  AND age = ?  with parameters
     * bob, 3.
     */
    public void setQuery(String query, String parameter) {
        this.query += query;
        this.parameters.add(parameter);
    }

    public String[] getParameters() {
        // Copies the list into a new array sized to match.
        return parameters.toArray(new String[parameters.size()]);
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public com.jallebex.twirrylibrary.database.finalizers.Delete getDelete() {
        return delete;
    }

    public void setDelete(com.jallebex.twirrylibrary.database.finalizers.Delete delete) {
        this.delete = delete;
    }

    public Context getContext() {
        return context;
    }
}
