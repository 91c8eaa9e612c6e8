/*
 * A mutable box for one int that callers can share or fill in.
 */
package com.unicom.plugin;

public class IntHolder {
    public int value;
}
