/*
 * Callbacks for a list item's click, long click and binding, given its position.
 */
package com.jallebex.twirrylibrary.recyclerview.finalizers;

import android.view.View;

public interface Event{
    void onClick(View v, int pos);
    void onLongClick(View v, int pos);
    void onBindItem(View view, int pos);
}
