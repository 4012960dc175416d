package com.jallebex.twirrylibrary.fetch;

/**
 * One form field for HttpConnection: a key and its value.
 */
public class PostValues {
    private String key, value;

    public PostValues(String key, String value){
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
