/*
 * Simulates a 2D particle system and turns its live particles into per-vertex arrays for OpenGL ES
 * drawing. setup reads a ParticleConfig into the public fields, uploads the particle texture, and
 * sizes the particle pool and vertex arrays from maxParticles, so it must run before any update.
 * Each frame, updateWithTimestamp turns the clock into a delta in seconds. updateWithDelta2 then
 * ages and moves every live particle, writes its two triangles into vertexPositions,
 * textureCoordinates and vertexColors, removes dead ones and emits new ones from a running
 * counter. The setters change the emitter's position, scale and angle offsets between frames.
 */
package com.tencent.ttpic.particle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.aekit.openrender.util.GlUtil;
import com.tencent.ttpic.baseutils.bitmap.BitmapUtils;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.util.VideoGlobalContext;

import java.io.File;

public class ParticleEmitter {

    private static final String TAG = ParticleEmitter.class.getSimpleName();

    /**
     * Maximum number of particles.
     */
    public int maxParticles;

    /**
     * Emitter position
     */
    public Vec2 sourcePosition;

    /**
     * Emitter position variance
     */
    public Vec2 sourcePositionVariance;

    /**
     * Particle life span
     */
    public float particleLifeSpan;

    /**
     * Particle life span variance
     */
    public float particleLifespanVariance;

    /**
     * Start particle size
     */
    public float startParticleSize;

    /**
     * Start particle size variance
     */
    public float startParticleSizeVariance;

    /**
     * Finish particle size
     */
    public float finishParticleSize;

    /**
     * Finish particle size variance
     */
    public float finishParticleSizeVariance;

    /**
     * Particle count
     */
    public int particleCount;

    /**
     * Emit counter
     */
    public float emitCounter;

    /**
     * Emission rate
     */
    public float emissionRate;

    /**
     * Duration
     */
    public float duration;

    /**
     * Elapsed time
     */
    public float elapsedTime;

    /**
     * Emitter flag
     */
    public boolean emitting;

    /**
     * Emitter enabled
     */
    public boolean enabled;

    /**
     * Blend function
     */
    public int blendFuncSource;
    /**
     * Set from the config's blend value, or 0 when it is absent, like blendFuncSource; the update
     * code here does not read either value.
     */
    public int blendFuncDestination;

    /**
     * Start color
     */
    public Color4 startColor;

    /**
     * Start color variance
     */
    public Color4 startColorVariance;

    /**
     * Finish color
     */
    public Color4 finishColor;

    /**
     * Finish color variance
     */
    public Color4 finishColorVariance;

    /**
     * Particles
     */
    private Particle[] particles;

    /**
     * Vertex data
     */
    public float[] vertexPositions;
    /**
     * Two floats per vertex and six vertices per particle, so each pool slot has 12 floats;
     * updateWithDelta2 writes the same values into a slot every frame.
     */
    public float[] textureCoordinates;
    /**
     * RGBA for each vertex and six vertices per particle, so each slot has 24 floats, and all six
     * carry the particle's current color.
     */
    public float[] vertexColors;

    /**
     * Six entries per particle that point into a layout of four vertices per quad; initArrays
     * builds them once.
     */
    public int[] indices;

    /**
     * Slot that updateWithDelta2 is processing; it also selects the quad and the offsets into the
     * vertex arrays.
     */
    private int updateIndex;
    /**
     * One quad per pool slot, holding the same corner positions, texture coordinates and color
     * that are written for that particle.
     */
    private ParticleQuad[] quads;

    /**
     * Emitter type
     */
    public int emitterType;

    /**
     * Speed
     */
    public float speed;

    /**
     * Speed variance
     */
    public float speedVariance;

    /**
     * Angle
     */
    public float angle;

    /**
     * Angle variance
     */
    public float angleVariance;

    /**
     * Gravity
     */
    public Vec2 gravity;

    /**
     * Radial acceleration
     */
    public float radialAcceleration;

    /**
     * Radial acceleration variance
     */
    public float radialAccelVariance;

    /**
     * Tangential acceleration
     */
    public float tangentialAcceleration;

    /**
     * Tangential acceleration variance
     */
    public float tangentialAccelVariance;

    /**
     * Max radius
     */
    public float maxRadius;

    /**
     * Max radius variance
     */
    public float maxRadiusVariance;

    /**
     * Minimum radius
     */
    public float minRadius;

