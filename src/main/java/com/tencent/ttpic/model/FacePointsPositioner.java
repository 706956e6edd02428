/*
 * Places a sticker quad on face landmark points and fills the inherited transform with triangles,
 * offset, scale and rotation. Each of the three update methods checks the sticker item and takes
 * the midpoint of one or two alignFacePoints as the pivot. It then builds a width-by-height
 * rectangle whose anchor sits on that pivot, sets the offset from the view centre, and sets the
 * scale from the distance between the two scalePivots. The methods differ only in how they set
 * rotation and in whether landmark coordinates are divided by scale. onSizeChanged must run before
 * any update, because it is the only place center is assigned.
 */
package com.tencent.ttpic.model;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.ttpic.baseutils.collection.CollectionUtils;
import com.tencent.ttpic.openapi.model.StickerItem;
import com.tencent.ttpic.util.AlgoUtils;

import java.util.List;

public class FacePointsPositioner extends BaseStickerPositioner {

    /**
     * View centre in pixels, recomputed by onSizeChanged as (width / 2, height / 2) with integer
     * division.
     */
    private Point center;

    public FacePointsPositioner(StickerItem stickerItem, String fromType) {
        super(stickerItem, fromType);
    }

    /**
     * Empty points, or fewer than three angles, clear the transform through reset. Landmarks are
     * multiplied by 1 / scale first, so pivots (100, 200) and (140, 200) with scale 0.5 give a
     * pivot of (240, 400). With anchor (50, 30) and a 100 by 80 sticker, the rectangle then spans
     * left 190, top 370, right 290, bottom 450.
     */
    @Override
    protected void updatePosition3D(List<PointF> points, float[] angles) {
        if (CollectionUtils.isEmpty(points) || angles == null || angles.length < 3) {
            reset();
            return;
        }

        if (!isValid(stickerItem)) {
            reset();
            return;
        }

        PointF scalePoint1 = points.get(stickerItem.alignFacePoints[0]);
        // With a single align point, both ends are the same landmark, so the midpoint is that
        // landmark itself.
        PointF scalePoint2 = points.get(stickerItem.alignFacePoints.length == 1 ? stickerItem.alignFacePoints[0] : stickerItem.alignFacePoints[1]);
        PointF rotatePivot = new PointF((scalePoint1.x + scalePoint2.x) / 2f, (scalePoint1.y + scalePoint2.y) / 2f);
        rotatePivot.x *= (1.0 / scale);
        rotatePivot.y *= (1.0 / scale);

        float left = rotatePivot.x - stickerItem.anchorPoint[0];
        float top = rotatePivot.y - stickerItem.anchorPoint[1];
        float right = left + stickerItem.width;
        float bottom = top + stickerItem.height;
        transform.triangles = AlgoUtils.calPositionsTriangles(left, bottom, right, top, viewWidth, viewHeight);
        // Offset is the pivot's displacement from the view centre; pivot (240, 400) in a 720 by
        // 1280 view gives (-120, -240).
        transform.offset[0] = rotatePivot.x - center.x;
        transform.offset[1] = rotatePivot.y - center.y;

        // isValid only checks array presence and lengths, so every index in scalePivots and
        // alignFacePoints must be below points.size() or points.get throws.
        PointF pivotA = new PointF(points.get(stickerItem.scalePivots[0]).x, points.get(stickerItem.scalePivots[0]).y);
        pivotA.x *= (1.0 / scale);
        pivotA.y *= (1.0 / scale);
        PointF pivotB = new PointF(points.get(stickerItem.scalePivots[1]).x, points.get(stickerItem.scalePivots[1]).y);
        pivotB.x *= (1.0 / scale);
        pivotB.y *= (1.0 / scale);
        double distance = Math.sqrt(Math.pow((pivotA.x - pivotB.x), 2) + Math.pow((pivotA.y - pivotB.y), 2));
        // Scale is the landmark distance over the sticker's reference distance; pivots 60 apart
        // with scaleFactor 120 give 0.5.
        distance = distance / stickerItem.scaleFactor;
        transform.scale = (float) distance;

        // With support3D equal to 1, pitch and yaw follow the face; otherwise only the in-plane
        // angle is kept. The third angle is negated in both branches.
        if (stickerItem.support3D == 1) {
            transform.rotation[0] = angles[0];
            transform.rotation[1] = angles[1];
            transform.rotation[2] = -angles[2];
        } else {
            transform.rotation[0] = 0.0f;
            transform.rotation[1] = 0.0f;
            transform.rotation[2] = -angles[2];
        }
    }

