/*
 * Wraps a native adjuster handle and forwards every getter and adjust to a static native method
 * along with that handle, so the object holds no state of its own.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

/**
 * One adjustable parameter of the current native filter, handed out during
 * listFilterAdjuster. The handle belongs to the native library and is valid only inside visit().
 */
public class Adjuster {
	/**
	 * A pointer owned by the native library; this class never frees it.
	 */
	private final long m_adjuster;

	public Adjuster(long adjuster) {
		m_adjuster = adjuster;
	}

	public String getName() {
		return getName(m_adjuster);
	}

	public int getPercent() {
		return getPercent(m_adjuster);
	}

	public float getValue() {
		return getValue(m_adjuster);
	}

	public float getStart() {
		return getStart(m_adjuster);
	}

	public float getEnd() {
		return getEnd(m_adjuster);
	}

	/**
	 * position is the percent, 0 to 100, between start and end.
	 */
	public int adjust(int position) {
		return adjust(m_adjuster, position);
	}

	private static native String getName(long adjuster);
	private static native int getPercent(long adjuster);
	private static native float getValue(long adjuster);
	private static native float getStart(long adjuster);
	private static native float getEnd(long adjuster);
	private static native int adjust(long adjuster, int position);
}
