/*
 * Holds one public, non-final static base URL ending in a slash.
 */
package com.ixvovex.others;

public class Link {

public static String weblink="https://www.backend.example/sl/";

}
