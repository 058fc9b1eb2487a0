package com.brivotro.others;

public class Link {

    public static String weblink = "http://www.app-backend.example/100/";
}