    /**
     * Minimum radius variance
     */
    public float minRadiusVariance;

    /**
     * Rotate per second
     */
    public float rotatePerSecond;

    /**
     * Rotate per second variance
     */
    public float rotatePerSecondVariance;

    /**
     * Rotation
     */
    public float rotationStart;
    /**
     * Start and end rotation in degrees, each with a signed variance; resetParticle turns them
     * into a per-second rotationDelta.
     */
    public float rotationStartVariance;
    public float rotationEnd;
    public float rotationEndVariance;

    /**
     * Timestamp of the previous update, in milliseconds
     */
    public long lastTimestamp;

    /**
     * GL texture name created in applyConfig when a bitmap loaded; it stays 0 otherwise and is
     * released by deleteTexture.
     */
    public int textureId;

    /**
     * Decodes Base64 image data into a Bitmap. Returns null when the bytes are not a decodable
     * image or an OutOfMemoryError is raised, since that error is caught and ignored.
     */
    public static Bitmap decodeBitmap(String data) {
        byte[] bytes;
        Bitmap bmp = null;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (OutOfMemoryError error) {
        }
        return bmp;
    }

    /**
     * Numeric codes for the emitterType field; updateWithDelta2 compares only against the radial
     * code, so any other value takes the gravity path.
     */
    enum EmitterType {

        kParticleTypeGravity(0),
        kParticleTypeRadial(1);

        public final int value;

        private EmitterType(int value) {
            this.value = value;
        }
    }

    /**
     * Multiplies the drawn half size of each quad, not the particle velocity; 1 leaves sizes
     * unchanged.
     */
    private float speedScale = 1.0f;

    /**
     * Degrees added to the configured angle when resetParticle draws a particle's direction and
     * start angle.
     */
    private float emitAngleOffset = 0.0f;

    /**
     * Degrees added to each particle's rotation when its quad is built; the stored rotation is not
     * changed.
     */
    private float rotationOffset = 0.0f;

    /**
     * When positive, particle colors are derived from the start color and this progress
     */
    private float colorProgress;

    /**
     * Multiplies particle positions only while the geometry is built, so the simulation itself
     * runs on unscaled positions.
     */
    private float scale = 1.0f;

    /**
     * The config must be applied first, because initArrays sizes every pool from the maxParticles
     * value it sets.
     */
    public void setup(String path, ParticleConfig config) {
        applyConfig(path, config);
        initArrays();
    }

    /**
     * The first call, while lastTimestamp is still 0, advances by zero. After that the gap is
     * converted from milliseconds to seconds, e.g. 1000 then 1033 gives 0.033 s.
     */
    public void updateWithTimestamp(long currentTime, boolean needEmit) {
        long delta;
        if (lastTimestamp > 0) {
            delta = currentTime - lastTimestamp;
            elapsedMs += delta;
        } else {
            delta = 0;
        }
        lastTimestamp = currentTime;
        updateWithDelta2(delta * 1.0f / 1000, needEmit);
    }

    /**
     * Total milliseconds added by updateWithTimestamp; updateWithDelta2 does not read it.
     */
    int elapsedMs = 0;

    /**
     * Activates the next free pool slot by re-randomizing it. Live particles occupy indices 0 to
     * particleCount-1, so the slot at particleCount is the first unused one. Returns false when
     * the pool is full.
     */
    private boolean emitParticle() {
        if (particleCount == maxParticles)
            return false;

        resetParticle(particles[particleCount]);
        ++particleCount;
        return true;
    }

