/*
 * Base URL that the fragments prefix to each backend script name, such as getnotify.php.
 */
package com.brivotro.others;

public class Link {

    public static String weblink = "https://www.app-backend.example/100/";
}
