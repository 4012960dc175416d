/*
 * Holds the settings a login screen needs: the hosting Activity, the path posted to, view ids for
 * the username field, password field and login button, optional Facebook button details, and the
 * Start callback that receives the result. The Activity is fixed at construction and the rest is
 * filled in through setters. Login reads the button ids in its own constructor, so they must be
 * set before a Login is built from this object.
 */
package com.jallebex.twirrylibrary.sessions.collectors;

import android.app.Activity;
import android.support.annotation.IdRes;

import com.jallebex.twirrylibrary.sessions.finalizers.Start;

public class Memory {

    private String path;
    private boolean facebook;
    @IdRes private int facebookId;
    private String facebookAppId;
    @IdRes private int loginButton;
    private Activity activity;
    private Start start;

    private boolean gmail;
    @IdRes private int gmailButtonId;
    private boolean twitter;

    @IdRes private int username, password;
    /**
     * Starts as true until setMultiDeviceEnabled changes it.
     */
    private boolean multiDeviceEnabled = true;

    public Memory(Activity activity){
        this.activity = activity;
    }

    public Activity getActivity(){
        return this.activity;
    }

    /**
     * Package-private, so only code in the collectors package can set these three ids. Each must
     * name a view in the Activity's current layout, because Login looks every one of them up with
     * findViewById.
     */
    void setAuthentication(@IdRes int username, @IdRes int password, @IdRes int loginButton){
        this.username = username;
        this.password = password;
        this.loginButton = loginButton;
    }

    public boolean isMultiDeviceEnabled() {
        return multiDeviceEnabled;
    }

    void setMultiDeviceEnabled(boolean multiDeviceEnabled) {
        this.multiDeviceEnabled = multiDeviceEnabled;
    }

    public int getUsername() {
        return username;
    }

    public int getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    /**
     * Passed as the first argument to HttpConnection each time Login posts the credentials.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public int getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(@IdRes int facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    public int getLoginButton() {
        return loginButton;
    }

    public Start getStart() {
        return start;
    }

    /**
     * Login calls this on the UI thread with either the parsed reply or an exception, so it must
     * be set before the login button is first pressed.
     */
    public void setStart(Start start) {
        this.start = start;
    }
}
