/*
 * Holds one task row's name and email as read-only strings, set once by the constructor.
 */
package com.quaneto;

public class Listdata {
    private String name;
    private String email;

    public Listdata(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
