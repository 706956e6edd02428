/*
 * Filter-name visitor that accepts nothing: visit always returns false.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

public class ImageFilterFiltersVisitor implements  FiltersVisitor{

	@Override
	public boolean visit(String filterName) {
		return false;
	}

}
