/*
 * Adds column/value pairs to the shared Memory through dataMap, then intoTable sets the table and
 * hands the Memory to doers.Insert.
 */
package com.jallebex.twirrylibrary.database.collectors;

import com.jallebex.twirrylibrary.database.doers.Insert;
import com.jallebex.twirrylibrary.database.objects.DatabaseValues;

public class Insert1 {

    private Memory memory;

    public Insert1(Memory memory){
        this.memory = memory;
    }

    public Insert1 dataMap(String mapKey, String mapValue){
        memory.setDatabaseValues(new DatabaseValues(mapKey, mapValue));
        return this;
    }

    public Insert1 dataMap(String columnName, String type, String value){
        // DatabaseValues takes column, value, type, an order different from this method's
        // parameters.
        memory.setDatabaseValues(new DatabaseValues(columnName, value, type));
        return this;
    }

    public Insert intoTable(String table){
        memory.setTable(table);
        return new Insert(memory);
    }

}
