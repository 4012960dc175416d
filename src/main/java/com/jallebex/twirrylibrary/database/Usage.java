/*
 * Declares an empty public class with no fields or methods.
 */
package com.jallebex.twirrylibrary.database;

public class Usage {
}