    /**
     * Copies each config entry into its field, using 0 or null when an entry is absent. Without an
     * emitter config the method returns at once, and every field keeps its current value.
     */
    private void applyConfig(String path, ParticleConfig config) {
        ParticleConfig.ParticleEmitterConfigBean dict = config.getParticleEmitterConfig();
        if (dict == null) {
            return;
        }

        emitterType = (dict.emitterType != null) ? dict.emitterType.getValue() : 0;

        sourcePosition = (dict.sourcePosition != null) ? new Vec2(dict.sourcePosition.x,
                dict.sourcePosition.y) : null;
        sourcePositionVariance = (dict.sourcePositionVariance != null) ? new Vec2(
                dict.sourcePositionVariance.x, dict.sourcePositionVariance.y) : null;

        speed = (dict.speed != null) ? dict.speed.getValue() : 0.0f;
        speedVariance = (dict.speedVariance != null) ? dict.speedVariance.getValue() : 0.0f;

        particleLifeSpan = (dict.particleLifeSpan != null) ? dict.particleLifeSpan.getValue()
                : 0.0f;
        particleLifespanVariance = (dict.particleLifespanVariance != null) ?
                dict.particleLifespanVariance.getValue() : 0.0f;

        angle = (dict.angle != null) ? dict.angle.getValue() : 0.0f;
        angleVariance = (dict.angleVariance != null) ? dict.angleVariance.getValue() : 0.0f;

        gravity = (dict.gravity != null) ? new Vec2(dict.gravity.x, dict.gravity.y) : null;

        radialAcceleration = (dict.radialAcceleration != null) ? dict.radialAcceleration.getValue
                () : 0.0f;
        tangentialAcceleration = (dict.tangentialAcceleration != null) ? dict
                .tangentialAcceleration.getValue() : 0.0f;
        tangentialAccelVariance = (dict.tangentialAccelVariance != null) ? dict
                .tangentialAccelVariance.getValue() : 0.0f;

        startColor = (dict.startColor != null) ? new Color4(dict.startColor.red, dict.startColor
                .green, dict.startColor.blue, dict.startColor.alpha) : null;
        startColorVariance = (dict.startColorVariance != null) ? new Color4(dict
                .startColorVariance.red, dict.startColorVariance.green,
                dict.startColorVariance.blue, dict.startColorVariance.alpha) : null;
        finishColor = (dict.finishColor != null) ? new Color4(dict.finishColor.red, dict
                .finishColor.green, dict.finishColor.blue, dict.finishColor.alpha) : null;
        finishColorVariance = (dict.finishColorVariance != null) ? new Color4(dict
                .finishColorVariance.red, dict.finishColorVariance.green, dict.finishColorVariance
                .blue, dict.finishColorVariance.alpha) : null;

        maxParticles = (dict.maxParticles != null) ? dict.maxParticles.getValue() : 0;

        startParticleSize = (dict.startParticleSize != null) ? dict.startParticleSize.getValue() :
                0.0f;
        startParticleSizeVariance = (dict.startParticleSizeVariance != null) ? dict
                .startParticleSizeVariance.getValue() : 0.0f;
        finishParticleSize = (dict.finishParticleSize != null) ? dict.finishParticleSize.getValue()
                : 0.0f;
        finishParticleSizeVariance = (dict.finishParticleSizeVariance != null) ? dict
                .finishParticleSizeVariance.getValue() : 0.0f;

        duration = (dict.duration != null) ? dict.duration.getValue() : 0.0f;

        blendFuncSource = (dict.blendFuncSource != null) ? dict.blendFuncSource.getValue() : 0;
        blendFuncDestination = (dict.blendFuncDestination != null) ? dict.blendFuncDestination
                .getValue() : 0;

        maxRadius = dict.maxRadius != null ? dict.maxRadius.getValue() : 0.0f;
        maxRadiusVariance = dict.maxRadiusVariance != null ? dict.maxRadiusVariance.getValue() :
                0.0f;
        minRadius = dict.minRadius != null ? dict.minRadius.getValue() : 0.0f;
        minRadiusVariance = dict.minRadiusVariance != null ? dict.minRadiusVariance.getValue() :
                0.0f;

        rotatePerSecond = dict.rotatePerSecond != null ? dict.rotatePerSecond.getValue() : 0.0f;
        rotatePerSecondVariance = dict.rotatePerSecondVariance != null ? dict
                .rotatePerSecondVariance.getValue() : 0.0f;
        rotationStart = dict.rotationStart != null ? dict.rotationStart.getValue() : 0.0f;
        rotationStartVariance = dict.rotationStartVariance != null ? dict.rotationStartVariance
                .getValue() : 0.0f;
        rotationEnd = dict.rotationEnd != null ? dict.rotationEnd.getValue() : 0.0f;
        rotationEndVariance = dict.rotationEndVariance != null ? dict.rotationEndVariance
                .getValue() : 0.0f;

        // Particles per second, e.g. 100 particles over a 2 s life span gives 50; reset recomputes
        // it the same way.
        this.emissionRate = maxParticles / particleLifeSpan;
        this.emitCounter = 0;

        // A texture name is loaded as a file under path, and otherwise the embedded Base64 data is
        // decoded. A GL texture is created only for a usable bitmap, which is recycled after
        // upload. These GL calls need a current GL context on this thread.
        String textureName = dict.texture != null ? dict.texture.name : null;
        String textureData = dict.texture != null ? dict.texture.data : null;
        Bitmap bitmap;
        if (!TextUtils.isEmpty(textureName)) {
            bitmap = BitmapUtils.decodeSampleBitmap(VideoGlobalContext.getContext(), path +
                    File.separator + textureName, 1);
        } else {
            bitmap = decodeBitmap(textureData);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            int[] texture = new int[1];
            int n = texture.length;
            GLES20.glGenTextures(n, texture, 0);
            textureId = texture[0];
            GlUtil.loadTexture(textureId, bitmap);
            bitmap.recycle();
        }
    }

