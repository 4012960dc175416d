/*
 * Activity subclass holding a video thumbnail field created when an instance is constructed, plus
 * a helper that copies a JSONArray while dropping one index.
 */
package com.jallebex.twirrylibrary.lab;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class trash extends AppCompatActivity {

    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
            "",//The path of video file to get frame from.
             MediaStore.Video.Thumbnails.MINI_KIND ); //Thumbnail type


    /**
     * Builds a new array and leaves source unchanged; for three objects and i = 1 the result holds
     * elements 0 and 2, and an out-of-range i gives a full copy.
     */
    private JSONArray remove(JSONArray source, int i){
        JSONArray jsonArray = new JSONArray();
        for (int l=0; l<source.length();l++){
            try {
                if(i!=l){
                    jsonArray.put(source.getJSONObject(l));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

}
