/*
 * A mutable row of three text fields, shown by one group list item.
 */
package com.quaneto.Models;

public class GroupModel {
    public String name;
    public String number;
    public String amount;
}
