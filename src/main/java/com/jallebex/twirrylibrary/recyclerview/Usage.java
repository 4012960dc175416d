/*
 * Declares a public class that has no fields or methods.
 */
package com.jallebex.twirrylibrary.recyclerview;

public class Usage {

}