    /**
     * Places the quad as updatePosition3D does, but always zeroes the rotation and never reads the
     * rotation argument.
     */
    @Override
    protected void updatePositionRotated(List<PointF> points, int rotation) {
        if (CollectionUtils.isEmpty(points)) {
            reset();
            return;
        }

        if (!isValid(stickerItem)) {
            reset();
            return;
        }

        PointF scalePoint1 = points.get(stickerItem.alignFacePoints[0]);
        PointF scalePoint2 = points.get(stickerItem.alignFacePoints.length == 1 ? stickerItem.alignFacePoints[0] : stickerItem.alignFacePoints[1]);
        PointF rotatePivot = new PointF((scalePoint1.x + scalePoint2.x) / 2f, (scalePoint1.y + scalePoint2.y) / 2f);
        rotatePivot.x *= (1.0 / scale);
        rotatePivot.y *= (1.0 / scale);

        float left = rotatePivot.x - stickerItem.anchorPoint[0];
        float top = rotatePivot.y - stickerItem.anchorPoint[1];
        float right = left + stickerItem.width;
        float bottom = top + stickerItem.height;
        transform.triangles = AlgoUtils.calPositionsTriangles(left, bottom, right, top, viewWidth, viewHeight);
        transform.offset[0] = rotatePivot.x - center.x;
        transform.offset[1] = rotatePivot.y - center.y;

        PointF pivotA = new PointF(points.get(stickerItem.scalePivots[0]).x, points.get(stickerItem.scalePivots[0]).y);
        pivotA.x *= (1.0 / scale);
        pivotA.y *= (1.0 / scale);
        PointF pivotB = new PointF(points.get(stickerItem.scalePivots[1]).x, points.get(stickerItem.scalePivots[1]).y);
        pivotB.x *= (1.0 / scale);
        pivotB.y *= (1.0 / scale);
        double distance = Math.sqrt(Math.pow((pivotA.x - pivotB.x), 2) + Math.pow((pivotA.y - pivotB.y), 2));
        distance = distance / stickerItem.scaleFactor;
        transform.scale = (float) distance;

        transform.rotation[0] = 0.0f;
        transform.rotation[1] = 0.0f;
        transform.rotation[2] = 0.0f;
    }

    /**
     * Unlike the other two update methods, this one uses landmarks without dividing them by scale.
     */
    @Override
    public void updatePosition(List<PointF> points) {
        if (CollectionUtils.isEmpty(points)) {
            reset();
            return;
        }

        if (!isValid(stickerItem)) {
            reset();
            return;
        }

        PointF scalePoint1 = points.get(stickerItem.alignFacePoints[0]);
        PointF scalePoint2 = points.get(stickerItem.alignFacePoints.length == 1 ? stickerItem.alignFacePoints[0] : stickerItem.alignFacePoints[1]);
        PointF rotatePivot = new PointF((scalePoint1.x + scalePoint2.x) / 2f, (scalePoint1.y + scalePoint2.y) / 2f);

        float left = rotatePivot.x - stickerItem.anchorPoint[0];
        float top = rotatePivot.y - stickerItem.anchorPoint[1];
        float right = left + stickerItem.width;
        float bottom = top + stickerItem.height;
        transform.triangles = AlgoUtils.calPositionsTriangles(left, bottom, right, top, viewWidth, viewHeight);
        transform.offset[0] = rotatePivot.x - center.x;
        transform.offset[1] = rotatePivot.y - center.y;

        PointF pivotA = new PointF(points.get(stickerItem.scalePivots[0]).x, points.get(stickerItem.scalePivots[0]).y);
        PointF pivotB = new PointF(points.get(stickerItem.scalePivots[1]).x, points.get(stickerItem.scalePivots[1]).y);
        double distance = Math.sqrt(Math.pow((pivotA.x - pivotB.x), 2) + Math.pow((pivotA.y - pivotB.y), 2));
        distance = distance / stickerItem.scaleFactor;
        transform.scale = (float) distance;

        // Rotation is written only when two align points exist; with one, the previous rotation
        // values stay in place. atan2 gives the direction from scalePoint2 to scalePoint1, so
        // (140, 200) and (100, 200) give 0, and stickerItem.angle is then subtracted.
        if (stickerItem.alignFacePoints.length > 1) {
            float angle = (float) Math.atan2((scalePoint1.y - scalePoint2.y), (scalePoint1.x - scalePoint2.x));
            transform.rotation[0] = 0.0f;
            transform.rotation[1] = 0.0f;
            transform.rotation[2] = angle - stickerItem.angle;
        }
    }

    /**
     * Requires a non-null item with at least one alignFacePoints entry and at least two entries
     * each in anchorPoint and scalePivots. It does not compare any index with the landmark list.
     */
    public static boolean isValid(StickerItem stickerItem) {
        return stickerItem != null && stickerItem.alignFacePoints != null
                && stickerItem.alignFacePoints.length > 0 && stickerItem.anchorPoint != null && stickerItem.anchorPoint.length >= 2
                && stickerItem.scalePivots != null && stickerItem.scalePivots.length >= 2;
    }

    @Override
    public void onSizeChanged(int width, int height, double scale) {
        super.onSizeChanged(width, height, scale);
        center = new Point(width / 2, height / 2);
    }
}
