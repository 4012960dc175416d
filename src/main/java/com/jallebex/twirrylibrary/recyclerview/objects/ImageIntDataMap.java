package com.jallebex.twirrylibrary.recyclerview.objects;

import android.support.annotation.IdRes;

/**
 * Holds an image view's id, the data key it shows and whether it takes click events; there are no
 * setters, so the values are fixed at construction.
 */
public class ImageIntDataMap {
    @IdRes
    private int imageViewId;
    private String mapDataName;
    private boolean setClickableEvents;

    public ImageIntDataMap(@IdRes int imageViewId, String mapDataName, boolean setClickableEvents){
        this.imageViewId = imageViewId;
        this.mapDataName = mapDataName;
        this.setClickableEvents = setClickableEvents;
    }

    @IdRes
    public int getImageViewId() {
        return imageViewId;
    }

    public String getMapDataName() {
        return mapDataName;
    }

    public boolean isSetClickableEvents() {
        return setClickableEvents;
    }
}
