/*
 * Mutable holder shared by the builder chain: RecyclerView1 stores the unit layout, RecyclerView2
 * stores the data-map lists and the target view, and the filled holder is then passed to
 * doers.RecyclerView. It only stores and returns values, and the Activity given to the constructor
 * is the one RecyclerView2 searches with findViewById.
 */
package com.jallebex.twirrylibrary.recyclerview.collectors;

import android.app.Activity;

import com.jallebex.twirrylibrary.recyclerview.finalizers.Event;
import com.jallebex.twirrylibrary.recyclerview.objects.ImageIntDataMap;
import com.jallebex.twirrylibrary.recyclerview.objects.RecyclerViewDataMaps;
import com.jallebex.twirrylibrary.recyclerview.objects.TextIntDataMap;

import java.util.List;

import org.json.JSONArray;

public class RecyclerView {

    private JSONArray jsonArray;
    private List<TextIntDataMap> textIntDataMapList;
    private List<ImageIntDataMap> imageIntDataMapList;
    private List<RecyclerViewDataMaps> recyclerViewMapsList;
    private boolean unit_layout_clickable, waitingTrigger;
    private int unit_layout;
    /**
     * Fully qualified because this class's own simple name RecyclerView shadows the support
     * library widget.
     */
    private android.support.v7.widget.RecyclerView recyclerView;
    private Event event;
    private Activity activity;
    public RecyclerView(Activity activity) {
        this.activity = activity;
    }

    public android.support.v7.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int getUnit_layout() {
        return unit_layout;
    }

    public boolean isUnit_layout_clickable() {
        return unit_layout_clickable;
    }

    /**
     * The layout id and its clickability are set together, so neither can be changed alone.
     */
    public void setUnit_layout(int unit_layout,boolean unit_layout_clickable) {
        this.unit_layout_clickable = unit_layout_clickable;
        this.unit_layout = unit_layout;
    }

    public List<TextIntDataMap> getTextIntDataMapList() {
        return textIntDataMapList;
    }

    /**
     * Like the other list setters, stores the given list itself rather than a copy, so later
     * additions by the caller are visible here.
     */
    public void setTextIntDataMapList(List<TextIntDataMap> textIntDataMapList) {
        this.textIntDataMapList = textIntDataMapList;
    }

    public List<ImageIntDataMap> getImageIntDataMapList() {
        return imageIntDataMapList;
    }

    public void setImageIntDataMapList(List<ImageIntDataMap> imageIntDataMapList) {
        this.imageIntDataMapList = imageIntDataMapList;
    }

    /**
     * The getter and setter say DataMaps while the field is recyclerViewMapsList; both refer to
     * the same list.
     */
    public List<RecyclerViewDataMaps> getRecyclerViewDataMapsList() {
        return recyclerViewMapsList;
    }

    public void setRecyclerViewDataMapsList(List<RecyclerViewDataMaps> recyclerViewDataMapsList) {
        this.recyclerViewMapsList = recyclerViewDataMapsList;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Returns the Activity under the name getContext, so callers can use Activity methods such as
     * findViewById directly.
     */
    public Activity getContext() {
        return activity;
    }

    public boolean isWaitingTrigger() {
        return waitingTrigger;
    }

    public void setWaitingTrigger(boolean waitingTrigger) {
        this.waitingTrigger = waitingTrigger;
    }

}
