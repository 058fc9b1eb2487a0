/*
 * Holds the base URL that the screens append PHP endpoint names to.
 */
package com.tortavio.others;

public class Link {


    public static String weblink = "https://www.sample-app-host.example/100/";




}
