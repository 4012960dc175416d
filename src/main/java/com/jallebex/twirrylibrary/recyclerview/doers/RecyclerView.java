/*
 * Entry step that stores the caller's event on the collector. Unless the list waits for a trigger,
 * it gives the view a one-column vertical staggered grid and a new Adapter. It then wraps the
 * collector in a JallebexRecyclerView.
 */
package com.jallebex.twirrylibrary.recyclerview.doers;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.jallebex.twirrylibrary.recyclerview.finalizers.Event;

public class RecyclerView {
    private com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView;


    public RecyclerView(com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public JallebexRecyclerView getEvents(Event event) {
        recyclerView.setEvent(event);
        if (!recyclerView.isWaitingTrigger()) {
            recyclerView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            // The adapter is set before the wrapper is built because the wrapper's constructor
            // reads it back from the view.
            Adapter adapter = new Adapter(recyclerView);
            recyclerView.getRecyclerView().setAdapter(adapter);
        }
        return new JallebexRecyclerView(recyclerView);
    }
}
