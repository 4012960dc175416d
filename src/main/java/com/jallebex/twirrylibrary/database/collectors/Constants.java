/*
 * Holds string constants: four storage key names and, in the nested abstract Database class, SQL
 * fragments.
 */
package com.jallebex.twirrylibrary.database.collectors;

/**
 * Some important constants
 *
 */
public final class Constants {

    public static final String DATABASES = "DATABASES";
    public static final String STORAGE = "JALLEBEX_API_SETTINGS";
    public static final String VERSION = "VERSION";
    public static final String TABLES = "TABLES";

    public static abstract class Database{
        /**
         * The trailing space lets a table name be appended directly.
         */
        public static final String SELECT_ALL = "SELECT * FROM ";
        public static final String POST_ID = "postId";
    }

}
