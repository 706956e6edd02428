/*
 * Event with no fields; only its type carries meaning.
 */
package com.selterel.tga.clean.event;

public class EmptyEvent {
}
