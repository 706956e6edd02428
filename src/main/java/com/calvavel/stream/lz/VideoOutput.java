/*
 * Marks a MediaOutput that produces video frames.
 */
package com.calvavel.stream.lz;

public abstract class VideoOutput extends MediaOutput {

}
