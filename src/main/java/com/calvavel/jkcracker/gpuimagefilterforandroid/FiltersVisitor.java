/*
 * Callback for going through filter names from the native library, one name per call.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

/**
 * Called by the native filter library once per filter name; returning false stops the listing.
 */
public interface FiltersVisitor {
	boolean visit(String filterName);
}
