/*
 * Holds one inflated row and the views the adapter fills. The constructor finds each view by the
 * id in its data map and keeps each list in map order, so the adapter uses one index for both.
 * Clicks and long clicks are passed to the collector's event with the row's adapter position.
 * These come from the row when the unit layout is clickable and from each view whose map asks for
 * events.
 */
package com.jallebex.twirrylibrary.recyclerview.doers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallebex.twirrylibrary.recyclerview.objects.ImageIntDataMap;
import com.jallebex.twirrylibrary.recyclerview.objects.TextIntDataMap;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    View itemView;
    private com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView;

    /**
     * Package-private so Adapter can read them directly while binding.
     */
    List<TextView> textViewList;
    List<ImageView> imageViewList;
    List<android.support.v7.widget.RecyclerView> recyclerViewList;

    AdapterViewHolder(View itemView, com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView) {
        super(itemView);
        this.itemView = itemView;
        // The row-level listener is optional; child views below can still get their own listeners
        // from their maps.
        if (recyclerView.isUnit_layout_clickable()) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        this.recyclerView = recyclerView;
        textViewList = new ArrayList<>();
        imageViewList = new ArrayList<>();
        recyclerViewList = new ArrayList<>();

        int textViews = recyclerView.getTextIntDataMapList().size();
        int imageViews = recyclerView.getImageIntDataMapList().size();
        int recyclerViews = recyclerView.getRecyclerViewDataMapsList().size();

        for (int i = 0; i < textViews; i++) {
            TextIntDataMap tempMap = recyclerView.getTextIntDataMapList().get(i);
            TextView textView = itemView.findViewById(tempMap.getTextViewId());
            textViewList.add(textView);
            if (tempMap.isSetClickableEvents()) {
                textView.setOnClickListener(this);
                textView.setOnLongClickListener(this);
            }
        }
        for (int i = 0; i < imageViews; i++) {
            ImageIntDataMap tempMap = recyclerView.getImageIntDataMapList().get(i);
            ImageView imageView = itemView.findViewById(tempMap.getImageViewId());
            imageViewList.add(imageView);
            if (tempMap.isSetClickableEvents()) {
                imageView.setOnClickListener(this);
                imageView.setOnLongClickListener(this);
            }
        }
        // Inner lists need no listeners here; their content comes from the adapter through
        // fireCompletion.
        for (int i = 0; i < recyclerViews; i++) {
            android.support.v7.widget.RecyclerView tempRecyclerView = itemView.findViewById(recyclerView.getRecyclerViewDataMapsList().get(i).getRecyclerViewId());
            recyclerViewList.add(tempRecyclerView);
        }
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, not stored at bind time, so it reflects
        // inserts and removals since then.
        recyclerView.getEvent().onClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        recyclerView.getEvent().onLongClick(v, getAdapterPosition());
        // Returning true marks the long click handled, so Android does not also send a plain click
        // for it.
        return true;
    }
}
