/*
 * Declares a class that has only a no-argument constructor and no state.
 */
package com.jallebex.twirrylibrary.sessions;

@SuppressWarnings("unused")
public class Usage {
    public Usage(){}
}
