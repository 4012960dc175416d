/*
 * First builder step: setSingleLayout records a layout id and whether it is clickable in the
 * shared holder, then hands the same holder to a new RecyclerView2.
 */
package com.jallebex.twirrylibrary.recyclerview.collectors;

public class RecyclerView1 {
    private RecyclerView recyclerView;

    public RecyclerView1(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Clickability defaults to false in this overload.
     */
    public RecyclerView2 setSingleLayout(int id){
        recyclerView.setUnit_layout(id, false);
        return new RecyclerView2(recyclerView);
    }

    public RecyclerView2 setSingleLayout(int id, boolean clickable){
        recyclerView.setUnit_layout(id, clickable);
        return new RecyclerView2(recyclerView);
    }

}