    /**
     * Allocates one particle and one quad per slot plus the vertex arrays, then resets the
     * emission state so the emitter starts emitting with no live particles.
     */
    private void initArrays() {
        particles = new Particle[maxParticles];
        for (int i = 0; i < particles.length; ++i) {
            particles[i] = new Particle();
        }

        quads = new ParticleQuad[maxParticles];
        for (int i = 0; i < quads.length; ++i) {
            quads[i] = new ParticleQuad();
        }

        indices = new int[maxParticles * 6];
        vertexPositions = new float[maxParticles * 18];
        textureCoordinates = new float[maxParticles * 12];
        vertexColors = new float[maxParticles * 24];

        // Fixed texture corners: the bottom corners use v=0 and the top corners v=1.
        for (int i = 0; i < maxParticles; ++i) {
            quads[i].bottomLeft.texCoord.x = 0;
            quads[i].bottomLeft.texCoord.y = 0;

            quads[i].bottomRight.texCoord.x = 1;
            quads[i].bottomRight.texCoord.y = 0;

            quads[i].topLeft.texCoord.x = 0;
            quads[i].topLeft.texCoord.y = 1;

            quads[i].topRight.texCoord.x = 1;
            quads[i].topRight.texCoord.y = 1;
        }

        // Two triangles per quad that share corners 1 and 2; for i=1 the entries are 4,5,6,5,7,6.
        for (int i = 0; i < maxParticles; ++i) {
            indices[i * 6 + 0] = i * 4 + 0;
            indices[i * 6 + 1] = i * 4 + 1;
            indices[i * 6 + 2] = i * 4 + 2;

            indices[i * 6 + 5] = i * 4 + 2;
            indices[i * 6 + 4] = i * 4 + 3;
            indices[i * 6 + 3] = i * 4 + 1;
        }

        emitting = true;
        particleCount = 0;

        elapsedTime = 0.0f;
    }

