/*
 * Drives a read through a fluent chain: extra columns via read, a first condition via where or
 * whereLike, further AND/OR conditions via DatabaseReadWhere, then fromTable to pick the table.
 * fromTable returns the single Out made in the constructor, whose asJSONArray or asCursor builds a
 * doers object over the same Read. All steps share that one Read, so each call adds to the same
 * query text and parameter list.
 */
package com.jallebex.twirrylibrary.database.collectors;

import com.jallebex.twirrylibrary.database.doers.ReadCursor;
import com.jallebex.twirrylibrary.database.doers.ReadJSONArray;

public class Read1 {

    private com.jallebex.twirrylibrary.database.collectors.Read read;
    private Out out;

    public Read1(com.jallebex.twirrylibrary.database.collectors.Read read){
        this.read = read;
        // One Out is reused, so each fromTable call returns the same object.
        out = new Out();
    }

    public DatabaseReadWhere where(String column, String value){
        read.setQuery(column+" = ? ", value);
        return new DatabaseReadWhere();
    }

    public DatabaseReadWhere where(String column, String value, boolean not){
        // The not flag turns = into !=, so where(status, done, true) appends status != ?.
        read.setQuery(column+" "+(not?"!":"")+"= ? ", value);
        return new DatabaseReadWhere();
    }

    public DatabaseReadWhere whereLike(String column, String value){
        // The trailing % gives a prefix match: whereLike(title, ab) binds ab% and matches abc.
        read.setQuery(column+" LIKE ? ", value+"%");
        return new DatabaseReadWhere();
    }

    public DatabaseReadWhere whereLike(String column, String value, boolean not){
        read.setQuery(column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
        return new DatabaseReadWhere();
    }

    public Read1 read(String column){
        read.setColumns(column);
        return this;
    }

    public Out fromTable(String table){
        read.setTable(table);
        return out;
    }

    public class Out {

        /**
         * Each call creates a new doers object over the shared Read, so both outputs can be built
         * from one chain.
         */
        public ReadJSONArray asJSONArray(){
            return new ReadJSONArray(read);
        }

        public ReadCursor asCursor(){
            return new ReadCursor(read);
        }

    }

    public class DatabaseReadWhere {

        /**
         * Connector methods add a leading AND or OR, which the first condition on Read1 lacks.
         */
        public DatabaseReadWhere andWhereLike(String column, String value){
            read.setQuery(" AND "+column+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseReadWhere orWhereLike(String column, String value){
            read.setQuery(" OR "+column+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseReadWhere andWhere(String column, String value){
            read.setQuery(" AND "+column+" = ? ", value);
            return this;
        }

        public DatabaseReadWhere orWhere(String column, String value){
            read.setQuery(" OR "+column+" = ? ", value);
            return this;
        }

        public DatabaseReadWhere andWhereLike(String column, String value, boolean not){
            read.setQuery(" AND "+column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseReadWhere orWhereLike(String column, String value, boolean not){
            read.setQuery(" OR "+column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseReadWhere andWhere(String column, String value, boolean not){
            read.setQuery(" AND "+column+" "+(not?"!":"")+"= ? ", value);
            return this;
        }

        public DatabaseReadWhere orWhere(String column, String value, boolean not){
            read.setQuery(" OR "+column+" "+(not?"!":"")+"= ? ", value);
            return this;
        }

        public Out fromTable(String table){
            read.setTable(table);
            return out;
        }

    }

}
