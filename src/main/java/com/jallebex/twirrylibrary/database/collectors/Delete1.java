/*
 * Builds the WHERE clause of a delete through a fluent chain. A first condition comes from where
 * or whereLike on this class, which add no connector; further conditions come from
 * DatabaseDeleteWhere, which prefixes AND or OR. Every step writes into the one shared Delete, and
 * fromTable on either class sets the table and hands the Delete to doers.Delete.
 */
package com.jallebex.twirrylibrary.database.collectors;

public class Delete1 {

    private Delete delete;

    public Delete1(Delete delete){
        this.delete = delete;
    }

    /**
     * Only the column goes into the SQL text; the value is kept as a bound parameter.
     */
    public DatabaseDeleteWhere where(String column, String value){
        delete.setQuery(column+" = ? ", value);
        return new DatabaseDeleteWhere();
    }

    public DatabaseDeleteWhere where(String column, String value, boolean not){
        // With not set, the operator becomes !=, so where(id, 5, true) appends id != ?.
        delete.setQuery(column+" "+(not?"!":"")+"= ? ", value);
        return new DatabaseDeleteWhere();
    }

    public DatabaseDeleteWhere whereLike(String column, String value){
        // A % is added after the value, so whereLike(name, jo) matches values starting with jo.
        delete.setQuery(column+" LIKE ? ", value+"%");
        return new DatabaseDeleteWhere();
    }

    public DatabaseDeleteWhere whereLike(String column, String value, boolean not){
        delete.setQuery(column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
        return new DatabaseDeleteWhere();
    }

    /**
     * Called without any condition, the query text stays empty.
     */
    public com.jallebex.twirrylibrary.database.doers.Delete fromTable(String table){
        delete.setTable(table);
        return new com.jallebex.twirrylibrary.database.doers.Delete(delete);
    }

    /**
     * Being an inner class, each instance writes to the enclosing Delete1's delete, so the new
     * objects returned by the where calls all share one state.
     */
    public class DatabaseDeleteWhere {

        public DatabaseDeleteWhere andWhereLike(String column, String value){
            delete.setQuery(" AND "+column+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseDeleteWhere orWhereLike(String column, String value){
            delete.setQuery(" OR "+column+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseDeleteWhere andWhere(String column, String value){
            delete.setQuery(" AND "+column+" = ? ", value);
            return this;
        }

        public DatabaseDeleteWhere orWhere(String column, String value){
            delete.setQuery(" OR "+column+" = ? ", value);
            return this;
        }

        public DatabaseDeleteWhere andWhereLike(String column, String value, boolean not){
            delete.setQuery(" AND "+column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseDeleteWhere orWhereLike(String column, String value, boolean not){
            delete.setQuery(" OR "+column+" "+(not?"NOT":"")+" LIKE ? ", value+"%");
            return this;
        }

        public DatabaseDeleteWhere andWhere(String column, String value, boolean not){
            delete.setQuery(" AND "+column+" "+(not?"!":"")+"= ? ", value);
            return this;
        }

        public DatabaseDeleteWhere orWhere(String column, String value, boolean not){
            delete.setQuery(" OR "+column+" "+(not?"!":"")+"= ? ", value);
            return this;
        }

        public com.jallebex.twirrylibrary.database.doers.Delete fromTable(String table){
            delete.setTable(table);
            return new com.jallebex.twirrylibrary.database.doers.Delete(delete);
        }

    }

}
