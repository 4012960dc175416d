/*
 * Wires the login button of the Activity held in a Memory. Each press reads the username and
 * password fields, posts them as two form values to the Memory's path on a new background thread,
 * and reports back through the Memory's Start. The network callback moves to the UI thread, parses
 * the reply as a JSON object and passes Start either that object or the exception. Listeners are
 * attached in the constructor, so the Memory must already hold its view ids.
 */
package com.jallebex.twirrylibrary.sessions.doers;

import android.view.View;
import android.widget.TextView;

import com.jallebex.twirrylibrary.fetch.Finally;
import com.jallebex.twirrylibrary.fetch.HttpConnection;
import com.jallebex.twirrylibrary.fetch.PostValues;
import com.jallebex.twirrylibrary.sessions.collectors.Memory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class Login {
    private Memory memory;
    private String username;
    private String password;

    public Login(Memory memory){
        this.memory = memory;
        memory.getActivity().findViewById(memory.getLoginButton()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the button is clicked, so the latest typed text is sent; the fields
                // are overwritten on every press.
                username = ((TextView) memory.getActivity().findViewById(memory.getUsername())).getText().toString();
                password = ((TextView) memory.getActivity().findViewById(memory.getPassword())).getText().toString();
                List<PostValues> postValues = new ArrayList<>();
                postValues.add(new PostValues("username", username));
                postValues.add(new PostValues("password", password));
                // Posted off the UI thread; the answer goes back to the UI thread for the Start.
                new Thread(new FutureTask<>(new HttpConnection(memory.getPath(), new Finally<String>() {
                    @Override
                    public void onComplete(final Exception e, final String result) {
                        memory.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject answer = null;
                                Exception exception = e;
                                // A transport error skips parsing, and a malformed reply replaces
                                // the missing error with the JSONException, so whenever Start is
                                // called, one argument is null and the other is not.
                                if (exception == null) {
                                    try {
                                        answer = new JSONObject(result);
                                    } catch (JSONException jsonException) {
                                        exception = jsonException;
                                    }
                                }
                                memory.getStart().onLoginComplete(exception, answer);
                            }
                        });
                    }
                }, postValues))).start();
            }
        });

        // The Facebook button is looked up only when the flag is set, so its id need not exist
        // otherwise.
        if(memory.isFacebook()) {
            memory.getActivity().findViewById(memory.getFacebookId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
