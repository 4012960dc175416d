/*
 * Generic callback receiving an exception and a result of type S.
 */
package com.jallebex.twirrylibrary.fetch;

public interface Finally<S> {
     void onComplete(Exception e, S result);
}
