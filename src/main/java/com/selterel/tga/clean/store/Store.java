package com.selterel.tga.clean.store;

/**
 * The application-wide store AppModule provides, one per application component.
 */
public class Store {
}
