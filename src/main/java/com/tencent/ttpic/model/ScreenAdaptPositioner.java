/*
 * Positions a sticker from a fixed reference canvas and the screen size rather than from tracked
 * landmarks, writing only the triangles of the inherited transform and keeping its scale at 1.
 * computeSourcePoints builds a nine-point grid describing the visible crop of a 720 by 960 (or 960
 * by 720) canvas for a given aspect ratio. calcPositionTriangles uses that grid to place
 * relative-type stickers. It then fits the canvas to the view by matching width or height and
 * centring the overflow. Triangles are recomputed when the view size changes, and on each update
 * while initialized is false.
 */
package com.tencent.ttpic.model;

import android.graphics.PointF;

import com.tencent.aekit.openrender.util.GlUtil;
import com.tencent.ttpic.openapi.model.StickerItem;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.StickerTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdaptPositioner extends BaseStickerPositioner {

    /**
     * Cleared by reset; while it is false, updatePosition and updatePosition3D rebuild the
     * triangles on every call.
     */
    private boolean initialized = false;
    /**
     * Width over height of the visible frame, used to crop the reference canvas. setAspectRatio
     * only stores it, and it takes effect on the next calcPositionTriangles.
     */
    private float aspectRatio = 3.0f / 4.0f;
    /**
     * Nine grid points in reference-canvas pixels, rebuilt by computeSourcePoints; for relative
     * stickers, scalePivots indexes into this list.
     */
    private List<PointF> sourcePoints = new ArrayList<>();
    /**
     * The same nine points divided by the reference width and height; alignFacePoints indexes into
     * this list.
     */
    private List<PointF> normalizedPoints = new ArrayList<>();

    public ScreenAdaptPositioner(StickerItem stickerItem, String fromType) {
        super(stickerItem, fromType);
        // Fills the grid before any view size is known, so both lists hold nine points from
        // construction on.
        computeSourcePoints(0, aspectRatio);
        transform.scale = 1.0f;
    }

    @Override
    public void onSizeChanged(int width, int height, double scale) {
        // Computed before the super call, so it compares the stored size with the new one.
        boolean sizeChanged = viewWidth != width || viewHeight != height;

        super.onSizeChanged(width, height, scale);

        if (sizeChanged) {
            // A size change always lays the sticker out for rotation 0.
            calcPositionTriangles(0);
        }
    }

    @Override
    protected void updatePosition3D(List<PointF> points, float[] angles) {
        if (!initialized) {
            calcPositionTriangles(0);
        }
    }

    @Override
    protected void updatePositionRotated(List<PointF> points, int rotation) {

    }

    @Override
    public void updatePosition(List<PointF> points) {
        if (!initialized) {
            calcPositionTriangles(0);
        }
    }

    @Override
    public void reset() {
        super.reset();
        initialized = false;
    }

    public void calcPositionTriangles(int rotation) {
        // Without a position pair, the sticker gets the empty triangle set and no layout is done.
        if (stickerItem == null || stickerItem.position == null || stickerItem.position.length < 2) {
            transform.triangles = GlUtil.EMPTY_POSITIONS_TRIANGLES;
            return;
        }

        // Only orienting stickers lay the grid out for the given rotation; all others keep the
        // portrait grid.
        computeSourcePoints(stickerItem.orienting ? rotation : 0, aspectRatio);

        float[] textureTriangles;
        int[] scalePivots = stickerItem.scalePivots;
        int[] alignFacePoints = stickerItem.alignFacePoints;
        int orgStickerWidth = stickerItem.width;
        int orgStickerHeight = stickerItem.height;
        // 相对大小布局
        if (stickerItem.type == StickerTypeUtil.ItemType.RELATIVE.value) {
            // The reference canvas is 720 by 960, or 960 by 720 for rotation 90 or 270.
            int orgCanvasWidth;
            int orgCanvasHeight;
            if (rotation == 90 || rotation == 270) {
                orgCanvasWidth = 960;
                orgCanvasHeight = 720;
            } else {
                orgCanvasWidth = 720;
                orgCanvasHeight = 960;
            }

            // 参考scalePivots两点计算缩放比例
            List<PointF> pointList = sourcePoints;
            // With relativeScaleType 0, the scale is the distance between two grid points over
            // scaleFactor. Grid points 4 and 5 span the full 720-wide canvas at the default
            // aspect, so scaleFactor 360 gives 2 and a 100 by 50 sticker becomes 200 by 100. Any
            // other type keeps the size, and scalePivots is not read.
            List<PointF> normalizedPointList = normalizedPoints;
            float scale = stickerItem.relativeScaleType == 0 ? AlgoUtils.getDistance(
                    pointList.get(scalePivots[0]), pointList.get(scalePivots[1])) / stickerItem.scaleFactor : 1.0f;
            // The int casts truncate the scaled sticker size.
            orgStickerWidth = (int) (orgStickerWidth * scale);
            orgStickerHeight = (int) (orgStickerHeight * scale);
            float[] pointInScreen = {0, 0};

            // The anchor is placed on one grid point or on the midpoint of two, in normalized
            // units. Indices past the grid, or more than two indices, leave it at (0, 0).
            if (alignFacePoints == null || alignFacePoints.length < 1) {
                // do nothing
            } else if (alignFacePoints.length == 1) {
                if (alignFacePoints[0] < normalizedPointList.size()) {
                    pointInScreen = new float[]{normalizedPointList.get(alignFacePoints[0]).x, normalizedPointList.get(alignFacePoints[0]).y};
                }
            } else if (alignFacePoints.length == 2) {
                if (alignFacePoints[0] < normalizedPointList.size() && alignFacePoints[1] < normalizedPointList.size()) {
                    pointInScreen = new float[]{
                            ((normalizedPointList.get(alignFacePoints[0]).x + normalizedPointList.get(alignFacePoints[1]).x) / 2),
                            ((normalizedPointList.get(alignFacePoints[0]).y + normalizedPointList.get(alignFacePoints[1]).y) / 2)
                    };
                }
            }

            if (stickerItem.anchorPoint != null && stickerItem.anchorPoint.length >= 2) {
                // Writes the derived top-left back into stickerItem.position as canvas fractions,
                // which the fitting below reads. For example, anchor x 100 at scale 2 on the
                // 720-wide canvas moves the left edge by 200 / 720.
                stickerItem.position[0] = pointInScreen[0] - (stickerItem.anchorPoint[0] * scale) / orgCanvasWidth;
                stickerItem.position[1] = pointInScreen[1] - (stickerItem.anchorPoint[1] * scale) / orgCanvasHeight;
            }

            final float screenRatio = (float) viewWidth / (float) viewHeight;
            // A view at least as wide as the canvas ratio matches width and crops height evenly.
            if (screenRatio >= ((rotation == 90 || rotation == 270) ? (4.0 / 3.0) : (3.0 / 4.0))) {
                // A 1080 by 1080 portrait view gives matchRatio 1.5 and a 1080 by 1440 canvas.
                // offsetY then subtracts (1440 - 1080) / 2 = 180 so the crop is centred.
                float matchRatio = (float) viewWidth / (float) orgCanvasWidth;
                int canvasWidth = viewWidth;
                int canvasHeight = (rotation == 90 || rotation == 270) ? (int) (canvasWidth * 0.75) : (int) (canvasWidth / 0.75);

                int offsetX = (int) (canvasWidth * stickerItem.position[0]);
                int offsetY = (int) (canvasHeight * stickerItem.position[1]) - (canvasHeight - viewHeight) / 2;

                // A zero scaleDirection keeps the plain rectangle; any other value passes it
                // through adjustPositionTriangles with the current audio scale.
                if (stickerItem.scaleDirection == 0) {
                    textureTriangles = AlgoUtils.calPositionsTriangles(offsetX, offsetY + orgStickerHeight * matchRatio,
                            offsetX + orgStickerWidth * matchRatio, offsetY, viewWidth, viewHeight);
                } else {
                    float[] verticies = AlgoUtils.calPositionsTriangles(offsetX, offsetY + orgStickerHeight * matchRatio,
                            offsetX + orgStickerWidth * matchRatio, offsetY, viewWidth, viewHeight);
                    textureTriangles = AlgoUtils.adjustPositionTriangles(verticies, (float) audioScaleProvider.getAudioScale(), stickerItem.anchorPointAudio, stickerItem.scaleDirection);
                }
            } else {
                // A narrower view matches height and centres horizontally. A 1080 by 1920 portrait
                // view gives matchRatio 2, a 1440-wide canvas and offsetX = 1440 * position[0] -
                // 180, so position[0] of 0.5 lands at 540, the view centre.
                float matchRatio = (float) viewHeight / (float) orgCanvasHeight;
                int canvasHeight = viewHeight;
                int canvasWidth = (rotation == 90 || rotation == 270) ? (int) (canvasHeight / 0.75) : (int) (canvasHeight * 0.75);

                int offsetX = (int) (canvasWidth * stickerItem.position[0]) - (canvasWidth - viewWidth) / 2;
                int offsetY = (int) (canvasHeight * stickerItem.position[1]);

                if (stickerItem.scaleDirection == 0) {
                    textureTriangles = AlgoUtils.calPositionsTriangles(offsetX, offsetY + orgStickerHeight * matchRatio,
                            offsetX + orgStickerWidth * matchRatio, offsetY, viewWidth, viewHeight);
                } else {
                    float[] verticies = AlgoUtils.calPositionsTriangles(offsetX, offsetY + orgStickerHeight * matchRatio,
                            offsetX + orgStickerWidth * matchRatio, offsetY, viewWidth, viewHeight);
                    textureTriangles = AlgoUtils.adjustPositionTriangles(verticies, (float) audioScaleProvider.getAudioScale(), stickerItem.anchorPointAudio, stickerItem.scaleDirection);
                }
            }
        } else { // 绝对大小布局
            // Absolute layout always uses the portrait 720 by 960 canvas and the stored
            // stickerItem.position, whatever the rotation.
            final double screenRatio = (double) viewWidth / (double) viewHeight;
            if (screenRatio >= 3.0 / 4.0) {
                double matchRatio = (double) viewWidth / (double) 720;
                int canvasWidth = viewWidth;
                int canvasHeight = (int) (canvasWidth * 4.0 / 3.0);

                int offsetX = (int) (canvasWidth * stickerItem.position[0]);
                int offsetY = (int) (canvasHeight * stickerItem.position[1]) - (canvasHeight - viewHeight) / 2;

                if (stickerItem.scaleDirection == 0) {
                    textureTriangles = AlgoUtils.calPositionsTriangles(offsetX, (float) (offsetY + orgStickerHeight * matchRatio),
                            (float) (offsetX + orgStickerWidth * matchRatio), offsetY, viewWidth, viewHeight);
                } else {
                    float[] verticies = AlgoUtils.calPositionsTriangles(offsetX, (float) (offsetY + orgStickerHeight * matchRatio),
                            (float) (offsetX + orgStickerWidth * matchRatio), offsetY, viewWidth, viewHeight);
                    textureTriangles = AlgoUtils.adjustPositionTriangles(verticies, (float) audioScaleProvider.getAudioScale(), stickerItem.anchorPointAudio, stickerItem.scaleDirection);
                }
            } else {
                double matchRatio = (double) viewHeight / (double) 960;
                int canvasHeight = viewHeight;
                int canvasWidth = (int) (canvasHeight * 3.0 / 4.0);

                int offsetX = (int) (canvasWidth * stickerItem.position[0]) - (canvasWidth - viewWidth) / 2;
                int offsetY = (int) (canvasHeight * stickerItem.position[1]);

                if (stickerItem.scaleDirection == 0) {
                    textureTriangles = AlgoUtils.calPositionsTriangles(offsetX, (float) (offsetY + orgStickerHeight * matchRatio),
                            (float) (offsetX + orgStickerWidth * matchRatio), offsetY, viewWidth, viewHeight);
                } else {
                    float[] verticies = AlgoUtils.calPositionsTriangles(offsetX, (float) (offsetY + orgStickerHeight * matchRatio),
                            (float) (offsetX + orgStickerWidth * matchRatio), offsetY, viewWidth, viewHeight);
                    textureTriangles = AlgoUtils.adjustPositionTriangles(verticies, (float) audioScaleProvider.getAudioScale(), stickerItem.anchorPointAudio, stickerItem.scaleDirection);
                }
            }
        }

        transform.triangles = textureTriangles;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Builds the grid in this fixed order: centre, top-left, top-centre, top-right, middle-left,
     * middle-right, bottom-left, bottom-centre, bottom-right, all taken from the visible region of
     * the reference canvas.
     */
    private void computeSourcePoints(int rotation, float aspectRatio) {
        sourcePoints.clear();
        normalizedPoints.clear();

        int refWidth;
        int refHeight;
        boolean portrait = rotation == 0 || rotation == 180;
        refWidth = portrait ? 720 : 960;
        refHeight = portrait ? 960 : 720;

        if (aspectRatio < (portrait ? (3.0f / 4.0f) : (4.0f / 3.0f))) {
            // 裁切宽度
            float cropWidth = aspectRatio * refHeight;
            // At portrait aspect 9/16, cropWidth is 540, so the left edge is at (720 - 540) / 2 =
            // 90 and the right edge at 630.
            sourcePoints.add(new PointF(refWidth / 2, refHeight / 2));
            sourcePoints.add(new PointF((refWidth - cropWidth) / 2, 0));
            sourcePoints.add(new PointF(refWidth / 2, 0));
            sourcePoints.add(new PointF(refWidth - (refWidth - cropWidth) / 2, 0));
            sourcePoints.add(new PointF((refWidth - cropWidth) / 2, refHeight / 2));
            sourcePoints.add(new PointF(refWidth - (refWidth - cropWidth) / 2, refHeight / 2));
            sourcePoints.add(new PointF((refWidth - cropWidth) / 2, refHeight));
            sourcePoints.add(new PointF(refWidth / 2, refHeight));
            sourcePoints.add(new PointF(refWidth - (refWidth - cropWidth) / 2, refHeight));
        } else {
            // 裁切高度
            float cropHeight = refWidth / aspectRatio;
            // At landscape aspect 16/9, refWidth is 960 and cropHeight is 540, so the top edge is
            // at (720 - 540) / 2 = 90. The default portrait 3/4 gives cropHeight 960, which is the
            // full canvas.
            sourcePoints.add(new PointF(refWidth / 2, refHeight / 2));
            sourcePoints.add(new PointF(0, (refHeight - cropHeight) / 2));
            sourcePoints.add(new PointF(refWidth / 2, (refHeight - cropHeight) / 2));
            sourcePoints.add(new PointF(refWidth, (refHeight - cropHeight) / 2));
            sourcePoints.add(new PointF(0, refHeight / 2));
            sourcePoints.add(new PointF(refWidth, refHeight / 2));
            sourcePoints.add(new PointF(0, refHeight - (refHeight - cropHeight) / 2));
            sourcePoints.add(new PointF(refWidth / 2, refHeight - (refHeight - cropHeight) / 2));
            sourcePoints.add(new PointF(refWidth, refHeight - (refHeight - cropHeight) / 2));
        }

        // Divides by the reference size, so an x of 90 on the 720-wide canvas becomes 0.125.
        for (PointF point : sourcePoints) {
            normalizedPoints.add(new PointF(((float) point.x) / refWidth, ((float) point.y) / refHeight));
        }
    }

}
