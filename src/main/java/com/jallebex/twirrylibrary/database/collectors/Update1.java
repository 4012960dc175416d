package com.jallebex.twirrylibrary.database.collectors;

import com.jallebex.twirrylibrary.database.objects.DatabaseValues;

/**
 * Update1 is one step of the update chain. set() adds column values, where*() starts the WHERE
 * clause, and inTable() ends the chain. Every step writes into the one update instance passed to
 * the constructor, and inTable() hands that instance to the doers Update.
 */
public class Update1
{
    private Update                                                      update;

    public Update1(Update update)
    {
        this.update = update;
    }

    /**
     * This is used to set the values that are going to be updated
     *
     * @param column    the name of the column that the new value should be applied too
     * @param valueName the value to which the column will be set
     *
     * @return returns an instance of itself that can be chained to other methods
     */
    public Update1 set(String column, String valueName)
    {
        // The value is not placed in the SQL text. The doers Update later puts it into
        // ContentValues as a string.
        update.setDatabaseValues(new DatabaseValues(column, valueName));
        return this;
    }

    /**
     * Where is used to set the WHERE clause of the query \n
     * It includes a single equality check in the query <code>(WHERE a = ?)</code>\n
     * <br>
     * UPDATE table SET column = value WHERE column = ?
     *
     * @param column    the name of the column that should be checked for in the query
     * @param valueName the value the column is compared against
     *
     * @return DatabaseUpdateWhere that can be chained to {@link DatabaseUpdateWhere} methods
     */
    public DatabaseUpdateWhere where(String column, String valueName)
    {
        // Only the column name goes into the SQL text. The value is bound to the ?, so column must
        // be a real column name. The trailing space keeps this fragment apart from any " AND ..."
        // or " OR ..." appended after it.
        update.setQuery(column + " = ? ", valueName);
        // The returned object is an inner instance of this Update1, so chained andWhere/orWhere
        // calls add to the same update.
        return new DatabaseUpdateWhere();
    }

    /**
     * Where is used to set the WHERE clause of the query \n
     * It includes a single check in the query <code>(WHERE a = ?)</code> or <code>(WHERE a != ?)</code>\n
     * <br>
     * UPDATE table SET column = value WHERE column != ?
     *
     * @param column    the name of the column that should be checked for in the query
     * @param valueName the value the column is compared against
     * @param check     this is the value used to check if you want a "=" index or a "!=" index
     *
     * @return DatabaseUpdateWhere that can be chained to {@link DatabaseUpdateWhere} methods
     */
    public DatabaseUpdateWhere where(String column, String valueName, boolean check)
    {
        // check true gives "column != ? " and false gives "column = ? ".
        update.setQuery(column + " " + (check ? "!" : "") + "= ? ", valueName);
        return new DatabaseUpdateWhere();
    }

    /**
     * WhereLike is used to set the WHERE clause of the query \n
     * It includes a single prefix match in the query <code>(WHERE a LIKE ?)</code>\n
     * <br>
     * UPDATE table SET column = value WHERE column LIKE value%
     *
     * @param column    the name of the column that should be checked for in the query
     * @param valueName the prefix the column is matched against
     *
     * @return DatabaseUpdateWhere that can be chained to {@link DatabaseUpdateWhere} methods
     */
    public DatabaseUpdateWhere whereLike(String column, String valueName)
    {
        // The % goes on the bound value, not the SQL, which makes this a prefix match. For
        // example, valueName "ab" binds "ab%", which matches "abc" but not "cab". A % or _ inside
        // valueName still acts as a LIKE wildcard.
        update.setQuery(column + " LIKE ? ", valueName + "%");
        return new DatabaseUpdateWhere();
    }

    /**
     * WhereLike is used to set the WHERE clause of the query \n
     * It includes a single prefix match in the query <code>(WHERE a LIKE ?)</code> or <code>(WHERE a NOT LIKE ?)</code>\n
     * <br>
     * UPDATE table SET column = value WHERE column NOT LIKE value%
     *
     * @param column    the name of the column that should be checked for in the query
     * @param valueName the prefix the column is matched against
     * @param check     used to get either "LIKE" query or "NOT LIKE" query
     *
     * @return DatabaseUpdateWhere that can be chained to {@link DatabaseUpdateWhere} methods
     */
    public DatabaseUpdateWhere whereLike(String column, String valueName, boolean check)
    {
        // check true gives "column NOT LIKE ? ". False gives "column  LIKE ? " with a doubled
        // space, which SQL ignores.
        update.setQuery(column + " " + (check ? "NOT" : "") + " LIKE ? ", valueName + "%");
        return new DatabaseUpdateWhere();
    }

