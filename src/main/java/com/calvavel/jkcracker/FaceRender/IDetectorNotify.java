/*
 * Callback with a single int argument, handed to FaceRenderSurface.Init for native code to
 * receive.
 */
package com.calvavel.jkcracker.FaceRender;

public interface IDetectorNotify {
	void Notify (int w);
}