    /**
     * Re-randomizes a pool slot. Each value is its base plus its variance times a random factor in
     * (-1, 1]. The rates for radius, size, color and rotation are end minus start divided by the
     * life span. They are per second and reach the end value when timeToLive reaches zero; e.g.
     * size 10 to 30 over 2 s grows 10 per second. sourcePosition, its variance and all four colors
     * must be non-null.
     */
    private void resetParticle(Particle particle) {
        particle.position.x = this.sourcePosition.x + this.sourcePositionVariance.x *
                ParticleMath.randomSigned();
        particle.position.y = this.sourcePosition.y + this.sourcePositionVariance.y *
                ParticleMath.randomSigned();

        // Records the emitter position without variance; the gravity path measures its radial and
        // tangential directions from this point.
        particle.startPosition.x = this.sourcePosition.x;
        particle.startPosition.y = this.sourcePosition.y;

        // Angles are in degrees: angle 90 with no variance and no offset gives the direction (0,
        // 1), which is then scaled by the randomized speed.
        float emitAngle = (float) Math.toRadians(this.angle + this.angleVariance * ParticleMath
                .randomSigned() + this.emitAngleOffset);
        Vec2 v = new Vec2((float) Math.cos(emitAngle), (float) Math.sin(emitAngle));
        float s = this.speed + this.speedVariance * ParticleMath.randomSigned();
        particle.velocity = ParticleMath.scale(v, s);

        // life
        particle.timeToLive = Math.max(0, this.particleLifeSpan + this.particleLifespanVariance *
                ParticleMath.randomSigned());

        // radius
        float startRadius = this.maxRadius + this.maxRadiusVariance * ParticleMath.randomSigned();
        // The radius moves from the start value built from maxRadius toward the end value built
        // from minRadius over the life span; only the radial path uses it.
        float endRadius = this.minRadius + this.minRadiusVariance * ParticleMath.randomSigned();

        particle.radius = startRadius;
        particle.radiusDelta = (endRadius - startRadius) / particle.timeToLive;

        // Drawn separately from the emission direction above; the radial path turns this angle by
        // angularSpeed.
        particle.angle = (float) Math.toRadians(this.angle + this.angleVariance * ParticleMath
                .randomSigned() + this.emitAngleOffset);
        particle.angularSpeed = (float) Math.toRadians(this.rotatePerSecond + this.rotatePerSecondVariance
                * ParticleMath.randomSigned());

        particle.radialAcceleration = this.radialAcceleration + this.radialAccelVariance * ParticleMath
                .randomSigned();
        particle.tangentialAcceleration = this.tangentialAcceleration + this.tangentialAccelVariance * ParticleMath
                .randomSigned();

        // size
        float startS = this.startParticleSize + this.startParticleSizeVariance * ParticleMath
                .randomSigned();
        float endS = this.finishParticleSize + this.finishParticleSizeVariance * ParticleMath
                .randomSigned();

        particle.particleSizeDelta = (endS - startS) / particle.timeToLive;
        // Only the start size is clamped at zero; the size rate still comes from the unclamped
        // value.
        particle.particleSize = Math.max(0, startS);

        Color4 start = new Color4(0, 0, 0, 0);
        start.red = this.startColor.red + this.startColorVariance.red * ParticleMath.randomSigned();
        start.green = this.startColor.green + this.startColorVariance.green * ParticleMath.randomSigned();
        start.blue = this.startColor.blue + this.startColorVariance.blue * ParticleMath.randomSigned();
        start.alpha = this.startColor.alpha + this.startColorVariance.alpha * ParticleMath.randomSigned();

        Color4 end = new Color4(0, 0, 0, 0);
        end.red = this.finishColor.red + this.finishColorVariance.red * ParticleMath.randomSigned();
        end.green = this.finishColor.green + this.finishColorVariance.green * ParticleMath.randomSigned();
        end.blue = this.finishColor.blue + this.finishColorVariance.blue * ParticleMath.randomSigned();
        end.alpha = this.finishColor.alpha + this.finishColorVariance.alpha * ParticleMath.randomSigned();

        particle.color = start;
        particle.deltaColor.red = (end.red - start.red) / particle.timeToLive;
        particle.deltaColor.green = (end.green - start.green) / particle.timeToLive;
        particle.deltaColor.blue = (end.blue - start.blue) / particle.timeToLive;
        particle.deltaColor.alpha = (end.alpha - start.alpha) / particle.timeToLive;

        // rotation
        float startA = this.rotationStart + this.rotationStartVariance * ParticleMath
                .randomSigned();
        float endA = this.rotationEnd + this.rotationEndVariance * ParticleMath.randomSigned();
        particle.rotation = startA;
        particle.rotationDelta = (endA - startA) / particle.timeToLive;
    }

