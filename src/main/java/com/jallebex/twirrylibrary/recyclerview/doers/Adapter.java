/*
 * Binds each element of the collector's JSON array to one list row. onCreateViewHolder inflates
 * the collector's unit layout, and the holder finds its text views, image views and inner
 * RecyclerViews in the same order as the collector's data maps, so index i in a holder list pairs
 * with map i. onBindViewHolder reads each map's name as a "=>" path into the row's JSONObject and
 * fills the matching view. It then calls the collector's event for the finished row.
 */
package com.jallebex.twirrylibrary.recyclerview.doers;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jallebex.twirrylibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter extends android.support.v7.widget.RecyclerView.Adapter<AdapterViewHolder> {

    /**
     * Collector shared with the holders and with JallebexRecyclerView, so a new array set on it by
     * either one is what the next bind and getItemCount read.
     */
    private com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView;

    public Adapter(com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRecyclerView(com.jallebex.twirrylibrary.recyclerview.collectors.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(recyclerView.getUnit_layout(), parent, false);
        return new AdapterViewHolder(view, recyclerView);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        for (int i = 0; i < holder.textViewList.size(); i++) {
            try {
                // A null data name skips the view, so it keeps whatever text the layout or an
                // earlier bind gave it.
                if (recyclerView.getTextIntDataMapList().get(i).getMapDataName() != null) {
                    // An empty name means the array element is a plain value, so it is read with
                    // getString(position) instead of as an object field.
                    if (recyclerView.getTextIntDataMapList().get(i).getMapDataName().equals("")) {
                        holder.textViewList.get(i).setText(recyclerView.getJsonArray().getString(position));
                    } else {
                        JSONObject item = recyclerView.getJsonArray().getJSONObject(position);
                        String dataPath = recyclerView.getTextIntDataMapList().get(i).getMapDataName();
                        // "a=>b=>key": descend into nested objects, the last segment is the value key
                        String[] paths = dataPath.split("=>");
                        // Trace for "user=>profile=>name": j=0 moves item to user, j=1 moves it to
                        // profile, and j=2 stores "name" in dataPath, so the text becomes
                        // profile.getString("name"); a name without "=>" is one segment and is
                        // read directly.
                        for (int j = 0; j < paths.length; j++) {
                            if ((j + 1) != paths.length) {
                                item = item.getJSONObject(paths[j]);
                            } else dataPath = paths[j];
                        }
                        holder.textViewList.get(i).setText(item.getString(dataPath));
                    }
                }
            } catch (JSONException e) {
                // On a JSONException this view is emptied, so no text from an earlier bind stays.
                holder.textViewList.get(i).setText("");
                e.printStackTrace();
            }
        }


        // Same path walk as for text, with image map i paired with image view i.
        for (int i = 0; i < holder.imageViewList.size(); i++) {
            try {
                if (recyclerView.getImageIntDataMapList().get(i).getMapDataName() != null) {
                    JSONObject item = recyclerView.getJsonArray().getJSONObject(position);
                    String dataPath = recyclerView.getImageIntDataMapList().get(i).getMapDataName();
                    String[] paths = dataPath.split("=>");
                    for (int j = 0; j < paths.length; j++) {
                        if ((j + 1) != paths.length) {
                            item = item.getJSONObject(paths[j]);
                        } else dataPath = paths[j];
                    }

                    // Without "=|" the field's value goes to Glide as the load source,
                    // center-cropped into the view.
                    if (!dataPath.contains("=|")) {
                        Glide.with(recyclerView.getContext()).load(item.getString(dataPath)).centerCrop().into(holder.imageViewList.get(i));
                    } else {
                        // "=|type|key": load a local resource of the given type named by the value of key
                        String dPath = dataPath.replace("=|", "");
                        // Trace for "=|drawable|icon": the replace gives "drawable|icon", the
                        // split on an escaped pipe gives ["drawable","icon"], from is "drawable",
                        // and name is the row's "icon" value, looked up as a drawable in this
                        // app's package.
                        String[] splitArray = dPath.split("\\|");
                        String from = splitArray[0];
                        String name = item.getString(splitArray[1]);
                        Log.e("Jallebex", "from:" + splitArray[0] + " name:" + splitArray[1] + " all:" + splitArray.length);
                        int id = recyclerView.getContext().getResources().getIdentifier(name, from, recyclerView.getContext().getPackageName());
                        // The missing-photo icon is loaded first so it stays when the lookup
                        // fails; getIdentifier returns 0 when nothing matches, and getDrawable
                        // then throws.
                        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_photo_missing_black_24dp);
                        try {
                            drawable = ContextCompat.getDrawable(recyclerView.getContext(), id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.imageViewList.get(i).setImageDrawable(drawable);
                    }
                }
            } catch (JSONException e) {
                // Emptied too, with any image still loading for an earlier bind cancelled.
                Glide.clear(holder.imageViewList.get(i));
                holder.imageViewList.get(i).setImageDrawable(null);
                e.printStackTrace();
            }
        }

        // The last path segment names a JSONArray. It is passed with this row's inner RecyclerView
        // to the child JallebexRecyclerView.
        for (int i = 0; i < holder.recyclerViewList.size(); i++) {
            // The map names an array path; any JSONException skips only this inner list.
            try {
                JSONObject item = recyclerView.getJsonArray().getJSONObject(position);
                String dataPath = recyclerView.getRecyclerViewDataMapsList().get(i).getArrayName();
                String[] paths = dataPath.split("=>");
                for (int j = 0; j < paths.length; j++) {
                    if ((j + 1) != paths.length) {
                        item = item.getJSONObject(paths[j]);
                    } else dataPath = paths[j];
                }

                // Each bind replaces the child collector's array and target view, so the child
                // holds the state of the row bound most recently.
                recyclerView.getRecyclerViewDataMapsList().get(i).getJallebexRecyclerView().fireCompletion(item.getJSONArray(dataPath), holder.recyclerViewList.get(i));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after every view loop, and failures are caught per view, so the event sees the
        // filled row even when some lookups failed.
        recyclerView.getEvent().onBindItem(holder.itemView, position);


    }


    @Override
    public int getItemCount() {
        // The row count follows whatever array the collector holds when RecyclerView asks.
        return recyclerView.getJsonArray().length();
    }
}
