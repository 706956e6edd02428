/*
 * Declares a class with no fields, methods or behavior.
 */
package com.selterel.tga.clean.view.giftwindow;

public class EmptyGiftWindow {
}
