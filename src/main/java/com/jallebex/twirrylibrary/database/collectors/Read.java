/*
 * Holds the state of one read request: database, table, chosen columns, read-all and descending
 * flags, a WHERE text with its bound parameters, and the finalizer objects for cursor or JSON
 * array output. Read1 fills it through its fluent calls.
 */
package com.jallebex.twirrylibrary.database.collectors;

import android.content.Context;

import com.jallebex.twirrylibrary.database.finalizers.ReadCursor;
import com.jallebex.twirrylibrary.database.finalizers.ReadJSONArray;

import java.util.ArrayList;
import java.util.List;

public class Read {

    private String table;
    private String database;
    private List<String> columns;
    private boolean readAll = false;
    private boolean desc = false;
    /**
     * Starts empty so where fragments can be appended; it stays empty when no condition is given.
     */
    private String query = "";
    private List<String> parameters;
    private Context context;
    private ReadCursor readCursor;
    private ReadJSONArray readJSONArray;

    public Read(Context context){
        this.context = context;
        this.columns = new ArrayList<>();
        parameters = new ArrayList<>();
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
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
     * Each call adds one column, so repeated Read1.read calls build up the list.
     */
    public void setColumns(String columns) {
        this.columns.add(columns);
    }

    public boolean isReadAll() {
        return readAll;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    public String getQuery() {
        return query;
    }

    public ReadCursor getReadCursor() {
        return readCursor;
    }

    public void setReadCursor(ReadCursor readCursor) {
        this.readCursor = readCursor;
    }

    public ReadJSONArray getReadJSONArray() {
        return readJSONArray;
    }

    public void setReadJSONArray(ReadJSONArray readJSONArray) {
        this.readJSONArray = readJSONArray;
    }

    /**
     * Fragment and parameter are added together, so the nth ? pairs with the nth parameter.
     */
    public void setQuery(String query, String parameter) {
        this.query += query;
        this.parameters.add(parameter);
    }

    /**
     * Unlike Delete and Update, there is no setter to replace the parameter list.
     */
    public String[] getParameters() {
        return parameters.toArray(new String[parameters.size()]);
    }

}
