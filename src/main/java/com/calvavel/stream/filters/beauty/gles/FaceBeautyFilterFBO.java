/*
 * Feeds GlFilterFBO a fragment shader that blends each pixel with its similar-coloured neighbours,
 * then brightens it, mixes in a soft-light curve and rescales saturation. The four adjuster values
 * are kept in values as integers from 0 to 100. setUniforms turns them into floats from 0 to 1 on
 * every frame, so a change shows on the next drawFrame. When switched off, the shader still runs
 * but writes out the input colour.
 */
package com.calvavel.stream.filters.beauty.gles;

import android.opengl.GLES20;

import com.calvavel.stream.GlShader;

/**
 * Skin beauty filter. "Dermabrasion I" smooths the skin with an edge-preserving blur and takes four
 * adjusters, each 0 to 100: "Luminance" lightens, "Power" sets how much of the blur is used,
 * "Mixed SoftLight" blends in a soft-light pass and "Mixed Saturate" sets the colour saturation
 * (50 keeps it). "no filter" passes the picture through.
 */
public class FaceBeautyFilterFBO extends GlFilterFBO {

    public static final String FILTER_BEAUTY = "Dermabrasion I";
    public static final String FILTER_NONE = "no filter";

    private static final String[] ADJUSTERS = {"Luminance", "Power", "Mixed SoftLight", "Mixed Saturate"};

    /**
     * Starting adjuster values, in ADJUSTERS order; setupAdjuster keeps each one within 0 to 100.
     */
    private final int[] values = {30, 20, 55, 65};
    /**
     * Volatile, so a switch made on another thread is seen by the next setUniforms.
     */
    private volatile boolean enabled = true;

    @Override
    protected String fragmentUniforms() {
        return "uniform vec2 texelSize;\n"
                + "uniform float luminance;\n"
                + "uniform float power;\n"
                + "uniform float softLight;\n"
                + "uniform float saturate;\n"
                + "uniform float enabled;\n";
    }

    @Override
    protected String fragmentBody() {
        // Eight samples sit four texels out in a ring around the pixel, each weighted by how close
        // its colour is: an RGB distance of 0.1 gives weight 0.7, and a distance of 1/3 or more
        // gives 0, so edges stay sharp. A luminance of 0.3 moves r = 0.5 to 0.545, and saturate
        // times two makes 50 leave colour as it is, 0 make it grey and the default 65 boost it by
        // 1.3.
        return "    vec4 color = texture2D(tex, interp_tc);\n"
                + "    vec3 c = color.rgb;\n"
                + "    vec3 sum = c;\n"
                + "    float weights = 1.0;\n"
                + "    for (int i = 0; i < 8; i++) {\n"
                + "        float a = float(i) * 0.785398;\n"
                + "        vec2 offset = vec2(cos(a), sin(a)) * texelSize * 4.0;\n"
                + "        vec3 s = texture2D(tex, interp_tc + offset).rgb;\n"
                + "        float w = 1.0 - min(distance(s, c) * 3.0, 1.0);\n"
                + "        sum += s * w;\n"
                + "        weights += w;\n"
                + "    }\n"
                + "    vec3 r = mix(c, sum / weights, power);\n"
                + "    r = r + (1.0 - r) * luminance * 0.3;\n"
                + "    vec3 soft = mix(2.0 * r * r + r * r * (1.0 - 2.0 * r), sqrt(r) * (2.0 * r - 1.0) + 2.0 * r * (1.0 - r), step(0.5, r));\n"
                + "    r = mix(r, soft, softLight * 0.5);\n"
                + "    float gray = dot(r, vec3(0.299, 0.587, 0.114));\n"
                + "    r = mix(vec3(gray), r, saturate * 2.0);\n"
                + "    gl_FragColor = vec4(mix(c, clamp(r, 0.0, 1.0), enabled), color.a);\n";
    }

    @Override
    protected void setUniforms(GlShader shader, int width, int height) {
        // The ring offsets are in 0-to-1 texture units, so one texel is 1/width by 1/height of the
        // output size.
        GLES20.glUniform2f(shader.getUniformLocation("texelSize"), 1.0f / width, 1.0f / height);
        GLES20.glUniform1f(shader.getUniformLocation("luminance"), values[0] / 100f);
        GLES20.glUniform1f(shader.getUniformLocation("power"), values[1] / 100f);
        GLES20.glUniform1f(shader.getUniformLocation("softLight"), values[2] / 100f);
        GLES20.glUniform1f(shader.getUniformLocation("saturate"), values[3] / 100f);
        GLES20.glUniform1f(shader.getUniformLocation("enabled"), enabled ? 1f : 0f);
    }

    /**
     * Sets one adjuster of the beauty filter; names of other filters or adjusters are ignored.
     */
    public void setupAdjuster(String filter, String adjuster, int value) {
        if (!FILTER_BEAUTY.equals(filter)) {
            return;
        }
        for (int i = 0; i < ADJUSTERS.length; i++) {
            if (ADJUSTERS[i].equals(adjuster)) {
                // Input out of range is clamped: 150 stores 100 and -5 stores 0.
                values[i] = Math.max(0, Math.min(100, value));
            }
        }
    }

    /**
     * All four adjusters at once, in the order Luminance, Power, Mixed SoftLight, Mixed Saturate.
     */
    public void setupAdjuster(int[] adjusterValues) {
        // A shorter array updates only the first adjusters, and extra entries are ignored.
        for (int i = 0; i < ADJUSTERS.length && i < adjusterValues.length; i++) {
            setupAdjuster(FILTER_BEAUTY, ADJUSTERS[i], adjusterValues[i]);
        }
    }

    public void switchFilter(String filter) {
        // Any other name, FILTER_NONE included, turns the effect off; the values are kept for when
        // it is switched back on.
        enabled = FILTER_BEAUTY.equals(filter);
    }
}
