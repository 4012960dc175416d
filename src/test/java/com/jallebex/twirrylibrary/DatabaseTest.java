package com.jallebex.twirrylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jallebex.twirrylibrary.database.collectors.Database;
import com.jallebex.twirrylibrary.database.collectors.Insert1;
import com.jallebex.twirrylibrary.database.collectors.Read1;
import com.jallebex.twirrylibrary.database.finalizers.Insert;
import com.jallebex.twirrylibrary.database.finalizers.ReadCursor;
import com.jallebex.twirrylibrary.database.finalizers.ReadJSONArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** The local database chains: Jallebex.setContext(context).iniDatabase(name)… */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    public static class Link {
        private final String header;
        private final String url;

        public Link(String header, String url) {
            this.header = header;
            this.url = url;
        }

        public String getHeader() {
            return header;
        }

        public String getUrl() {
            return url;
        }
    }

    private static Database db(String name) {
        return Jallebex.setContext(RuntimeEnvironment.getApplication()).iniDatabase(name);
    }

    private static Exception insert(Insert1 insert, String table) {
        Exception[] error = new Exception[1];
        insert.intoTable(table).execute(new Insert() {
            @Override public void onInsert(Exception e, long rowID) {}
            @Override public void onComplete(Exception e, long rowID) {
                error[0] = e;
            }
        });
        return error[0];
    }

    private static Insert1 maps(Insert1 insert) {
        return insert.dataMap("header", "header").dataMap("url", "url");
    }

    private static JSONArray rows(Read1.Out out) {
        JSONArray[] rows = new JSONArray[1];
        out.asJSONArray().execute((ReadJSONArray) (e, result) -> rows[0] = result);
        return rows[0];
    }

    /** The named column of each row, as JSONArray and, checked the same, as Cursor. */
    private static List<String> column(Read1.Out out, String column) {
        List<String> fromArray = new ArrayList<>();
        JSONArray rows = rows(out);
        for (int i = 0; i < rows.length(); i++) fromArray.add(rows.optJSONObject(i).optString(column));
        List<String> fromCursor = new ArrayList<>();
        out.asCursor().execute((ReadCursor) (e, cursor) -> {
            assertNull(e);
            while (cursor.moveToNext()) fromCursor.add(cursor.getString(cursor.getColumnIndex(column)));
        });
        assertEquals(fromArray, fromCursor);
        return fromArray;
    }

    /** How many files this process holds open under the database's path. */
    private static long openFiles(String database) throws IOException {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(database).getCanonicalPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().startsWith(path);
                } catch (IOException e) {
                    return false; // closed while listed
                }
            }).count();
        }
    }

    private static void fill() throws Exception {
        assertNull(insert(maps(db("app").insert(new JSONArray()
                .put(new JSONObject().put("header", "alpha").put("url", "a.example"))
                .put(new JSONObject().put("header", "beta").put("url", "b.example"))
                .put(new JSONObject().put("header", "gamma").put("url", "a.example")))), "links"));
    }

    @Test
    public void insertTakesArraysObjectsModelsAndColumnValuePairs() throws Exception {
        fill();
        assertNull(insert(maps(db("app").insert(new JSONObject().put("header", "object").put("url", "o"))), "links"));
        assertNull(insert(maps(db("app").insert(Arrays.asList(new Link("list1", "l1"), new Link("list2", "l2")))), "links"));
        assertNull(insert(maps(db("app").insert((Object) new Link("model", "m"))), "links"));
        assertNull(insert(db("app").insert("header", "pair").dataMap("url", "p"), "links"));
        assertEquals(Arrays.asList("alpha", "beta", "gamma", "object", "list1", "list2", "model", "pair"),
                column(db("app").readAll().fromTable("links"), "header"));
        assertEquals("p", rows(db("app").readAll().where("header", "pair").fromTable("links"))
                .getJSONObject(0).getString("url"));
    }

    @Test
    public void rowsTheTableRefusesOrThatLackAKeyAreReportedAndNotStored() throws Exception {
        List<String> inserts = new ArrayList<>();
        Object[] complete = new Object[2];
        db("app").insert(new JSONArray().put(new JSONObject().put("name", "ann").put("age", "1"))
                .put(new JSONObject().put("name", "ann").put("age", "2"))
                .put(new JSONObject().put("name", "bob")))
                .dataMap("name", "TEXT UNIQUE", "name").dataMap("age", "INTEGER", "age").intoTable("people")
                .execute(new Insert() {
                    @Override public void onInsert(Exception e, long rowID) {
                        inserts.add(e == null ? "row " + rowID : "error");
                    }
                    @Override public void onComplete(Exception e, long rowID) {
                        complete[0] = e;
                        complete[1] = rowID;
                    }
                });
        assertEquals(Arrays.asList("row 1", "error", "error"), inserts);
        assertTrue(((Exception) complete[0]).getMessage().contains("object at 1"));
        assertTrue(((Exception) complete[0]).getMessage().contains("object at 2"));
        assertEquals(1L, complete[1]);
        assertEquals(Arrays.asList("ann"), column(db("app").readAll().fromTable("people"), "name"));
    }

    @Test
    public void aTypedDataMapMakesATypedColumn() throws Exception {
        assertNull(insert(db("app").insert(new JSONObject().put("name", "ann").put("age", "42"))
                .dataMap("name", "name").dataMap("age", "INTEGER", "age"), "people"));
        db("app").readAll().fromTable("people").asCursor().execute((ReadCursor) (e, cursor) -> {
            assertTrue(cursor.moveToFirst());
            assertEquals(Cursor.FIELD_TYPE_INTEGER, cursor.getType(cursor.getColumnIndex("age")));
            assertEquals(42, cursor.getInt(cursor.getColumnIndex("age")));
        });
    }

    @Test
    public void aSecondTableInTheSameDatabaseIsCreatedAndRead() throws Exception {
        fill();
        assertNull(insert(db("app").insert(new JSONObject().put("title", "note one")).dataMap("title", "title"), "notes"));
        assertEquals(Arrays.asList("note one"), column(db("app").readAll().fromTable("notes"), "title"));
        assertEquals(3, column(db("app").read("header").fromTable("links"), "header").size());
    }

    @Test
    public void readFiltersWithWhereChains() throws Exception {
        fill();
        assertEquals(Arrays.asList("alpha", "gamma"),
                column(db("app").read("header").read("url").where("url", "a.example").fromTable("links"), "header"));
        assertEquals(Arrays.asList("beta"),
                column(db("app").read("header").where("url", "a.example", true).fromTable("links"), "header"));
        assertEquals(Arrays.asList("gamma"), column(db("app").read("header").where("url", "a.example")
                .andWhereLike("header", "ga").fromTable("links"), "header"));
        assertEquals(Arrays.asList("alpha", "beta"), column(db("app").readAll().whereLike("header", "al")
                .orWhere("header", "beta").fromTable("links"), "header"));
        assertEquals(Arrays.asList("beta", "gamma"), column(db("app").read("header").whereLike("header", "al", true)
                .fromTable("links"), "header"));
        assertEquals(Arrays.asList("alpha"), column(db("app").readAll().where("url", "a.example")
                .andWhere("header", "gamma", true).fromTable("links"), "header"));
    }

    @Test
    public void updateSetsTheMatchingRows() throws Exception {
        fill();
        long[] changed = new long[1];
        db("app").update().set("url", "c.example").where("url", "a.example").andWhere("header", "gamma")
                .inTable("links").execute((e, n) -> changed[0] = n);
        assertEquals(1, changed[0]);
        assertEquals(Arrays.asList("a.example", "b.example", "c.example"),
                column(db("app").read("url").fromTable("links"), "url"));
    }

    @Test
    public void deleteRemovesTheMatchingRowsOrAll() throws Exception {
        fill();
        long[] deleted = new long[1];
        db("app").delete().where("header", "beta").orWhereLike("header", "gam").fromTable("links")
                .execute((e, n) -> deleted[0] = n);
        assertEquals(2, deleted[0]);
        assertEquals(0, openFiles("app"));
        assertEquals(Arrays.asList("alpha"), column(db("app").readAll().fromTable("links"), "header"));
        db("app").delete().fromTable("links").execute((e, n) -> deleted[0] = n);
        assertEquals(1, deleted[0]);
        assertEquals(0, rows(db("app").readAll().fromTable("links")).length());
    }

    @Test
    public void aDatabaseNeverWrittenReadsEmptyAndRefusesUpdateAndDelete() {
        assertEquals(0, rows(db("none").readAll().fromTable("links")).length());
        Exception[] errors = new Exception[2];
        db("none").update().set("a", "b").inTable("links").execute((e, n) -> errors[0] = e);
        db("none").delete().fromTable("links").execute((e, n) -> errors[1] = e);
        assertEquals("No such database: none", errors[0].getMessage());
        assertEquals("No such database: none", errors[1].getMessage());
    }
}
