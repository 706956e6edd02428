/*
 * Callback for going through the native filter's adjusters one Adjuster at a time.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

/**
 * Called by the native filter library once per adjuster of the current filter; returning false
 * stops the listing.
 */
public interface AdjusterVisitor {
	boolean visit(Adjuster adjuster);
}
