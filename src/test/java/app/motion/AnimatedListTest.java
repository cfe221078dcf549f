/*
 * Drives AnimatedList on Robolectric's main looper with frames paused, so each idle call runs only
 * the frames that fall inside the time it passes. The tests call update or clearItems with
 * animation on, then check fades and slides mid-run, the listener log, which items get destroyed
 * and the summary. A list built without an interpolator applies each change in one step.
 */
package app.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import anim.Animatable;
import layout.ItemLayout;
import ui.Destroyable;

@RunWith(RobolectricTestRunner.class)
public class AnimatedListTest
{
    /**
     * Stands in for a laid-out item: it is always 10 by 20 at top 0, and its left can be changed.
     * It records the progress last passed to update and whether performDestroy ran, and
     * applyAnimated clears pending.
     */
    static class Box implements ItemLayout.Item, Animatable, Destroyable
    {
        int left;
        boolean destroyed;
        boolean pending;
        float progress;

        Box(int left)
        {
            this.left = left;
        }

        public int getWidth() { return 10; }
        public int getHeight() { return 20; }
        public int getLeft() { return left; }
        public int getTop() { return 0; }
        public boolean update(float p) { progress = p; return false; }
        public void finish(boolean jump) { }
        public boolean hasPendingChanges() { return pending; }
        public void applyAnimated() { pending = false; }
        public void applyNow() { }
        public void performDestroy() { destroyed = true; }
    }

    private final StringBuilder log = new StringBuilder();
    /**
     * Writes each callback as + or - and the box's left, plus the visible flag for adds, so one
     * string shows which callbacks came and in what order.
     */
    private final AnimatedList.ItemListener listener = new AnimatedList.ItemListener()
    {
        public void onAdded(ItemLayout.Item item, boolean visible) { log.append("+").append(((Box)item).left).append(visible); }
        public void onRemoved(ItemLayout.Item item) { log.append("-").append(((Box)item).left); }
    };
    private final Box a = new Box(0), b = new Box(10), c = new Box(20), d = new Box(30);
    /**
     * With linear timing and 100 as the third argument, 50 ms of frames leaves a run mid-way and a
     * further 200 ms finishes it.
     */
    private final AnimatedList list = new AnimatedList(l -> { }, new LinearInterpolator(), 100);

    @Before
    public void pauseFrames()
    {
        // Otherwise the first idle runs every frame of a run at once. idle steps the clock so
        // that frames fall within the time it passes.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Steps in 10 ms slices so that a frame which schedules the next one still runs within the
     * span; a span that is not a multiple of 10 rounds up, so 15 runs two slices.
     */
    private static void idle(long ms)
    {
        for (long t = 0; t < ms; t += 10)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private AnimatedList.AnimatedItem find(Box box)
    {
        return list.getItem(list.indexOfItem(box));
    }

    @Test
    public void addsRemovesAndSwapsWithFades()
    {
        list.setLayout(1000, 5, false);
        list.setItems(Arrays.asList(a, b, c, d), false);

        assertEquals(4, list.size());
        // Bounds come straight from the box: d at left 30, 10 wide and 20 high, gives 30, 0, 40,
        // 20.
        assertEquals(new RectF(30, 0, 40, 20), list.getItem(3).getBounds());
        assertEquals(1, list.getItem(3).getAlphaValue(), 0);
        assertEquals(45, list.getSummary().getWidthValue(), 0);
        assertEquals(20, list.getSummary().getHeightValue(), 0);
        assertEquals(4, list.getSummary().start.get(), 0);
        assertEquals(1, list.getSummary().getEndValue(), 0);

        // b leaves, c and d swap places, e comes in at the end.
        Box e = new Box(30);
        // Moving d's left to 10 puts it in b's old slot, so it must slide from 30 toward 10, while
        // e takes d's old place at 30.
        d.left = 10;
        e.pending = true;
        list.update(Arrays.asList(a, d, c, e), true, listener);
        // Only b's removal and e's add, with visible false, are reported; the reordered d and c
        // raise no callback.
        assertEquals("-10+30false", log.toString());
        assertFalse(e.pending);

        idle(50);
        AnimatedList.AnimatedItem fadingIn = find(e);
        AnimatedList.AnimatedItem fadingOut = find(b);
        assertTrue(fadingIn.getAlphaValue() > 0 && fadingIn.getAlphaValue() < 1);
        assertTrue(fadingOut.getAlphaValue() > 0 && fadingOut.getAlphaValue() < 1);
        assertEquals(new RectF(30, 0, 40, 20), fadingIn.getBounds());
        assertTrue(e.progress > 0 && e.progress < 1);
        float slide = find(d).getBounds().left;
        assertTrue(slide > 10 && slide < 30);

        // Once the run ends, b is destroyed and dropped, leaving a, d, c and e, with d settled at
        // index 1.
        idle(200);
        assertTrue(b.destroyed);
        assertEquals(4, list.size());
        assertEquals(-1, list.indexOfItem(b));
        assertSame(d, list.getItem(1).item);
        assertEquals(1, list.getItem(1).getPositionValue(), 0);
        assertEquals(new RectF(10, 0, 20, 20), list.getItem(1).getBounds());
        assertEquals(1, fadingIn.getAlphaValue(), 0);
        assertFalse(a.destroyed || c.destroyed || d.destroyed || e.destroyed);
    }

    @Test
    public void fadingItemShownAgainStaysAndClearFadesAll()
    {
        List<ItemLayout.Item> all = Arrays.asList(a, b, c);
        list.setItems(all, false);

        list.update(Arrays.asList(a, c), true, listener);
        idle(50);
        // A reorder while b still fades out leaves b fading.
        list.update(Arrays.asList(c, a), true, listener);
        idle(50);
        assertTrue(find(b).getAlphaValue() > 0 && find(b).getAlphaValue() < 1);
        list.update(all, true, listener);
        idle(300);
        // b is reported removed, then added back with visible true because it was still fading; it
        // is never destroyed and its alpha returns to 1.
        assertEquals("-10+10true", log.toString());
        assertFalse(b.destroyed);
        assertEquals(1, find(b).getAlphaValue(), 0);
        assertEquals(3, list.visibleItems.size());

        // An animated clear keeps all three items while they fade and removes and destroys them
        // only when the run ends.
        list.clearItems(true);
        idle(50);
        assertEquals(3, list.size());
        assertTrue(find(a).getAlphaValue() < 1);
        idle(200);
        assertEquals(0, list.size());
        assertTrue(a.destroyed && b.destroyed && c.destroyed);
        assertEquals(0, list.getSummary().getEndValue(), 0);
    }

    @Test
    public void withoutAnimatorAnUpdateShowsAtOnce()
    {
        int[] updates = new int[1];
        AnimatedList plain = new AnimatedList(l -> updates[0]++, null, 0);
        plain.setItems(Arrays.asList(a, b, c), false);
        plain.update(Arrays.asList(c, a, d), true, listener);

        // Two change callbacks, one for setItems and one for update, show each was applied in one
        // step; b is destroyed at once instead of fading.
        assertEquals(2, updates[0]);
        assertTrue(b.destroyed);
        assertEquals(3, plain.size());
        assertSame(c, plain.getItem(0).item);
        assertEquals(1, plain.getItem(2).getAlphaValue(), 0);
        assertEquals(0, plain.getItem(0).getPositionValue(), 0);
    }
}
