/*
 * Picks a capture implementation from the static captureMode: modes 3 and 4 give the SelfCapture
 * singleton, any other mode gives null.
 */
package com.calvavel.screencapture.capture;

public class CaptureFactory {

	public static final int CaptureModeSelfCapture = 3;
	public static int captureMode = 2;

	public static CaptureInterface create() {
		CaptureInterface inf = null;;
		switch (captureMode) {
		case CaptureModeSelfCapture:
		case 4:
			inf = SelfCapture.getInstance();
			break;
		}
		return inf;
	}
}
