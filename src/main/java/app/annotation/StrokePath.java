/*
 * Stores a freehand stroke as two growing arrays: one byte per operation and a flat run of x, y
 * floats, written through owner.normalizeX and normalizeY as the touch moves. finish trims the
 * arrays, and getPath rebuilds one shared Path scaled to a given width and height. The read
 * constructors and the write methods keep one layout: a varint count, the operation bytes, then
 * big-endian floats. opCount and coordCount, not the array lengths, mark the used part.
 */
package app.annotation;

import android.graphics.Matrix;
import android.graphics.Path;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import util.DataStream;

/**
 * The freehand path of a kind-0 annotation: a list of path operations whose points are kept as
 * fractions of the owner's recorded width and height. Each operation is a move (0), line (1),
 * quad (2) or cubic (3) and takes that many points, a move one.
 */
public class StrokePath {
    public static final byte MOVE = 0, LINE = 1, QUAD = 2, CUBIC = 3;

    public final Annotation owner;
    public byte[] ops;
    public int opCount;
    public float[] coords;
    public int coordCount;
    public final Path path = new Path();
    public final Matrix matrix = new Matrix();

    public StrokePath(Annotation owner) {
        this.owner = owner;
        this.ops = new byte[0];
        this.coords = new float[0];
    }

    /**
     * Reads the operation count as a varint, the operations a byte each, then their points as
     * x, y floats, the order writeData writes them.
     */
    public StrokePath(Annotation owner, DataStream is) {
        this.owner = owner;
        // The arrays are sized exactly from the count, so reading leaves no spare room. The float
        // count is not stored; countCoords derives it from the operations.
        this.ops = new byte[opCount = is.readVarInt()];
        for (int i = 0; i < opCount; i++) ops[i] = is.readByte();
        this.coords = new float[coordCount = countCoords()];
        for (int i = 0; i < coordCount; i++) coords[i] = is.readFloat();
    }

    public StrokePath(Annotation owner, RandomAccessFile is) throws IOException {
        this.owner = owner;
        this.ops = new byte[opCount = DataStream.readVarIntFrom(is)];
        is.readFully(ops);
        this.coords = new float[coordCount = countCoords()];
        for (int i = 0; i < coordCount; i++) coords[i] = is.readFloat();
    }

    /** The number of coordinates the operations take: two for each point. */
    private int countCoords() {
        int n = 0;
        // Example: MOVE, LINE and CUBIC take 1, 1 and 3 points, so 2 + 2 + 6 = 10 coordinates.
        // max(op, 1) gives MOVE its one point.
        for (int i = 0; i < opCount; i++) n += 2 * Math.max(ops[i], 1);
        return n;
    }

    /** Adds an operation with its points, given in the owner's touch pixels. */
    private void add(byte op, float... xy) {
        // Growing to twice plus one turns a length of 0 into 1, 3, 7. The coordinate array grows
        // to twice plus six, which always fits the at most six floats of one operation.
        if (opCount == ops.length) ops = Arrays.copyOf(ops, opCount * 2 + 1);
        if (coordCount + xy.length > coords.length) coords = Arrays.copyOf(coords, coordCount * 2 + 6);
        ops[opCount++] = op;
        for (int i = 0; i < xy.length; i += 2) {
            coords[coordCount++] = owner.normalizeX(xy[i]);
            coords[coordCount++] = owner.normalizeY(xy[i + 1]);
        }
    }

    public void moveTo(float x, float y) {
        add(MOVE, x, y);
    }

    public void lineTo(float x, float y) {
        add(LINE, x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        add(QUAD, x1, y1, x2, y2);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        add(CUBIC, x1, y1, x2, y2, x3, y3);
    }

    /** Ends the path on release, dropping the room kept for points still to come. */
    public void finish() {
        // Adding after this still works, as the next add finds the arrays full and grows them.
        ops = Arrays.copyOf(ops, opCount);
        coords = Arrays.copyOf(coords, coordCount);
    }

    /** The number of points in the path, counting each control point. */
    public int getPointCount() {
        return coordCount / 2;
    }

    /** The path at the given size. The same Path object is rebuilt by every call. */
    public Path getPath(int width, int height) {
        path.rewind();
        float[] c = coords;
        // j moves by the operation's coordinate count even for a code the switch does not draw, so
        // later points stay aligned.
        for (int i = 0, j = 0; i < opCount; j += 2 * Math.max(ops[i], 1), i++) {
            switch (ops[i]) {
                case MOVE: path.moveTo(c[j], c[j + 1]); break;
                case LINE: path.lineTo(c[j], c[j + 1]); break;
                case QUAD: path.quadTo(c[j], c[j + 1], c[j + 2], c[j + 3]); break;
                case CUBIC: path.cubicTo(c[j], c[j + 1], c[j + 2], c[j + 3], c[j + 4], c[j + 5]); break;
            }
        }
        // Points are fractions, so scaling by width and height places them: a stored (0.25, 0.5)
        // at 800 by 600 lands on (200, 300).
        matrix.setScale(width, height);
        path.transform(matrix);
        return path;
    }

    /** True when both hold the same operations at the same points. */
    public boolean contentEquals(StrokePath other) {
        if (other.opCount != opCount) return false;
        for (int i = 0; i < opCount; i++) {
            if (other.ops[i] != ops[i]) return false;
        }
        // Floats are compared exactly, so points that differ only by rounding make the paths
        // unequal.
        for (int i = 0; i < coordCount; i++) {
            if (other.coords[i] != coords[i]) return false;
        }
        return true;
    }

    /** The number of bytes writeData and writeDataToFile write. */
    public int getEncodedSize() {
        // Example: 3 operations with 10 coordinates take 1 varint byte, 3 operation bytes and 40
        // float bytes, 44 in all.
        return DataStream.varIntSize(opCount) + opCount + 4 * coordCount;
    }

    public void writeData(DataStream os) {
        os.writeVarInt(opCount);
        for (int i = 0; i < opCount; i++) os.writeByte(ops[i]);
        for (int i = 0; i < coordCount; i++) os.writeFloat(coords[i]);
    }

    public void writeDataToFile(RandomAccessFile os) throws IOException {
        DataStream.writeVarIntTo(os, opCount);
        // Writes only the first opCount bytes, so spare room left before finish never reaches the
        // file.
        os.write(ops, 0, opCount);
        for (int i = 0; i < coordCount; i++) os.writeFloat(coords[i]);
    }
}
