/*
 * Empty class with no fields or methods.
 */
package com.selterel.tga.clean.push;

public class PushHelper {
}
