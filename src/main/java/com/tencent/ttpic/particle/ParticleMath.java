/*
 * Static vector helpers and random factors for the particle emitter; each vector operation returns
 * a new Vec2 and leaves its inputs unchanged.
 */
package com.tencent.ttpic.particle;

import java.util.Random;

public class ParticleMath {
    public static Vec2 subtract(Vec2 a, Vec2 b) {
        return new Vec2(a.x - b.x, a.y - b.y);
    }

    public static Vec2 normalize(Vec2 a) {
        if (Float.compare(a.x, 0) == 0 && Float.compare(a.y, 0) == 0) {
            return null;
        }
        float d = (float) Math.sqrt(Math.pow(a.x, 2.0) + Math.pow(a.y, 2.0));
        return new Vec2(a.x / d, a.y / d);
    }

    public static Vec2 scale(Vec2 a, float scale) {
        return new Vec2(a.x * scale, a.y * scale);
    }

    public static Vec2 add(Vec2 a, Vec2 b) {
        return new Vec2(a.x + b.x, a.y + b.y);
    }

    /**
     * Returns a factor in (-1, 1], since nextFloat lies in [0, 1).
     */
    public static float randomSigned() {
        return 1 - new Random().nextFloat() * 2;
    }

    public static float randomUnit() {
        return new Random().nextFloat();
    }
}
