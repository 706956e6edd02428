/*
 * Writes each input texel unchanged, so drawFrame yields a rotated 2D copy.
 */
package com.calvavel.stream.filters.beauty.gles;

/**
 * Copies a texture, OES or 2D, into a 2D texture of its own.
 */
public class TextureCopyFBO extends GlFilterFBO {

    @Override
    protected String fragmentBody() {
        return "    gl_FragColor = texture2D(tex, interp_tc);\n";
    }
}
