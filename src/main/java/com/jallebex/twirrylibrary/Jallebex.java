/*
 * Serves as the library's entry point, handing out builders for sessions, list display and local
 * databases. With an Activity, the returned object can start a Memory-backed session, turn a list
 * or JSONArray into a RecyclerView collector wrapped in RecyclerView1, or open a Database bound to
 * that Activity. With a plain Context, only the inner handle comes back, and its iniDatabase binds
 * the Database to the outer object's context field. The list overload of load turns each element
 * into a JSONObject by calling its getters through reflection before display.
 */
package com.jallebex.twirrylibrary;

import android.app.Activity;
import android.content.Context;

import com.jallebex.twirrylibrary.database.collectors.Database;
import com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView;
import com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView1;
import com.jallebex.twirrylibrary.sessions.collectors.Data0;
import com.jallebex.twirrylibrary.sessions.collectors.Memory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entry point. Which setContext overload runs depends on the argument's compile-time type. An
 * Activity variable returns a Jallebex; any other Context returns a JallebexContext.
 */
public class Jallebex {

    private Activity activity;
    private Context context;

    private JallebexContext contextHandle;

    /**
     * Stores the same Activity in both fields, so methods reading either one see it; contextHandle
     * stays null on this path.
     */
    private Jallebex(Activity activity){
        if(this.activity == null){
            this.context = activity;
            this.activity = activity;
        }
    }

    /**
     * Sets the context before creating the handle. JallebexContext reads this outer context field
     * whenever iniDatabase is called.
     */
    private Jallebex(Context context){
        if(this.context == null){
            this.context = context;
            this.contextHandle = new JallebexContext();
        }
    }

    /**
     * for when an adapter will be need to display data.
     */
    public static Jallebex setContext(Activity activity){
        return new Jallebex(activity);
    }

    /**
     * To use when only local database is needed to store data.
     */
    public static JallebexContext setContext(Context context){
        // Returns only the inner handle, so callers on this path never get the outer methods such
        // as load or startSession.
        return new Jallebex(context).contextHandle;
    }

    public Data0 startSession(String session_token){
        // Uses the activity field, which only the Activity path sets.
        Memory memory = new Memory(this.activity);
        memory.setPath(session_token);
        return new Data0(memory);
    }

    public RecyclerView1 load(List<?> listData){
        JSONArray data = new JSONArray();
        // Builds one JSONObject per element, in list order; a null element throws at getClass.
        for(int i = 0; i < listData.size(); i++){
            //get object element or get attribute names
            Object obj = listData.get(i);
            Class clazz = obj.getClass();
            // getDeclaredFields lists the class's own fields of any visibility, static ones
            // included, but not inherited ones, while getMethod finds only public methods,
            // inherited or not.
            Field[] attributeNames = clazz.getDeclaredFields();

            JSONObject json = new JSONObject();
            for(Field field : attributeNames){
                // Four names are tried in order; for a field named active they are getactive,
                // getActive, isactive and isActive.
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
                // Each later attempt runs only when every earlier one failed; a failure prints its
                // stack trace and moves on, and if all four fail the field is left out of the
                // object.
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
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setJsonArray(data);
        return new RecyclerView1(recyclerView);
    }

    public RecyclerView1 load(JSONArray data){
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setJsonArray(data);
        return new RecyclerView1(recyclerView);
    }

    public RecyclerView1 load(){
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setWaitingTrigger(true);
        return new RecyclerView1(recyclerView);
    }

    public Database iniDatabase(String databaseName){
        Database database = new Database(databaseName);
        // Binds the Database to the activity, which Database then passes to every collector it
        // builds.
        database.setContext(activity);
        return database;
    }


    /**
     * this is specifically for this library (Jallebex)
     * it handles when data is passed to Jallebex::setContext(Context context)
     */
    public class JallebexContext {

        public Database iniDatabase(String databaseName){
            Database database = new Database(databaseName);
            database.setContext(context);
            return database;
        }

    }

}
