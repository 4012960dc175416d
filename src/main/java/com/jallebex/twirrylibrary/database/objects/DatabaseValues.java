/*
 * Immutable pairing of a column name, a value key name and a type string, exposed only through
 * getters.
 */
package com.jallebex.twirrylibrary.database.objects;

public class DatabaseValues {
    private String columnName,valueKeyName,type;

    public DatabaseValues(String columnName,String valueKeyName){
        this.columnName = columnName;
        this.valueKeyName = valueKeyName;
        // Without a type argument the type is the empty string, not null.
        this.type = "";
    }
    public DatabaseValues(String columnName,String valueKeyName,String type){
        this.columnName = columnName;
        this.valueKeyName = valueKeyName;
        this.type = type;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getValueKeyName() {
        return valueKeyName;
    }

    public String getType() {
        return type;
    }
}
