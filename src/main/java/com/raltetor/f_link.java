package com.raltetor;

public class f_link {
     public static   String link=install_test.link1+install_test.link2+install_test.link3+install_test.link4
             +install_test.link5+install_test.link6;
}
