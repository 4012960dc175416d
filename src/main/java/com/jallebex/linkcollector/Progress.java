/*
 * Wraps an Android ProgressDialog in spinner style: the three-argument constructor builds it with
 * its first message, show displays it, newmessage swaps the text and dismiss closes it only while
 * it is showing.
 */
package com.jallebex.linkcollector;

import android.app.ProgressDialog;
import android.content.Context;

public class Progress {

    private Context context;
    private String type;
    private String message;
    private ProgressDialog progressDialog;

    /**
     * Leaves the dialog unset, so show, newmessage and dismiss need the three-argument
     * constructor.
     */
    public Progress(){

    }

    public Progress(Context context, String type, String message){
        this.context = context;
        this.type = type;
        this.message = message;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
    }

    public void show(){
        progressDialog.show();
    }

    public void newmessage(String message){
        progressDialog.setMessage(message);
    }

    public void dismiss(){
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
