/*
 * Annotation is one drawn shape identified by an integer kind. Kind 0 is a freehand curve built
 * from touch samples, kinds 1 and 2 are two-point shapes drawn as an arrow and a possibly rotated
 * rectangle, and kind 3 fills its whole box. Touch input flows through beginAt, onMove and
 * handleRelease, and each change is pushed to registered listeners. The shape serializes to a
 * DataStream or a RandomAccessFile in one layout: kind byte, varint width and height, scale,
 * optional angle, color, optional stroke width, then shape data. getSerializedSize mirrors that
 * layout, and draw reuses one Paint held in a static holder shared by every instance.
 */
package app.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import math.MathUtils;
import ui.DisplayInfo;
import ui.GraphicsUtils;
import util.DataStream;
import util.ValueHolder;

public class Annotation {
    /**
     * Shared by all instances. The first constructor call creates it, and draw refills it if it
     * comes back empty.
     */
    public static ValueHolder<Paint> paintPool;
    public final int width;
    public final int height;
    public final float scale;
    /**
     * Only kind 2 carries an angle (hasAngle), and only kind 3 lacks a stroke width (hasWidth).
     */
    public final int kind;
    /**
     * For kinds 1 and 2 these are fractions of width and height, produced by normalizeX and
     * normalizeY, which draw multiplies back by the target box size.
     */
    public float startX, startY;
    public float endX, endY;
    public final float angle;
    public int color;
    public float strokeWidth;
    /**
     * Raw event coordinates of the last accepted sample, used to drop repeated samples.
     */
    public float lastX, lastY;
    /**
     * The last two accepted points and their tangents. trackPoints emits each cubic one point
     * late, so it needs both.
     */
    public float prevX, prevY;
    public float prevTanX, prevTanY;
    public float olderX, olderY;
    public float olderTanX, olderTanY;
    public StrokePath path;
    /**
     * Number of points accepted by trackPoints. Zero means the next point opens the path with
     * moveTo.
     */
    public int pointCount;
    public ArrayList<AnnotationListener> listeners;

    public Annotation(int kind) {
        this(kind, 0, 0, 0f, 0f);
    }

    public Annotation(int kind, int width, int height, float scale, float angle) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.startX = this.endX = 0f;
        this.startY = this.endY = 0f;
        this.angle = angle;

        // Kind 0 is a freehand path.
        this.path = kind == 0 ? new StrokePath(this) : null;

