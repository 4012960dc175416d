/*
 * Starts each operation on one named database. Every call builds a fresh collector (Memory, Read,
 * Delete or Update) carrying the database name and the context, then wraps it in the next fluent
 * step, so no state is shared between calls. setContext must run before any operation because the
 * context is copied into each collector when it is created. The insert overloads all reduce their
 * input to column/value pairs or a JSONArray of JSONObjects before handing the Memory to Insert1.
 */
package com.jallebex.twirrylibrary.database.collectors;

import android.content.Context;

import com.jallebex.twirrylibrary.database.objects.DatabaseValues;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Does all database operation
 *
 */
public class Database {

    private String database;

    private Context context;

    public Database(String database){
        this.database = database;
    }

    /**
     * Jallebex calls this right after construction; operations called before it pass a null
     * context to their collectors.
     */
    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Seeds one column/value pair; further pairs are added through Insert1.dataMap on the same
     * Memory.
     */
    public Insert1 insert(String datamap, String value){
        Memory memory = new Memory(context);
        memory.setDatabase(database);
        memory.setDatabaseValues(new DatabaseValues(datamap, value));
        return new Insert1(memory);
    }

    public Insert1 insert(JSONArray jsonArray){
        Memory memory = new Memory(context);
        memory.setDatabase(database);
        memory.setJsonArray(jsonArray);
        return new Insert1(memory);
    }

    /**
     * Wraps the single object in a one-element array so it travels the same way as the JSONArray
     * overload.
     */
    public Insert1 insert(JSONObject jsonObject){
        Memory memory = new Memory(context);
        memory.setDatabase(database);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        memory.setJsonArray(jsonArray);
        return new Insert1(memory);
    }

    /**
     * Overload choice follows the argument's static type: a List held in an Object variable
     * reaches insert(Object) instead and is reflected on as a single model.
     */
    public Insert1 insert(List<?> listData){
        Memory memory = new Memory(context);
        memory.setDatabase(database);

        JSONArray data = new JSONArray();
        // Each element becomes one JSONObject built from its getters, tried as get, capitalised
        // get, is and capitalised is; for a field price that is getprice, getPrice, isprice,
        // isPrice.
        for(int i = 0; i < listData.size(); i++){
            //get object element or get attribute names
            Object obj = listData.get(i);
            Class clazz = obj.getClass();
            Field[] attributeNames = clazz.getDeclaredFields();


            JSONObject json = new JSONObject();
            for(Field field : attributeNames){
                String getter = "get"+field.getName();
                String getter2 = "get"+(Character.toUpperCase(field.getName().charAt(0)))+field.getName().substring(1);
                String getter3 = "is"+field.getName();
                String getter4 = "is"+(Character.toUpperCase(field.getName().charAt(0)))+field.getName().substring(1);
                boolean added = false;
                try {
                    Method method = clazz.getMethod(getter);
                    json.put(field.getName(), method.invoke(obj));
                    added = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Later names are tried only if earlier ones failed; failures print a stack trace,
                // and a field that no name matches is left out.
                if(!added){
                    try {
                        Method method = clazz.getMethod(getter2);
                        json.put(field.getName(), method.invoke(obj));
                        added = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!added){
                    try {
                        Method method = clazz.getMethod(getter3);
                        json.put(field.getName(), method.invoke(obj));
                        added = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!added){
                    try {
                        Method method = clazz.getMethod(getter4);
                        json.put(field.getName(), method.invoke(obj));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            data.put(json);
        }

        memory.setJsonArray(data);

        return new Insert1(memory);
    }

    /**
     * Same getter lookup as the List overload, applied to one model, producing a one-element
     * array.
     */
    public Insert1 insert(Object model){
        Memory memory = new Memory(context);
        memory.setDatabase(database);

        JSONArray data = new JSONArray();
        Class clazz = model.getClass();
        // Only fields declared on the model's own class are read, not inherited ones.
        Field[] attributeNames = clazz.getDeclaredFields();

        JSONObject json = new JSONObject();
        for(Field field : attributeNames){
            String getter = "get"+field.getName();
            String getter2 = "get"+(Character.toUpperCase(field.getName().charAt(0)))+field.getName().substring(1);
            String getter3 = "is"+field.getName();
            String getter4 = "is"+(Character.toUpperCase(field.getName().charAt(0)))+field.getName().substring(1);
            boolean added = false;
            try {
                Method method = clazz.getMethod(getter);
                json.put(field.getName(), method.invoke(model));
                added = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!added){
                try {
                    Method method = clazz.getMethod(getter2);
                    json.put(field.getName(), method.invoke(model));
                    added = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!added){
                try {
                    Method method = clazz.getMethod(getter3);
                    json.put(field.getName(), method.invoke(model));
                    added = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!added){
                try {
                    Method method = clazz.getMethod(getter4);
                    json.put(field.getName(), method.invoke(model));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        data.put(json);

        memory.setJsonArray(data);

        return new Insert1(memory);
    }

    /**
     * Starts a read limited to the given column; more columns can be added through Read1.read.
     */
    public Read1 read(String column){
        Read read = new Read(context);
        read.setDatabase(database);
        read.setColumns(column);
        return new Read1(read);
    }

    /**
     * Sets the read-all flag instead of naming columns.
     */
    public Read1 readAll(){
        Read read = new Read(context);
        read.setDatabase(database);
        read.setReadAll(true);
        return new Read1(read);
    }

    /**
     * The Delete starts with no conditions; Delete1 adds them before fromTable.
     */
    public Delete1 delete(){
        Delete delete = new Delete(context);
        delete.setDatabase(database);
        return new Delete1(delete);
    }

    /**
     * Only the database name is set here; table and values come from later steps.
     */
    public Update1 update(){
        Update update = new Update(context);
        update.setDatabase(database);
        return new Update1(update);
    }

}
