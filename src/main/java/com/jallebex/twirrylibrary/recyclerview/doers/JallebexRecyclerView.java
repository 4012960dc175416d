/*
 * The handle a caller gets for a list, wrapping the collector and, once the list has an adapter,
 * that adapter and a Notifier that forwards change notices to it. A list built at once reads back
 * the adapter that doers RecyclerView.getEvents placed on its view. A list waiting for a trigger
 * gets both only when the parent Adapter calls fireCompletion with the nested array and view.
 */
package com.jallebex.twirrylibrary.recyclerview.doers;

import android.support.v7.widget.StaggeredGridLayoutManager;

import org.json.JSONArray;

public class JallebexRecyclerView {

    private Notifier notifier;
    private com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView;
    private Adapter adapter;

    public JallebexRecyclerView(com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A waiting list has no adapter yet, so adapter and notifier stay null until
        // fireCompletion.
        if (!recyclerView.isWaitingTrigger()) {
            this.adapter = (Adapter) recyclerView.getRecyclerView().getAdapter();
            this.notifier = new Notifier();
        }
    }

    /**
     * Replaces the data. The caller then uses the returned notifier to say which rows changed; a
     * list still waiting for its trigger has no adapter yet and returns no notifier.
     */
    public Notifier setNewLoad(JSONArray jsonArray) {
        recyclerView.setJsonArray(jsonArray);
        // The adapter reads the array through the collector, so the new array sets both the row
        // count and the bound data.
        if (adapter != null) adapter.setRecyclerView(recyclerView);
        return notifier;
    }


    /**
     * Package-private; called from the parent Adapter on each bind of a row holding this list.
     */
    void fireCompletion(JSONArray jsonArray, android.support.v7.widget.RecyclerView recyclerView) {

        // The flag is cleared before the check below, so the adapter and notifier are taken from
        // the adapter just set.
        this.recyclerView.setWaitingTrigger(false);
        this.recyclerView.setJsonArray(jsonArray);
        this.recyclerView.setRecyclerView(recyclerView);
        this.recyclerView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        Adapter adapter = new Adapter(this.recyclerView);
        this.recyclerView.getRecyclerView().setAdapter(adapter);

        if (!this.recyclerView.isWaitingTrigger()) {
            this.adapter = (Adapter) this.recyclerView.getRecyclerView().getAdapter();
            this.notifier = new Notifier();
        }
    }


    /**
     * Inner class that reads the outer adapter field on each call, so a notifier already handed
     * out follows any adapter that fireCompletion installs later.
     */
    public class Notifier {
        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
        }

        public void notifyItemRemoved(int index) {
            adapter.notifyItemRemoved(index);
        }

        public void notifyItemChanged(int index) {
            adapter.notifyItemChanged(index);
        }

        public void notifyItemInserted(int index) {
            adapter.notifyItemInserted(index);
        }

        public void notifyItemRangeInserted(int positionStart, int length) {
            adapter.notifyItemRangeInserted(positionStart, length);
        }

        public void notifyItemRangeRemoved(int positionStart, int length) {
            adapter.notifyItemRangeRemoved(positionStart, length);
        }

    }
}