    /**
     * Advances every live particle by deltaTime seconds and rebuilds its geometry in the vertex
     * arrays. It then emits new particles when needEmit is set and emission is active. After the
     * call only slots 0 to particleCount-1 of the arrays hold current data.
     */
    public void updateWithDelta2(float deltaTime, boolean needEmit) {
        this.updateIndex = 0;
        LogUtils.e(TAG, "updateWithDelta() - particleCount = " + particleCount);
        while (updateIndex < particleCount) {
            Particle p = particles[updateIndex];
            p.timeToLive -= deltaTime;
            int i = updateIndex * 18;
            // A particle whose life drops to zero or below goes to the removal branch instead.
            if (p.timeToLive > 0) {
                // Radial particles are placed on a circle around the current sourcePosition, so
                // they follow the emitter when it moves.
                if (this.emitterType == EmitterType.kParticleTypeRadial.value) {
                    p.angle += p.angularSpeed * deltaTime;
                    p.radius += p.radiusDelta * deltaTime;

                    Vec2 tmp = new Vec2();
                    tmp.x = (float) (sourcePosition.x - Math.cos(p.angle) * p.radius);
                    tmp.y = (float) (sourcePosition.y - Math.sin(p.angle) * p.radius);
                    p.position = tmp;
                } else {
                    // The position is made relative to startPosition, so the radial and tangential
                    // directions point away from and around that point; sub is added back after
                    // integration.
                    Vec2 temp = new Vec2(0, 0);
                    Vec2 sub = ParticleMath.subtract(p.startPosition, temp);
                    p.position = ParticleMath.subtract(p.position, sub);

                    Vec2 normal = new Vec2(0, 0);
                    // normalize returns null for a zero vector, so a particle exactly at
                    // startPosition keeps a zero normal and gets no radial or tangential push.
                    if (p.position.x != 0 || p.position.y != 0) {
                        normal = ParticleMath.normalize(p.position);
                    }

                    // 径向加速度
                    Vec2 radialDelta = ParticleMath.scale(normal, p.radialAcceleration);

                    // Turning the unit normal by 90 degrees gives the tangential direction, e.g.
                    // (1, 0) becomes (0, 1).
                    float swap = normal.x;
                    normal.x = -normal.y;
                    normal.y = swap;

                    // 切向加速度
                    Vec2 tangentialDelta = ParticleMath.scale(normal, p.tangentialAcceleration);

                    // The sum of the radial, tangential and gravity accelerations updates the
                    // velocity before the velocity updates the position.
                    Vec2 delta = ParticleMath.scale(ParticleMath.add(ParticleMath.add(radialDelta, tangentialDelta),
                            this.gravity), deltaTime);

                    p.velocity = ParticleMath.add(p.velocity, delta);

                    Vec2 v = ParticleMath.scale(p.velocity, deltaTime);

                    p.position = ParticleMath.add(p.position, v);
                    p.position = ParticleMath.add(p.position, sub);

                }

                // With a positive colorProgress, the color is set directly from the configured
                // start color plus the rate times that progress; otherwise it is integrated over
                // time.
                if (colorProgress > 0) {
                    p.color.red = startColor.red + p.deltaColor.red * colorProgress;
                    p.color.green = startColor.green + p.deltaColor.green * colorProgress;
                    p.color.blue = startColor.blue + p.deltaColor.blue * colorProgress;
                    p.color.alpha = startColor.alpha + p.deltaColor.alpha * colorProgress;
                } else {
                    p.color.red += p.deltaColor.red * deltaTime;
                    p.color.green += p.deltaColor.green * deltaTime;
                    p.color.blue += p.deltaColor.blue * deltaTime;
                    p.color.alpha += p.deltaColor.alpha * deltaTime;
                }

                // The clamp keeps the quad size non-negative while a particle shrinks.
                p.particleSize += p.particleSizeDelta * deltaTime;
                p.particleSize = Math.max(0, p.particleSize);

                p.rotation += p.rotationDelta * deltaTime;

                // Half the edge length: a particle of size 20 with speedScale 1 spans 10 on each
                // side of its center.
                float size = p.particleSize * .5f * speedScale;

                // The scaled position is used only to build this frame's geometry. The unscaled
                // position is restored afterwards, so the next update integrates from it.
                Vec2 unscaled = p.position;
                p.position = new Vec2(unscaled.x * scale, unscaled.y * scale);

                // A non-zero rotation in degrees turns each corner offset about the center; the
                // unrotated branch skips the trigonometry.
                float rotation = p.rotation + rotationOffset;
                if (rotation != 0.0f) {
                    float x1 = -size;
                    float y1 = -size;
                    float x2 = size;
                    float y2 = size;
                    float x = p.position.x;
                    float y = p.position.y;
                    float r = (float) Math.toRadians(rotation);
                    float cr = (float) Math.cos(r);
                    float sr = (float) Math.sin(r);
                    float ax = x1 * cr - y1 * sr + x;
                    float ay = x1 * sr + y1 * cr + y;
                    float bx = x2 * cr - y1 * sr + x;
                    float by = x2 * sr + y1 * cr + y;
                    float cx = x2 * cr - y2 * sr + x;
                    float cy = x2 * sr + y2 * cr + y;
                    float dx = x1 * cr - y2 * sr + x;
                    float dy = x1 * sr + y2 * cr + y;

                    // Every corner is given the particle's own Color4 object rather than a copy.
                    this.quads[updateIndex].bottomLeft.vertex.x = ax;
                    this.quads[updateIndex].bottomLeft.vertex.y = ay;
                    this.quads[updateIndex].bottomLeft.color = p.color;

                    this.quads[updateIndex].bottomRight.vertex.x = bx;
                    this.quads[updateIndex].bottomRight.vertex.y = by;
                    this.quads[updateIndex].bottomRight.color = p.color;

                    this.quads[updateIndex].topLeft.vertex.x = dx;
                    this.quads[updateIndex].topLeft.vertex.y = dy;
                    this.quads[updateIndex].topLeft.color = p.color;

                    this.quads[updateIndex].topRight.vertex.x = cx;
                    this.quads[updateIndex].topRight.vertex.y = cy;
                    this.quads[updateIndex].topRight.color = p.color;

                    // Six vertices of three floats each form triangles A,B,D and B,D,C, with z
                    // fixed at 0.
                    vertexPositions[i] = ax;
                    vertexPositions[i + 1] = ay;
                    vertexPositions[i + 2] = 0;

                    vertexPositions[i + 3] = bx;
                    vertexPositions[i + 4] = by;
                    vertexPositions[i + 5] = 0;

                    vertexPositions[i + 6] = dx;
                    vertexPositions[i + 7] = dy;
                    vertexPositions[i + 8] = 0;

                    vertexPositions[i + 9] = bx;
                    vertexPositions[i + 10] = by;
                    vertexPositions[i + 11] = 0;

                    vertexPositions[i + 12] = dx;
                    vertexPositions[i + 13] = dy;
                    vertexPositions[i + 14] = 0;

                    vertexPositions[i + 15] = cx;
                    vertexPositions[i + 16] = cy;
                    vertexPositions[i + 17] = 0;
                } else {

                    // Here A, B, C and D are bottom-left, bottom-right, top-left and top-right,
                    // matching the quad fields below.
                    float ax = p.position.x - size;
                    float ay = p.position.y - size;

                    float bx = p.position.x + size;
                    float by = p.position.y - size;

                    float cx = p.position.x - size;
                    float cy = p.position.y + size;

                    float dx = p.position.x + size;
                    float dy = p.position.y + size;

                    this.quads[updateIndex].bottomLeft.vertex.x = ax;
                    this.quads[updateIndex].bottomLeft.vertex.y = ay;
                    this.quads[updateIndex].bottomLeft.color = p.color;

                    this.quads[updateIndex].bottomRight.vertex.x = bx;
                    this.quads[updateIndex].bottomRight.vertex.y = by;
                    this.quads[updateIndex].bottomRight.color = p.color;

                    this.quads[updateIndex].topLeft.vertex.x = cx;
                    this.quads[updateIndex].topLeft.vertex.y = cy;
                    this.quads[updateIndex].topLeft.color = p.color;

                    this.quads[updateIndex].topRight.vertex.x = dx;
                    this.quads[updateIndex].topRight.vertex.y = dy;
                    this.quads[updateIndex].topRight.color = p.color;

                    // The triangles are A,B,C and B,C,D, since C is the top-left corner in this
                    // branch.
                    vertexPositions[i] = ax;
                    vertexPositions[i + 1] = ay;
                    vertexPositions[i + 2] = 0;

                    vertexPositions[i + 3] = bx;
                    vertexPositions[i + 4] = by;
                    vertexPositions[i + 5] = 0;

                    vertexPositions[i + 6] = cx;
                    vertexPositions[i + 7] = cy;
                    vertexPositions[i + 8] = 0;

                    vertexPositions[i + 9] = bx;
                    vertexPositions[i + 10] = by;
                    vertexPositions[i + 11] = 0;

                    vertexPositions[i + 12] = cx;
                    vertexPositions[i + 13] = cy;
                    vertexPositions[i + 14] = 0;

                    vertexPositions[i + 15] = dx;
                    vertexPositions[i + 16] = dy;
                    vertexPositions[i + 17] = 0;
                }

                p.position = unscaled;

                // Texture coordinates follow the same six-vertex order: (0,0),(1,0),(0,1), then
                // (1,0),(0,1),(1,1).
                int j = updateIndex * 12;
                textureCoordinates[j] = 0;
                textureCoordinates[j + 1] = 0;

                textureCoordinates[j + 2] = 1;
                textureCoordinates[j + 3] = 0;

                textureCoordinates[j + 4] = 0;
                textureCoordinates[j + 5] = 1;

                textureCoordinates[j + 6] = textureCoordinates[j + 2];
                textureCoordinates[j + 7] = textureCoordinates[j + 3];

                textureCoordinates[j + 8] = textureCoordinates[j + 4];
                textureCoordinates[j + 9] = textureCoordinates[j + 5];

                textureCoordinates[j + 10] = 1;
                textureCoordinates[j + 11] = 1;

                // All six vertices of the quad carry the same color, four floats each at offset
                // updateIndex*24 + t*4.
                for (int t = 0; t < 6; ++t) {
                    int id = updateIndex * 24 + t * 4;
                    vertexColors[id] = p.color.red;
                    vertexColors[id + 1] = p.color.green;
                    vertexColors[id + 2] = p.color.blue;
                    vertexColors[id + 3] = p.color.alpha;
                }
                ++updateIndex;
            } else {
                // Removal copies the last live particle into this slot and shrinks the count
                // without advancing updateIndex, so the moved particle is processed later in the
                // same pass. The order of the pool is not kept.
                if (updateIndex != particleCount - 1) {
                    particles[updateIndex].copyFrom(particles[particleCount - 1]);
                }
                --particleCount;
            }
        }

        if (needEmit && this.emitting && this.emissionRate > 0) {
            // Seconds per particle: at 50 per second this is 0.02.
            float rate = 1.0f / this.emissionRate;

            // The counter builds up only while the pool has room, so a full pool does not save up
            // a burst for later.
            if (this.particleCount < this.maxParticles) {
                this.emitCounter += deltaTime;
            }

            // With nearly uniform life spans, randomize the counter so a full batch isn't emitted at once
            if (this.particleCount == 0 && this.particleLifespanVariance < 0.01
                    && this.emitCounter >= this.maxParticles * rate) {
                // Sets the counter to a random point in [0, maxParticles*rate), which equals the
                // life span when emissionRate comes from applyConfig or reset.
                this.emitCounter = this.maxParticles * rate * ParticleMath.randomUnit();
            }

            // Emits while the counter is strictly greater than one interval; e.g. 0.05 s at 0.02
            // emits two particles and leaves 0.01.
            while (this.particleCount < this.maxParticles && this.emitCounter > rate) {
                emitParticle();
                this.emitCounter -= rate;
            }

            // elapsedTime advances only on updates that reach this emission block.
            this.elapsedTime += deltaTime;

            // A duration of -1 keeps the emitter running with no time limit.
            if (this.duration != -1 && this.duration < this.elapsedTime) {
                this.stopEmitting();
            }
        }
    }

