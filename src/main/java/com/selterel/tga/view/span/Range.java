/*
 * Immutable pair of offsets set once in the constructor; nothing checks that start is at most end.
 */
package com.selterel.tga.view.span;

/**
 * A span range in a builder: start inclusive, end exclusive.
 */
public class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
