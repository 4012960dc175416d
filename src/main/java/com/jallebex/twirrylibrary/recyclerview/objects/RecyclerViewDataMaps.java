package com.jallebex.twirrylibrary.recyclerview.objects;

import android.support.annotation.IdRes;

import com.jallebex.twirrylibrary.recyclerview.doers.JallebexRecyclerView;

/**
 * Holds a RecyclerView's layout id, an array name and its JallebexRecyclerView; there are no
 * setters, so the values are fixed at construction.
 */
public class RecyclerViewDataMaps {
    private JallebexRecyclerView jallebexRecyclerView;
    @IdRes
    private int recyclerViewId;
    private String arrayName;

    /**
     * No argument is checked, so nulls are stored as given.
     */
    public RecyclerViewDataMaps(@IdRes int recyclerViewId, String arrayName, JallebexRecyclerView jallebexRecyclerView){
        this.recyclerViewId = recyclerViewId;
        this.arrayName = arrayName;
        this.jallebexRecyclerView = jallebexRecyclerView;
    }

    public JallebexRecyclerView getJallebexRecyclerView(){
        return jallebexRecyclerView;
    }

    @IdRes
    public int getRecyclerViewId() {
        return recyclerViewId;
    }

    public String getArrayName() {
        return arrayName;
    }
}
