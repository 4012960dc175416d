/*
 * Second builder step, collecting how views inside each item map to data. Each mapping call
 * appends an entry to one of three lists and returns this for chaining; the intoRecyclerView
 * overloads taking only an id or a view then attach the target view and these lists to the shared
 * holder and wrap it in a doers.RecyclerView. The lists are created in the constructor, so each
 * RecyclerView1.setSingleLayout call starts with empty mappings.
 */
package com.jallebex.twirrylibrary.recyclerview.collectors;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallebex.twirrylibrary.recyclerview.doers.JallebexRecyclerView;
import com.jallebex.twirrylibrary.recyclerview.objects.ImageIntDataMap;
import com.jallebex.twirrylibrary.recyclerview.objects.RecyclerViewDataMaps;
import com.jallebex.twirrylibrary.recyclerview.objects.TextIntDataMap;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView2 {

    private List<TextIntDataMap> textIntDataMapList;
    private List<ImageIntDataMap> imageIntDataMapList;
    private List<RecyclerViewDataMaps> recyclerViewDataMapsList;
    private RecyclerView recyclerView;

    public RecyclerView2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        imageIntDataMapList = new ArrayList<>();
        textIntDataMapList = new ArrayList<>();
        recyclerViewDataMapsList = new ArrayList<>();
    }

    /**
     * Overloads without isClickable record false, and an int id and a TextView end up stored the
     * same way, by id.
     */
    public RecyclerView2 dataMapTextView(int id, String string){
        textIntDataMapList.add(new TextIntDataMap(id,string,false));
        return this;
    }

    public RecyclerView2 dataMapTextView(int id, String string, boolean isClickable){
        textIntDataMapList.add(new TextIntDataMap(id,string,isClickable));
        return this;
    }

    /**
     * Only the view's id is kept, so the TextView itself is not referenced after this call; a view
     * with no id gives View.NO_ID.
     */
    public RecyclerView2 dataMapTextView(TextView textView, String string){
        textIntDataMapList.add(new TextIntDataMap(textView.getId(),string,false));
        return this;
    }

    public RecyclerView2 dataMapTextView(TextView textView, String string, boolean isClickable){
        textIntDataMapList.add(new TextIntDataMap(textView.getId(),string,isClickable));
        return this;
    }

    public RecyclerView2 dataMapCheckBox(int id, String string){

        return this;
    }

    public RecyclerView2 dataMapCheckBox(int id, String string, String image_url_string){
        return this;
    }


    public RecyclerView2 dataMapCheckBox(RadioButton radioButton, String string){

        return this;
    }

    public RecyclerView2 dataMapCheckBox(RadioButton radioButton, String string, String image_url_string){
        return this;
    }

    public RecyclerView2 dataMapRadioButton(int id, String string){

        return this;
    }

    public RecyclerView2 dataMapRadioButton(int id, String string, String image_url_string){
        return this;
    }


    public RecyclerView2 dataMapRadioButton(RadioButton radioButton, String string){

        return this;
    }

    public RecyclerView2 dataMapRadioButton(RadioButton radioButton, String string, String image_url_string){
        return this;
    }



    /**
     * Image mappings mirror the text ones, going to their own list with the same id and clickable
     * defaults.
     */
    public RecyclerView2 dataMapImageView(int id, String string){
        imageIntDataMapList.add(new ImageIntDataMap(id,string,false));
        return this;
    }

    public RecyclerView2 dataMapImageView(int id, String string, boolean isClickable){
        imageIntDataMapList.add(new ImageIntDataMap(id,string,isClickable));
        return this;
    }

    /**
     * As with TextView, only imageView.getId() is stored.
     */
    public RecyclerView2 dataMapImageView(ImageView imageView, String string){
        imageIntDataMapList.add(new ImageIntDataMap(imageView.getId(),string,false));
        return this;
    }

    public RecyclerView2 dataMapImageView(ImageView imageView, String string, boolean isClickable){
        imageIntDataMapList.add(new ImageIntDataMap(imageView.getId(),string,isClickable));
        return this;
    }

    /**
     * The view id, nestedJSONArrayKeyString and the JallebexRecyclerView go together into one
     * RecyclerViewDataMaps entry.
     */
    public RecyclerView2 dataMapRecyclerView(int id,String nestedJSONArrayKeyString, JallebexRecyclerView jallebexRecyclerView){
        recyclerViewDataMapsList.add(new RecyclerViewDataMaps(id,nestedJSONArrayKeyString,jallebexRecyclerView));
        return this;
    }

    public com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView intoRecyclerView(int id){
        // Looks the view up in the holder's Activity; findViewById returns null when the id is not
        // in the current content view, and that null is stored as is.
        android.support.v7.widget.RecyclerView rv = recyclerView.getContext().findViewById(id);
        recyclerView.setRecyclerView(rv);
        // The lists are passed by reference, so mapping calls made on this builder afterwards
        // still change what the holder sees.
        recyclerView.setTextIntDataMapList(textIntDataMapList);
        recyclerView.setImageIntDataMapList(imageIntDataMapList);
        recyclerView.setRecyclerViewDataMapsList(recyclerViewDataMapsList);
        // Each call builds a new doers.RecyclerView, and every one wraps the same holder.
        return new com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView(recyclerView);
    }

    /**
     * Same as the id overload but without the lookup, so the view may come from any layout, not
     * only the Activity's content view.
     */
    public com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView intoRecyclerView(android.support.v7.widget.RecyclerView rv){
        recyclerView.setRecyclerView(rv);
        recyclerView.setTextIntDataMapList(textIntDataMapList);
        recyclerView.setImageIntDataMapList(imageIntDataMapList);
        recyclerView.setRecyclerViewDataMapsList(recyclerViewDataMapsList);
        return new com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView(recyclerView);
    }


    public com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView intoRecyclerView(int id, String nestedJSONArrayKeyString){
        return new com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView(recyclerView);
    }

    public com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView intoRecyclerView(android.support.v7.widget.RecyclerView rv, String nestedJSONArrayKeyString){
        return new com.jallebex.twirrylibrary.recyclerview.doers.RecyclerView(recyclerView);
    }


}
