/*
 * Carries no data; posting one announces a click on a BirthView.
 */
package com.selterel.tga.clean.view.birth;

public class BirthEvent {
}