    /**
     * This is used to set the TABLE clause of the query
     *
     * @param table the name of the table that the update should happen on
     *
     * @return an instance of {@link com.jallebex.twirrylibrary.database.doers.Update}
     */
    public com.jallebex.twirrylibrary.database.doers.Update inTable(String table)
    {
        // This ends the chain. The table goes onto the shared update, and the returned doer
        // carries it to execute().
        update.setTable(table);
        return new com.jallebex.twirrylibrary.database.doers.Update(update);
    }

    /**
     * DatabaseUpdateWhere are used to chain to other methods of their kind
     */
    public class DatabaseUpdateWhere
    {
        /**
         * This is used to add the AND clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the prefix the column is matched against
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere andWhereLike(String column, String valueName)
        {
            // Each fragment starts with a space so it joins the previous one. Fragments are
            // appended in call order.
            update.setQuery(" AND " + column + " LIKE ? ", valueName + "%");
            return this;
        }

        /**
         * This is used to add the OR clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the prefix the column is matched against
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere orWhereLike(String column, String valueName)
        {
            // No parentheses are added, so SQL precedence applies and AND binds tighter than OR.
            // For example, where(a).orWhere(b).andWhere(c) means a OR (b AND c).
            update.setQuery(" OR " + column + " LIKE ? ", valueName + "%");
            return this;
        }

        /**
         * This is used to add the AND clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the value the column is compared against
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere andWhere(String column, String valueName)
        {
            update.setQuery(" AND " + column + " = ? ", valueName);
            return this;
        }

        /**
         * This is used to add the OR clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the value the column is compared against
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere orWhere(String column, String valueName)
        {
            update.setQuery(" OR " + column + " = ? ", valueName);
            return this;
        }

        /**
         * This is used to add the AND clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the prefix the column is matched against
         * @param check     used to represent either "LIKE" or "NOT LIKE"
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere andWhereLike(String column, String valueName, boolean check)
        {
            // Same check convention as the outer whereLike: true adds NOT and keeps the prefix
            // match.
            update.setQuery(" AND " + column + " " + (check ? "NOT" : "") + " LIKE ? ", valueName + "%");
            return this;
        }

        /**
         * This is used to add the OR clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the prefix the column is matched against
         * @param check     used to represent either "LIKE" or "NOT LIKE"
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere orWhereLike(String column, String valueName, boolean check)
        {
            update.setQuery(" OR " + column + " " + (check ? "NOT" : "") + " LIKE ? ", valueName + "%");
            return this;
        }

        /**
         * This is used to add the AND clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the value the column is compared against
         * @param check     used to represent either "=" or "!="
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere andWhere(String column, String valueName, boolean check)
        {
            // Same check convention as the outer where: true produces "!=".
            update.setQuery(" AND " + column + " " + (check ? "!" : "") + "= ? ", valueName);
            return this;
        }

        /**
         * This is used to add the OR clause of the query
         *
         * @param column    the name of the column that should be checked for in the query
         * @param valueName the value the column is compared against
         * @param check     used to represent either "=" or "!="
         *
         * @return return an instance of itself which can be chained to {@link DatabaseUpdateWhere} methods
         */
        public DatabaseUpdateWhere orWhere(String column, String valueName, boolean check)
        {
            update.setQuery(" OR " + column + " " + (check ? "!" : "") + "= ? ", valueName);
            return this;
        }

        /**
         * This is used to set the TABLE clause of the query
         *
         * @param table the name of the table that the update should happen on
         *
         * @return an instance of {@link com.jallebex.twirrylibrary.database.doers.Update}
         */
        public com.jallebex.twirrylibrary.database.doers.Update inTable(String table)
        {
            // This ends the chain the same way as the outer inTable(). The WHERE text is whatever
            // the earlier calls appended, in their order.
            update.setTable(table);
            return new com.jallebex.twirrylibrary.database.doers.Update(update);
        }
    }
}