        // Only the first Annotation ever constructed creates the holder. Later instances share it.
        if (paintPool == null) {
            paintPool = new ValueHolder<>();
            paintPool.set(createStrokePaint());
        }
    }

    public static Paint createStrokePaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        return p;
    }

    public static boolean hasAngle(int kind) {
        return kind == 2;
    }

    public static boolean hasWidth(int kind) {
        return kind != 3;
    }

    /**
     * Reads fields in exactly the order writeTo writes them. Angle and stroke width are present
     * only when hasAngle or hasWidth holds for the kind. The fresh shape has no listeners, so the
     * setColorAndWidth notification reaches nobody.
     */
    public static Annotation readShape(DataStream is) {
        int kind = is.readByte();
        int width = is.readVarInt();
        int height = is.readVarInt();
        float scale = is.readFloat();
        float angle = hasAngle(kind) ? is.readFloat() : 0f;
        int color = is.readInt();
        float strokeWidth = hasWidth(kind) ? is.readFloat() : 0f;

        Annotation dest = new Annotation(kind, width, height, scale, angle);
        dest.setColorAndWidth(color, strokeWidth);
        readShapeData(is, dest);
        return dest;
    }

    public static Annotation readShapeFromFile(RandomAccessFile is)
            throws IOException {
        // RandomAccessFile.read returns the byte as an unsigned value from 0 to 255.
        int kind = is.read();
        int width = DataStream.readVarIntFrom(is);
        int height = DataStream.readVarIntFrom(is);
        float scale = is.readFloat();
        float angle = hasAngle(kind) ? is.readFloat() : 0f;
        int color = is.readInt();
        float strokeWidth = hasWidth(kind) ? is.readFloat() : 0f;

        Annotation dest = new Annotation(kind, width, height, scale, angle);
        dest.setColorAndWidth(color, strokeWidth);
        readShapeDataFromFile(is, dest);
        return dest;
    }

    /**
     * The four floats are ordered startX, endX, startY, endY rather than as x,y pairs, matching
     * writePoints. Kind 3 and unknown kinds read no data.
     */
    public static void readShapeData(DataStream is, Annotation dest) {
        switch (dest.kind) {
            case 0:
                dest.path = new StrokePath(dest, is);
                break;
            case 2:
            case 1:
                dest.startX = is.readFloat();
                dest.endX = is.readFloat();
                dest.startY = is.readFloat();
                dest.endY = is.readFloat();
                break;
        }
    }

    public static void readShapeDataFromFile(RandomAccessFile is, Annotation dest)
            throws IOException {
        switch (dest.kind) {
            case 0:
                dest.path = new StrokePath(dest, is);
                break;
            case 2:
            case 1:
                dest.startX = is.readFloat();
                dest.endX = is.readFloat();
                dest.startY = is.readFloat();
                dest.endY = is.readFloat();
                break;
        }
    }

    /**
     * Notification uses updating = !erase, so the final point added by handleRelease is reported
     * as not updating.
     */
    public final void applyEvent(MotionEvent event, boolean erase, boolean multi) {
        trackPoints(event, erase, multi);
        notifyListeners(!erase);
    }

    public void addListener(AnnotationListener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    /**
     * Works on raw event coordinates. In erase mode only the current position is used: the loop
     * breaks after one pass, adding a quad from the last accepted point, or a one-unit line when
     * the position is unchanged so the segment is never zero-length. lastX and pointCount are left
     * untouched. Example of the normal path, with samples (0,0), (3,0), (6,3): the first gives
     * moveTo(0,0), the second sets tangent (1,0) with no curve, and the third gives cubicTo(0,0,
     * 2,0, 3,0).
     */
    public final void trackPoints(MotionEvent event, boolean erase, boolean multi) {
        int action = event.getAction();
        boolean multiMove = (multi && action == MotionEvent.ACTION_MOVE);
        // A multi-point move reads the batched historical samples and then the current position.
        // Every other case reads the single current position.
        int size = multiMove ? event.getHistorySize() + 1 : 1;

        for (int i = 0; i < size; ++i) {
            float x = multiMove && i < size - 1 ? event.getHistoricalX(i) : event.getX();
            float y = multiMove && i < size - 1 ? event.getHistoricalY(i) : event.getY();

            if (erase) {
                if (pointCount == 0) {
                    lastX = x;
                    lastY = y;
                    path.moveTo(x, y);
                }

                if (lastX == x && lastY == y) {
                    path.lineTo(lastX + 1, lastY);

                } else {
                    path.quadTo(lastX, lastY, x, y);
                }
                break;
            }

            // Filter out duplicated data.
            if (lastX != x || lastY != y || pointCount <= 0) {
                lastX = x;
                lastY = y;
                int n = pointCount++;
                float tanX = 0f;
                float tanY = 0f;

                if (n == 0) {
                    path.moveTo(x, y);

                } else {
                    // Each point's tangent is one third of the step from the previous point. The
                    // cubic leaving a point uses +tangent and the cubic arriving uses -tangent.
                    tanX = (x - prevX) / 3f;
                    tanY = (y - prevY) / 3f;
                }

                // Curves lag one point behind. Each new point closes the cubic that ends at the
                // previous point. Its control points are the older point plus its tangent and the
                // previous point minus its tangent. With n > 1, the first two accepted points add
                // no curve.
                if (n > 1) {
                    path.cubicTo(olderX + olderTanX, olderY + olderTanY,
                            prevX - prevTanX, prevY - prevTanY, prevX, prevY);
                }

                olderX = prevX;
                olderY = prevY;
                olderTanX = prevTanX;
                olderTanY = prevTanY;
                prevX = x;
                prevY = y;
                prevTanX = tanX;
                prevTanY = tanY;
            }
        }
    }

    /**
     * Float fields are compared exactly. Sizes match when their aspect ratios match. For example,
     * 100x50 and 200x100 give 200*50 = 100*100 = 10000. The long casts keep that cross product
     * from overflowing int. Kind 3 skips the size check.
     */
    public boolean isSameAs(Annotation other) {
        if (other == null || other.kind != kind || other.color != color) {
            return false;
        }

        if (hasWidth(kind) && other.strokeWidth != strokeWidth) {
            return false;
        }

        if (kind != 3) {
            if (other.width != width || other.height != height) {
                if ((long) other.width * height != (long) width * other.height) {
                    return false;
                }
            }
        }

        if (hasAngle(kind) && other.angle != angle) {
            return false;
        }

        // Start and end are saved only for arrows and rectangles, so only theirs are compared. For
        // freehand shapes the path content is compared. The paths of both are set, because
        // the kinds already match.
        return (kind != 1 && kind != 2 || other.startX == startX && other.endX == endX
                && other.startY == startY && other.endY == endY)
                && (kind != 0 || other.path.contentEquals(path));
    }

    /**
     * Freehand shapes return false in erase mode when the path has at most 3 points. Otherwise the
     * release position is appended as a final quad and the path is finished. Kinds 1 and 2 return
     * false in erase mode when start equals end. Kind 3 always returns true.
     */
    public boolean handleRelease(MotionEvent event, boolean erase) {
        switch (kind) {
            case 0:
                // For the "freehand" style.
                if (erase && path.getPointCount() <= 3) {
                    return false;
                }
                applyEvent(event, true, true);
                path.finish();
                break;

            case 2:
            case 1:
                // For the "rect" and "arrow" styles.
                if (erase && startX == endX && startY == endY) return false;
                break;
        }

        return true;
    }

    /**
     * Converts v from dp to pixels, scales by the drawn width over the recorded width, multiplies
     * by scale, and truncates. If dpToPx(24) returned 48, with width 1000, w 500 and scale 1, the
     * result is 24.
     */
    public final int scaledSize(float v, float w, float h) {
        float ratio = w / width;
        return (int) (DisplayInfo.dpToPx(v) * ratio * scale);
    }

    /**
     * Example: left 10, width 100, startX 0.123, endX 0.5. fromX = ceil(12.3) + 10 = 23, and toX =
     * 10 + floor(50) = 60.
     */
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // Snap the endpoints inward to whole pixels.
        float fromX = (float) (Math.ceil(startX * (double) width) + left);
        float toX = (float) (left + Math.floor((double) width * endX));

        // Coinciding ends are pulled one pixel apart, moving whichever end is not at the right
        // edge. With startX = endX = 1.0 both are 110, equal to right, so fromX becomes 109.
        if (fromX == toX) {
            if (toX >= right) fromX--; else toX--;
        }

        float fromY = (float) (Math.ceil(startY * (double) height) + top);
        float toY = (float) (top + Math.floor((double) height * endY));

        if (fromY == toY) {
            if (toY >= bottom) fromY--; else toY--;
        }

        float minX = Math.min(fromX, toX);
        float minY = Math.min(fromY, toY);
        float maxX = Math.max(fromX, toX);
        float maxY = Math.max(fromY, toY);

        // The shared paint gets its width and color set on every call. Each style switch to FILL
        // below is reset to STROKE so the next draw starts in stroke style.
        Paint p = paintPool.get();
        if (p == null) {
            p = createStrokePaint();
            paintPool.set(p);
        }

        // The stored stroke width is treated as dp and scaled to this box's width.
        float strokeWidth = scaledSize(this.strokeWidth, width, height);
        p.setStrokeWidth(strokeWidth);
        p.setColor(color);

        switch (kind) {
            case 0:
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                // The path is drawn in box-local coordinates, and the clip keeps it inside the
                // box.
                if (left != 0 || top != 0) canvas.translate(left, top);
                canvas.drawPath(path.getPath(width, height), p);
                canvas.restore();
                break;

            case 1:
                // Draw the segment.
                canvas.drawLine(fromX, fromY, toX, toY, p);

                // Draw the heads with round caps.
                p.setStyle(Paint.Style.FILL);
                float capRadius = strokeWidth / 2f;
                canvas.drawCircle(fromX, fromY, capRadius, p);
                canvas.drawCircle(toX, toY, capRadius, p);
                p.setStyle(Paint.Style.STROKE);

                // The head vector is half of the vector from the tip back to the start, clamped to
                // 24 dp scaled. Long arrows use a 35 degree spread. Shorter ones scale from 15 to
                // 35: with max 48 and len 24 the angle is 20*24/48+15 = 25.
                float dx = (fromX - toX) / 2f;
                float dy = (fromY - toY) / 2f;
                float max = scaledSize(24, width, height);
                float len = Math.abs(MathUtils.distance(0f, 0f, dx, dy));
                float arrowAngle;

                if (len > max) {
                    float ratio = max / len;
                    dx *= ratio;
                    dy *= ratio;
                    arrowAngle = 35f;

                } else if (len < max) {
                    arrowAngle = 20f * len / max + 15f;

                } else {
                    arrowAngle = 35f;
                }

                canvas.save();
                // Rotating by -arrowAngle and then by +2*arrowAngle about the tip draws the two
                // head lines symmetric about the shaft.
                canvas.rotate(-arrowAngle, toX, toY);
                float tipX = dx + toX;
                float tipY = toY + dy;
                canvas.drawLine(toX, toY, tipX, tipY, p);
                p.setStyle(Paint.Style.FILL);
                canvas.drawCircle(tipX, tipY, capRadius, p);
                p.setStyle(Paint.Style.STROKE);
                canvas.rotate(arrowAngle * 2f, toX, toY);
                canvas.drawLine(toX, toY, tipX, tipY, p);
                p.setStyle(Paint.Style.FILL);
                canvas.drawCircle(tipX, tipY, capRadius, p);
                p.setStyle(Paint.Style.STROKE);
                canvas.restore();
                break;

            case 2:
                // Compute the target rectangle.
                boolean withRotate = (angle != 0f);
                RectF r = GraphicsUtils.tempRect();
                r.set(minX, minY, maxX, maxY);

                if (withRotate) {
                    canvas.save();
                    // Rotation is by -angle degrees around the top-left corner, not the center.
                    canvas.rotate(-angle, minX, minY);
                }

                canvas.drawRect(r, p);

                if (withRotate) {
                    canvas.restore();
                }
                break;

            case 3:
                // Fill the whole area.
                p.setStyle(Paint.Style.FILL);
                // Start and end are ignored. The whole box is filled with the color.
                canvas.drawRect(left, top, right, bottom, p);
                p.setStyle(Paint.Style.STROKE);
                break;
        }
    }

    /**
     * Must match what writePoints emits: four floats (16 bytes) for kinds 1 and 2, the path's own
     * encoding for kind 0, nothing otherwise.
     */
    public final int getDataSize() {
        switch (kind) {
            case 0:
                return path.getEncodedSize();
            case 2: case 1:
                return 4 * 4;
        }

        return 0;
    }

    /**
     * Kind 3 totals 9 bytes plus the two varint sizes. Kind 2 adds 4 for the angle, 4 for the
     * width and 16 for the data.
     */
    public int getSerializedSize() {
        return 1 + DataStream.varIntSize(width) + DataStream.varIntSize(height) + 4 +
                (hasAngle(kind) ? 4 : 0) + 4 +
                (hasWidth(kind) ? 4 : 0) + getDataSize();
    }

    /**
     * Listeners run in the order they were added.
     */
    public final void notifyListeners(boolean updating) {
        if (listeners != null) {
            for (AnnotationListener listener : listeners) {
                listener.onShapeChanged(this, updating);
            }
        }
    }

    /**
     * Example: x 540 on width 1080 gives 0.5.
     */
    public float normalizeX(float x) {
        return x / width;
    }

    public float normalizeY(float y) {
        return y / height;
    }

    /**
     * Freehand shapes receive the raw event, not the normalized x and y. Two-point shapes move
     * only their end and notify only on change. Kind 3 ignores moves.
     */
    public void onMove(MotionEvent event, boolean multi) {
        float x = normalizeX(event.getX());
        float y = normalizeY(event.getY());

        switch (kind) {
            case 0:
                applyEvent(event, false, multi);
                break;
            case 2:
            case 1:
                if (endX != x || endY != y) {
                    endX = x;
                    endY = y;
                    notifyListeners(true);
                }
                break;
        }
    }

    public void removeListener(AnnotationListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Field order must stay in step with readShape and getSerializedSize.
     */
    public void writeTo(DataStream os) {
        os.writeByte((byte) kind);
        os.writeVarInt(width);
        os.writeVarInt(height);
        os.writeFloat(scale);
        if (hasAngle(kind)) os.writeFloat(angle);
        os.writeInt(color);
        if (hasWidth(kind)) os.writeFloat(strokeWidth);
        writePoints(os);
    }

    public void writeToFile(RandomAccessFile os) throws IOException {
        // writeByte keeps only the low 8 bits of kind.
        os.writeByte(kind);
        DataStream.writeVarIntTo(os, width);
        DataStream.writeVarIntTo(os, height);
        os.writeFloat(scale);
        if (hasAngle(kind)) os.writeFloat(angle);
        os.writeInt(color);
        if (hasWidth(kind)) os.writeFloat(strokeWidth);
        writePointsToFile(os);
    }

    public final void writePoints(DataStream os) {
        switch (kind) {
            case 0:
                path.writeData(os);
                break;
            case 2:
            case 1:
                os.writeFloat(startX);
                os.writeFloat(endX);
                os.writeFloat(startY);
                os.writeFloat(endY);
                break;
        }
    }

    public final void writePointsToFile(RandomAccessFile os)
            throws IOException {
        switch (kind) {
            case 0:
                path.writeDataToFile(os);
                break;
            case 2:
            case 1:
                os.writeFloat(startX);
                os.writeFloat(endX);
                os.writeFloat(startY);
                os.writeFloat(endY);
                break;
        }
    }

    /**
     * Notifies with updating false, and only when either value actually changes.
     */
    public void setColorAndWidth(int color, float strokeWidth) {
        if (this.color != color || this.strokeWidth != strokeWidth) {
            this.color = color;
            this.strokeWidth = strokeWidth;
            notifyListeners(false);
        }
    }

    /**
     * Start and end both take the touch point, so a two-point shape begins with zero length. For
     * freehand shapes a down event is not ACTION_MOVE, so trackPoints reads only the current
     * position even with multi set.
     */
    public void beginAt(MotionEvent event) {
        float x = normalizeX(event.getX());
        float y = normalizeY(event.getY());
        this.startX = this.endX = x;
        this.startY = this.endY = y;
        if (kind == 0) {
            applyEvent(event, false, true);
        }
    }

    /**
     * updating is true for move updates and false for style changes and the final release point.
     */
    public interface AnnotationListener {
        void onShapeChanged(Annotation annotation, boolean updating);
    }
}