    /**
     * Copies into the existing sourcePosition, which must not be null. Radial particles follow the
     * new position at once, while gravity particles keep their own startPosition.
     */
    public void setSourcePosition(Vec2 pos) {
        this.sourcePosition.x = pos.x;
        this.sourcePosition.y = pos.y;
    }

    public void setSpeedScale(float scale) {
        this.speedScale = scale;
    }

    public void setEmitAngleOffset(float emitAngleOffset) {
        this.emitAngleOffset = emitAngleOffset;
    }

    public void setRotationOffset(float rotationOffset) {
        this.rotationOffset = rotationOffset;
    }

    public int getParticleCount() {
        return this.particleCount;
    }

    /**
     * Stops new emission and clears the timers; live particles keep updating until their life runs
     * out.
     */
    private void stopEmitting() {
        this.emitting = false;
        this.elapsedTime = 0;
        this.emitCounter = 0;
    }

    /**
     * True only after emission has stopped and the last live particle has been removed.
     */
    public boolean isFinished() {
        return !this.emitting && this.particleCount == 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Marks every live particle as expired so the next update removes them, restarts emission and
     * recomputes emissionRate from the current fields.
     */
    public void reset() {
        this.emitting = true;
        this.elapsedTime = 0.0f;
        for (int i = 0; i < this.particleCount; ++i) {
            Particle p = this.particles[i];
            p.timeToLive = 0;
        }
        this.emitCounter = 0;
        this.emissionRate = this.maxParticles / this.particleLifeSpan;
    }

    /**
     * Frees the GL texture name created in applyConfig; it must run on the thread that holds the
     * GL context.
     */
    public void deleteTexture() {
        int[] texture = {textureId};
        GLES20.glDeleteTextures(texture.length, texture, 0);
    }
}
