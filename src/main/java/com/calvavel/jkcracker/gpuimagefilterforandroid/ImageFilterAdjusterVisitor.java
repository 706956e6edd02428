/*
 * Adjuster visitor that accepts nothing: visit always returns false.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

public class ImageFilterAdjusterVisitor implements AdjusterVisitor{

	@Override
	public boolean visit(Adjuster adjuster ) {
		return false;
	}

}
