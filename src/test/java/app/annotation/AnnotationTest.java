/*
 * Checks Annotation under Robolectric with native graphics. Shapes recorded from MotionEvents on a
 * 400 by 300 area are drawn into an 800 by 600 bitmap, where they appear at twice the size, and
 * single pixels are tested. Other tests check which listener calls a change brings and when
 * handleRelease refuses a shape. The last test checks that each kind writes the same bytes to a
 * DataStream and to a file, and reads back as isSameAs the original.
 */
package app.annotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ui.DisplayInfo;
import util.DataStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static MotionEvent ev(int action, float x, float y) {
        // Both times are 0 and the meta state is 0; only the action and the position vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Records a freehand stroke on a 400 x 300 area along y = 25 + x / 2, from x = 50 to
     * 50 + 50 * moves.
     */
    private static Annotation freehand(int moves) {
        // Example: freehand(5) moves to x = 100, 150, 200, 250 and 300, ending at (300, 175).
        Annotation a = new Annotation(0, 400, 300, 1f, 0f);
        a.setColorAndWidth(Color.RED, 4f);
        a.beginAt(ev(MotionEvent.ACTION_DOWN, 50, 50));
        for (int x = 100; x <= 50 + 50 * moves; x += 50) {
            a.onMove(ev(MotionEvent.ACTION_MOVE, x, 25 + x / 2f), false);
        }
        return a;
    }

    private static Annotation dragged(int kind, float angle, float x0, float y0, float x1, float y1) {
        Annotation a = new Annotation(kind, 400, 300, 1f, angle);
        a.setColorAndWidth(Color.RED, 4f);
        a.beginAt(ev(MotionEvent.ACTION_DOWN, x0, y0));
        a.onMove(ev(MotionEvent.ACTION_MOVE, x1, y1), false);
        return a;
    }

    private static Bitmap draw(Annotation a, int left, int top, int right, int bottom) {
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        a.draw(new Canvas(b), left, top, right, bottom);
        return b;
    }

    @Test
    public void freehandStrokeDrawsAlongItsPointsAtTwiceTheSize() {
        Annotation a = freehand(5);
        assertTrue(a.handleRelease(ev(MotionEvent.ACTION_UP, 300, 175), true));
        Bitmap b = draw(a, 0, 0, 800, 600);

        // At 800 x 600 the stroke runs along Y = 50 + X / 2, from X = 100 to 600.
        for (int x = 100; x <= 600; x += 100) {
            // Each checked X lands on the doubled line; for example, X = 200 gives Y = 150.
            assertNotEquals(0, b.getPixel(x, 50 + x / 2));
        }
        int[] px = new int[800 * 600];
        b.getPixels(px, 0, 800, 0, 0, 800, 600);
        // The allowed reach is twice the 4 dp width plus one pixel, measured across the line.
        float reach = DisplayInfo.dpToPx(4f) * 2 + 1;
        for (int i = 0; i < px.length; i++) {
            int x = i % 800, y = i / 800;
            // The distance from the line is |50 + x/2 - y| divided by sqrt(1.25), about 1.118,
            // which is the length of the line's normal (1/2, -1).
            if (px[i] != 0) assertTrue(x + "," + y, Math.abs(50 + x / 2f - y) / 1.118f <= reach);
        }
    }

    @Test
    public void batchedMoveKeepsEveryPointAndTheFirstSegmentIsDrawn() {
        Annotation a = new Annotation(0, 400, 300, 1f, 0f);
        a.setColorAndWidth(Color.RED, 4f);
        a.beginAt(ev(MotionEvent.ACTION_DOWN, 50, 50));
        MotionEvent move = ev(MotionEvent.ACTION_MOVE, 150, 50);
        // addBatch moves the current sample to (150, 150) and keeps (150, 50) as history, so one
        // event brings two points; with the down point that makes three.
        move.addBatch(0, 150, 150, 1f, 1f, 0);
        a.onMove(move, true);
        assertEquals(3, a.pointCount);
        assertTrue(a.handleRelease(ev(MotionEvent.ACTION_UP, 150, 150), false));

        // At 800 x 600 the stroke turns at (300, 100): its first leg runs along Y = 100.
        Bitmap b = draw(a, 0, 0, 800, 600);
        assertNotEquals(0, b.getPixel(200, 100));
        // (300, 200) lies on the second leg, which runs from (300, 100) down to (300, 300).
        assertNotEquals(0, b.getPixel(300, 200));
    }

    @Test
    public void arrowRotatedRectangleAndFillDraw() {
        // An arrow from (200, 300) to (600, 300) at twice the size, with barbs 48 px long at 35 degrees.
        Annotation arrow = dragged(1, 0f, 100, 150, 300, 150);
        assertTrue(arrow.handleRelease(ev(MotionEvent.ACTION_UP, 300, 150), false));
        Bitmap b = draw(arrow, 0, 0, 800, 600);
        // (400, 300) is mid-shaft. The barb ends lie at 600 - 48 cos 35, about 561, across and at
        // 300 plus or minus 48 sin 35, about 273 and 327, down.
        assertNotEquals(0, b.getPixel(400, 300));
        assertNotEquals(0, b.getPixel(561, 273));
        assertNotEquals(0, b.getPixel(561, 327));
        // This pixel is 20 pixels below the shaft, so it stays blank.
        assertEquals(0, b.getPixel(400, 320));

        // The box (200, 300)-(400, 400) turned 90 degrees back about its top-left corner covers
        // (200, 100)-(300, 300); its unturned top edge is left blank.
        b = draw(dragged(2, 90f, 100, 150, 200, 200), 0, 0, 800, 600);
        // Turned about (200, 300), the corner (400, 300) goes to (200, 100) and (200, 400) goes to
        // (300, 300), so (250, 100) and (200, 200) lie on turned edges.
        assertNotEquals(0, b.getPixel(250, 100));
        assertNotEquals(0, b.getPixel(200, 200));
        assertEquals(0, b.getPixel(350, 300));

        Annotation fill = new Annotation(3, 400, 300, 1f, 0f);
        fill.setColorAndWidth(Color.BLUE, 0f);
        // With width 0 the fill covers the given bounds in the exact colour. The right and bottom
        // bounds are excluded, so (299, 199) is blue while (300, 150) and (200, 200) are not.
        b = draw(fill, 100, 100, 300, 200);
        for (int[] p : new int[][] {{100, 100}, {299, 199}, {200, 150}}) {
            assertEquals(Color.BLUE, b.getPixel(p[0], p[1]));
        }
        for (int[] p : new int[][] {{99, 150}, {300, 150}, {200, 200}}) {
            assertEquals(0, b.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void listenersHearEachChangeAndShortErasesAreRefused() {
        List<Boolean> heard = new ArrayList<>();
        Annotation.AnnotationListener listener = (shape, updating) -> heard.add(updating);
        Annotation arrow = new Annotation(1, 400, 300, 1f, 0f);
        arrow.addListener(listener);
        arrow.beginAt(ev(MotionEvent.ACTION_DOWN, 10, 10));
        arrow.onMove(ev(MotionEvent.ACTION_MOVE, 20, 10), false);
        arrow.onMove(ev(MotionEvent.ACTION_MOVE, 20, 10), false);
        arrow.setColorAndWidth(Color.RED, 2f);
        arrow.setColorAndWidth(Color.RED, 2f);
        // Five steps bring only two calls, so repeating the same move or the same colour and width
        // is not heard.
        assertEquals(Arrays.asList(true, false), heard);
        assertTrue(arrow.handleRelease(ev(MotionEvent.ACTION_UP, 20, 10), true));
        // With the flag true, a zero-size box is refused.
        assertFalse(dragged(2, 0f, 10, 10, 10, 10).handleRelease(ev(MotionEvent.ACTION_UP, 10, 10), true));

        heard.clear();
        Annotation a = new Annotation(0, 400, 300, 1f, 0f);
        a.addListener(listener);
        a.beginAt(ev(MotionEvent.ACTION_DOWN, 50, 50));
        a.onMove(ev(MotionEvent.ACTION_MOVE, 60, 50), false);
        // The 10-pixel stroke is refused with the flag true, then taken with it false.
        assertFalse(a.handleRelease(ev(MotionEvent.ACTION_UP, 60, 50), true));
        assertTrue(a.handleRelease(ev(MotionEvent.ACTION_UP, 60, 50), false));
        assertEquals(Arrays.asList(true, true, false), heard);
        a.removeListener(listener);
        a.setColorAndWidth(Color.RED, 2f);
        // After removeListener, the change adds nothing.
        assertEquals(3, heard.size());
    }

    @Test
    public void eachKindReadsBackFromStreamAndFile() throws Exception {
        Annotation path = freehand(6);
        path.handleRelease(ev(MotionEvent.ACTION_UP, 360, 200), false);
        Annotation fill = new Annotation(3, 400, 300, 2f, 0f);
        fill.setColorAndWidth(Color.BLUE, 0f);
        for (Annotation a : new Annotation[] {path, dragged(1, 0f, 10, 20, 390, 280),
                dragged(2, 30f, 100, 150, 200, 200), fill}) {
            byte[] bytes = new byte[a.getSerializedSize()];
            DataStream out = new DataStream(bytes);
            a.writeTo(out);
            // The position equals the array length, so getSerializedSize matches the bytes that
            // writeTo writes.
            assertEquals(bytes.length, out.position);
            assertTrue(a.isSameAs(Annotation.readShape(new DataStream(bytes))));

            File f = tmp.newFile();
            try (RandomAccessFile file = new RandomAccessFile(f, "rw")) {
                a.writeToFile(file);
                file.seek(0);
                assertTrue(a.isSameAs(Annotation.readShapeFromFile(file)));
            }
            // The file holds the same bytes as the stream.
            assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
        }
        assertFalse(path.isSameAs(freehand(5)));
        // Shapes match across sizes only with the same aspect ratio.
        assertTrue(new Annotation(1, 800, 600, 1f, 0f).isSameAs(new Annotation(1, 400, 300, 1f, 0f)));
        assertFalse(new Annotation(1, 500, 300, 1f, 0f).isSameAs(new Annotation(1, 400, 300, 1f, 0f)));
        // A zero height makes a shape match none of size 400 by 300.
        assertFalse(new Annotation(1, 400, 0, 1f, 0f).isSameAs(new Annotation(1, 400, 300, 1f, 0f)));
    }
}
