package com.jallebex.twirrylibrary.recyclerview.objects;

import android.support.annotation.IdRes;

/**
 * Holds a text view's id, the data key it shows and whether it takes click events; there are no
 * setters, so the values are fixed at construction.
 */
public class TextIntDataMap {
    @IdRes
    private int textViewId;
    private String mapDataName;
    private boolean setClickableEvents;

    public TextIntDataMap(@IdRes int textViewId, String mapDataName, boolean setClickableEvents){
        this.textViewId = textViewId;
        this.mapDataName = mapDataName;
        this.setClickableEvents = setClickableEvents;
    }

    @IdRes
    public int getTextViewId() {
        return textViewId;
    }

    public String getMapDataName() {
        return mapDataName;
    }

    public boolean isSetClickableEvents() {
        return setClickableEvents;
    }
}
