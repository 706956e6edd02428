/*
 * Mutable holder for a single target string, set through its only method.
 */
package com.selterel.tga.clean.e.a;

public class QuickActionTarget{
    private String target;
    public void setTarget(String target) {
        this.target = target;
    }
}
