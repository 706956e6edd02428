package com.selterel.tga.model;

/**
 * Class with no members; only the default constructor and Object methods exist.
 */
public class PlaceholderE {
}
