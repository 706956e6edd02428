/*
 * Lets a stage switch its local preview on or off.
 */
package com.calvavel.stream.lz;

public interface VideoPreviewable {
    public void enablePreview(boolean enable);
}
