/*
 * Receives a login outcome: an exception, or the server's JSON reply.
 */
package com.jallebex.twirrylibrary.sessions.finalizers;

import org.json.JSONObject;

public interface Start {
    void onLoginComplete(Exception ex, JSONObject obj);
}
