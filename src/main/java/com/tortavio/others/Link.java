package com.tortavio.others;

public class Link {


    public static String weblink = "http://www.sample-app-host.example/100/";




}
