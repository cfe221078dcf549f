/*
 * Keeps a list of layout items animated as it changes, with springs on each item for position,
 * alpha and bounds, and a Dimensions object with springs for the overall extent, size and scroll.
 * update diffs a new item list against the tracked items. It fades new or returning entries in,
 * fades missing ones out and moves shifted ones, then layout recomputes bounds and the summary
 * size from each visible item's geometry. beginUpdate and endUpdate bracket each change: the first
 * beginUpdate stops any running animation, and endUpdate drives progress to 1 through the
 * ProgressAnimator, or at once without one. Every progress step goes to advance, which updates all
 * springs, notifies the Host and, at progress 1, prunes items that have faded out.
 */
package app.motion;

import android.graphics.RectF;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import anim.Animatable;
import anim.ProgressAnimator;
import anim.Spring;
import anim.SpringRect;

import layout.ItemLayout;

import ui.Destroyable;

import util.MathUtils;
import util.SortedLists;

/**
 * Iteration, getItem and size all work on items, which still holds entries that are fading out,
 * not only visibleItems.
 */
public final class AnimatedList implements Iterable<AnimatedList.AnimatedItem>
{
    public interface Host
    {
        /**
         * Called after a non-animated rebuild, and after each advance step in which any spring or
         * Animatable item still reports running.
         */
        void onUpdated(AnimatedList list);
    }

    public interface ItemListener
    {
        /**
         * visible is true when an already tracked item that had faded is shown again, and false
         * for a brand new item that starts at alpha 0 and fades in.
         */
        void onAdded(ItemLayout.Item item, boolean visible);
        /**
         * Called when an item leaves visibleItems and starts fading out; the item object stays in
         * items until pruneItems drops it.
         */
        void onRemoved(ItemLayout.Item item);
    }

    /**
     * Springs for the whole list: start and end follow the visible count, width, height and left
     * follow layout, and scroll is either 0 or 1.
     */
    public static class Dimensions
    {
        public final Spring start;
        public final Spring end;
        public final Spring width;
        public final Spring height;
        public final Spring left;
        public final Spring scroll;

        public Dimensions()
        {
            start = new Spring(0);
            end = new Spring(0);
            width = new Spring(0);
            height = new Spring(0);
            left = new Spring(0);
            scroll = new Spring(0);
        }

        /**
         * Each spring's update runs before the || so that all six advance on every call; writing
         * running || spring.update would skip the remaining springs once one reported running.
         */
        public boolean isRunning(float deltaTime)
        {
            boolean running = start.update(deltaTime);
            running = width.update(deltaTime) || running;
            running = left.update(deltaTime) || running;
            running = height.update(deltaTime) || running;
            running = end.update(deltaTime) || running;
            running = scroll.update(deltaTime) || running;

            return running;
        }

        /**
         * Forwards the flag to each spring's finish, as pruneItems does when an animation is
         * stopped or completes.
         */
        public void setAnimated(boolean animated)
        {
            start.finish(animated);
            width.finish(animated);
            left.finish(animated);
            height.finish(animated);
            end.finish(animated);
            scroll.finish(animated);
        }

        /**
         * Example: extent 3 moves start to 3 and end to 1; extent 0 moves both to 0, so end tracks
         * whether any item is visible at all.
         */
        public final void applyExtent(int extent, boolean animated)
        {
            if (animated)
            {
                start.animateTo(extent);
                end.animateTo(extent > 0 ? 1 : 0);
            }
            else
            {
                start.set(extent);
                end.set(extent > 0 ? 1 : 0);
            }
        }

        public float getEndValue()
        {
            return end.get();
        }

        public float getScrollValue()
        {
            return scroll.get();
        }

        public float getHeightValue()
        {
            return height.get();
        }

        public float getWidthValue()
        {
            return width.get();
        }
    }

    /**
     * Natural order is by index, which Collections.sort and SortedLists rely on to keep items and
     * visibleItems in list order.
     */
    public static class AnimatedItem implements Comparable<AnimatedItem>
    {
        public final ItemLayout.Item item;
        public final Spring position;
        public final Spring alpha;
        public final SpringRect bounds;

        /**
         * Target position in the latest list; the position spring may still be animating toward
         * it.
         */
        public int index;
        /**
         * Set by hideItem and cleared by showItem; isRemoved needs it so that a new item starting
         * at alpha 0 is not pruned before it fades in.
         */
        public boolean fadingOut = false;

        /**
         * A visible item starts at alpha 1; a new item in an animated update starts at alpha 0 and
         * is then given showItem.
         */
        public AnimatedItem(ItemLayout.Item item, int index, boolean visible)
        {
            this.item = item;
            this.index = index;
            this.alpha = new Spring(visible ? 1 : 0);
            this.position = new Spring(index);
            this.bounds = new SpringRect();

            // Finishes the springs straight away so the item starts at rest.
            reset(false);
        }

        /**
         * Same pattern as Dimensions.isRunning: every spring, and an Animatable item, is updated
         * on each step even after one reports running.
         */
        public final boolean animate(float deltaTime)
        {
            boolean running = position.update(deltaTime);
            running = alpha.update(deltaTime) || running;
            running = bounds.update(deltaTime) || running;

            if (item instanceof Animatable)
            {
                Animatable ai = (Animatable)item;

                running = ai.update(deltaTime) || running;
            }

            return running;
        }

        public final void reset(boolean jump)
        {
            position.finish(jump);
            alpha.finish(jump);
            bounds.finish(jump);

            if (item instanceof Animatable)
            {
                ((Animatable)item).finish(jump);
            }
        }

        public final void showItem()
        {
            alpha.animateTo(1);
            fadingOut = false;
        }

        public final void hideItem()
        {
            alpha.animateTo(0);
            fadingOut = true;
        }

        /**
         * Called when the item is dropped for good, from pruneItems or a non-animated rebuild, so
         * a Destroyable item is destroyed only once it is no longer tracked.
         */
        public final void endAnimation()
        {
            if (item instanceof Destroyable)
            {
                ((Destroyable)item).performDestroy();
            }
        }

        /**
         * True only once the clamped alpha has reached 0 while the item is fading out.
         */
        public boolean isRemoved()
        {
            return getAlphaValue() == 0 && !isFadingIn();
        }

        public float getAlphaValue()
        {
            return MathUtils.clamp(alpha.get());
        }

        public float getPositionValue()
        {
            return position.get();
        }

        @Override
        public int compareTo(AnimatedItem other)
        {
            return Integer.compare(index, other.index);
        }

        public boolean isFadingIn()
        {
            return !fadingOut;
        }

        public RectF getBounds()
        {
            return bounds.toRectF();
        }
    }

    /**
     * Every tracked item, including those fading out, sorted by index at the end of each update
     * that changes an index.
     */
    public final ArrayList<AnimatedItem> items;
    /**
     * Items shown or fading in, kept in index order; layout and isSameItems work from this list
     * only.
     */
    public final ArrayList<AnimatedItem> visibleItems;

    /**
     * Null when no interpolator or no positive duration was given.
     */
    public final ProgressAnimator animator;
    public final Host listener;
    public final Dimensions summary;

    /**
     * limit, padding and wrapping only feed the overflow test in layout.
     */
    public int limit;
    public int padding;
    public boolean wrapping;
    /**
     * True from the first beginUpdate of a change until endUpdate.
     */
    public boolean updating;

    public AnimatedList(Host listener, Interpolator interpolator, long duration)
    {
        this.listener = listener;
        this.summary = new Dimensions();
        this.items = new ArrayList<>();
        this.visibleItems = new ArrayList<>();

        // Animation needs both an interpolator and a positive duration. Otherwise animator stays
        // null and endUpdate applies each change at once instead.
        if (interpolator != null && duration > 0)
        {
            // Both callbacks hand the current progress to advance, so the final callback at 1 also
            // prunes faded items.
            this.animator = new ProgressAnimator(0, new ProgressAnimator.Listener()
            {
                @Override
                public void onProgressFinished(int id, float value, ProgressAnimator marker)
                {
                    advance(value);
                }

                @Override
                public void onProgressChanged(int id, float value, float deltaTime, ProgressAnimator marker)
                {
                    advance(value);
                }
            }, interpolator, duration);
        }
        else
        {
            this.animator = null;
        }
    }

    /**
     * The progress value is passed to every spring's update as its deltaTime argument; pruning at
     * 1 happens only when some spring or item reported running.
     */
    public void advance(float value)
    {
        boolean running = summary.isRunning(value);

        for (AnimatedItem item : items)
        {
            running = item.animate(value) || running;
        }

        if (running)
        {
            listener.onUpdated(this);

            if (value == 1)
            {
                // At full progress, items that faded out are dropped from items and destroyed.
                pruneItems(true);
            }
        }
    }

    public void setLayout(int limit, int padding, boolean wrapping)
    {
        this.limit = limit;
        this.padding = padding;
        this.wrapping = wrapping;
    }

    /**
     * Cancels any run, settles every spring and prunes faded items via pruneItems, then sets the
     * animator's progress back to 0 so the next endUpdate animates from the start.
     */
    public void stop(boolean jump)
    {
        if (animator != null)
        {
            animator.cancel();
            pruneItems(jump);
            animator.forceProgress(0);
        }
        else
        {
            pruneItems(jump);
        }
    }

    /**
     * Without animation the tracked lists are rebuilt directly; with animation the new list is
     * diffed against items inside one beginUpdate and endUpdate pair.
     */
    public void update(List<ItemLayout.Item> list, boolean animate, ItemListener itemListener)
    {
        if (!animate)
        {
            stop(false);

            // Every old item is destroyed before the lists are cleared, since a non-animated
            // rebuild reuses none of them.
            for (int i = items.size() - 1; i >= 0; i--)
            {
                items.get(i).endAnimation();
            }

            items.clear();
            visibleItems.clear();

            int count = list != null ? list.size() : 0;

            if (count > 0)
            {
                items.ensureCapacity(count);
                visibleItems.ensureCapacity(count);

                for (ItemLayout.Item entry : list)
                {
                    // visibleItems.size() counts the entries added so far, so the indices run 0,
                    // 1, 2 and match each entry's position in list.
                    AnimatedItem item = new AnimatedItem(entry, visibleItems.size(), true);

                    items.add(item);
                    visibleItems.add(item);
                }

                items.trimToSize();
                visibleItems.trimToSize();
            }

            summary.applyExtent(count, false);
            layout(false);

            listener.onUpdated(this);

            return;
        }

        // The same visible content in the same order means nothing moves, so no animation is
        // started.
        if (isSameItems(list))
        {
            return;
        }

        int matches = 0;
        boolean sort = false;
        // set when visibleItems is no longer ordered by index
        boolean sortVisible = false;

        // Stops and settles any running animation before diffing; the later beginUpdate calls in
        // this method do nothing while updating is set.
        beginUpdate();

        if (list != null && !list.isEmpty())
        {
            for (int i = 0; i < items.size(); i++)
            {
                AnimatedItem item = items.get(i);
                // indexOf uses equals, so an equal entry counts as the same item; the found index
                // becomes the item's new target position.
                int index = list.indexOf(item.item);

                if (index != -1)
                {
                    matches++;

                    if (item.position.differsFrom(index))
                    {
                        beginUpdate();

                        item.position.animateTo(index);
                    }

                    // A shown item whose index changes can leave visibleItems out of order, so
                    // that list is re-sorted below; items is re-sorted through sort in any case.
                    if (item.index != index)
                    {
                        sortVisible = sortVisible || item.isFadingIn();
                        item.index = index;
                        sort = true;
                    }

                    // An item that was hidden or fading out is shown again and appended at the end
                    // of visibleItems, which then also needs sorting.
                    if (item.alpha.differsFrom(1))
                    {
                        beginUpdate();

                        sortVisible = true;

                        item.showItem();

                        visibleItems.add(item);

                        summary.applyExtent(visibleItems.size(), true);

                        if (itemListener != null)
                        {
                            itemListener.onAdded(item.item, true);
                        }
                    }
                }
                else
                {
                    // An item missing from the new list fades out unless it is already at alpha 0.
                    if (item.alpha.differsFrom(0))
                    {
                        beginUpdate();

                        item.hideItem();

                        // Once visibleItems may be out of order a plain linear remove is used;
                        // otherwise SortedLists.remove gets the list still sorted by index.
                        boolean removed = sortVisible ? visibleItems.remove(item) : SortedLists.remove(visibleItems, item);

                        if (removed)
                        {
                            summary.applyExtent(visibleItems.size(), true);

                            if (itemListener != null)
                            {
                                itemListener.onRemoved(item.item);
                            }
                        }
                        else
                        {
                            // An item with nonzero alpha is required to be in visibleItems; when
                            // it is not, the update ends with this exception.
                            throw new IllegalArgumentException();
                        }
                    }
                }
            }

            if (sortVisible)
            {
                Collections.sort(visibleItems);
            }

            // Fewer matches than entries means the list holds entries not yet tracked.
            if (matches < list.size())
            {
                items.ensureCapacity(items.size() + (list.size() - matches));

                // index walks the positions in list, so each new item gets its own position there.
                int index = 0;

                for (ItemLayout.Item entry : list)
                {
                    if (indexOfItem(entry) == -1)
                    {
                        // The new item is appended at items.size(), so a different index means
                        // items must be re-sorted. Example: with 3 items tracked, a new entry at
                        // list position 1 is appended at 3, so sort is set.
                        if (index != items.size())
                        {
                            sort = true;
                        }

                        beginUpdate();

                        // Starts at alpha 0 and fades in through showItem.
                        AnimatedItem item = new AnimatedItem(entry, index, false);

                        item.showItem();

                        items.add(item);
                        // Goes straight to its sorted place, while items is only sorted once at
                        // the end.
                        SortedLists.insert(visibleItems, item);

                        summary.applyExtent(visibleItems.size(), true);

                        if (itemListener != null)
                        {
                            itemListener.onAdded(item.item, false);
                        }
                    }

                    index++;
                }
            }
        }
        else
        {
            if (!updating)
            {
                for (AnimatedItem item : items)
                {
                    if (item.alpha.differsFrom(0))
                    {
                        beginUpdate();

                        break;
                    }
                }
            }

            // For a null or empty list, every item that is still showing fades out.
            if (updating)
            {
                for (AnimatedItem item : items)
                {
                    if (item.alpha.differsFrom(0))
                    {
                        beginUpdate();

                        item.hideItem();

                        // Nothing was appended to visibleItems in this branch, so it is still
                        // sorted as SortedLists.remove needs.
                        SortedLists.remove(visibleItems, item);

                        summary.applyExtent(visibleItems.size(), true);

                        if (itemListener != null)
                        {
                            itemListener.onRemoved(item.item);
                        }
                    }
                }
            }
        }

        if (sort)
        {
            Collections.sort(items);
        }

        // Bounds and summary springs move to the new geometry; any change here joins the same
        // update.
        layout(true);

        // Drives the whole change to progress 1, through the animator or at once with advance(1).
        endUpdate();
    }

    /**
     * Compares in order with Objects.equals against visibleItems only, so items still fading out
     * do not count; a null or empty list matches only an empty visibleItems.
     */
    public boolean isSameItems(List<ItemLayout.Item> list)
    {
        if (list == null || list.isEmpty())
        {
            return visibleItems.isEmpty();
        }

        if (visibleItems.size() != list.size())
        {
            return false;
        }

        for (int i = 0; i < list.size(); i++)
        {
            if (!Objects.equals(visibleItems.get(i).item, list.get(i)))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Linear search of items by equals, with a null item matched by identity; returns the position
     * in items, or -1 when absent.
     */
    public final int indexOfItem(ItemLayout.Item item)
    {
        int index = 0;

        if (item == null)
        {
            for (AnimatedItem i : items)
            {
                if (i.item == null)
                {
                    return index;
                }

                index++;
            }
        }
        else
        {
            for (AnimatedItem i : items)
            {
                if (item.equals(i.item))
                {
                    return index;
                }

                index++;
            }
        }

        return -1;
    }

    /**
     * Reads each visible item's left, top, width and height; width and height become the largest
     * right and bottom edges, and the last row decides overflow and left.
     */
    public void layout(boolean animate)
    {
        int width = 0;
        int height = 0;
        // Starting at -1 lets the first item with a top of 0 or more open the first row.
        int rowTop = -1;
        int lastRowWidth = 0;

        // Example: tops 0, 0 and 40 with right edges 100, 180 and 60 leave rowTop 40 and
        // lastRowWidth 60.
        for (AnimatedItem item : visibleItems)
        {
            ItemLayout.Item entry = item.item;

            int itemWidth = entry.getWidth();
            int itemHeight = entry.getHeight();
            int left = entry.getLeft();
            int top = entry.getTop();
            int right = left + itemWidth;
            int bottom = top + itemHeight;

            width = Math.max(width, right);
            height = Math.max(height, bottom);

            // A greater top starts a new row, and a smaller top leaves lastRowWidth unchanged.
            if (top == rowTop)
            {
                lastRowWidth = Math.max(lastRowWidth, right);
            }
            else if (top > rowTop)
            {
                rowTop = top;
                lastRowWidth = right;
            }

            // Items already at alpha 0 snap to their bounds instead of animating there.
            if (animate && item.getAlphaValue() > 0)
            {
                if (item.bounds.differsFrom(left, top, right, bottom))
                {
                    beginUpdate();

                    item.bounds.animateTo(left, top, right, bottom);
                }
            }
            else
            {
                item.bounds.set(left, top, right, bottom);
            }
        }

        // Covers all items, including fading ones, so Animatable content applies its own pending
        // changes too.
        for (AnimatedItem item : items)
        {
            if (item.item instanceof Animatable)
            {
                Animatable ai = (Animatable)item.item;

                if (animate)
                {
                    if (ai.hasPendingChanges())
                    {
                        beginUpdate();
                        ai.applyAnimated();
                    }
                }
                else
                {
                    ai.applyNow();
                }
            }
        }

        float scroll = 0;

        // The last row plus padding decides overflow. With limit 300 and padding 40, a last row
        // 250 wide gives 290, so width grows to at least 290 and scroll stays 0. A row 270 wide
        // gives 310 > 300, so scroll becomes 1.
        if (lastRowWidth + padding > limit || wrapping)
        {
            scroll = 1;
        }
        else
        {
            width = Math.max(width, lastRowWidth + padding);
        }

        // Only springs whose targets differ start the update, which keeps an unchanged layout from
        // running an animation.
        if (animate)
        {
            if (summary.width.differsFrom(width))
            {
                beginUpdate();
                summary.width.animateTo(width);
            }

            if (summary.left.differsFrom(lastRowWidth))
            {
                beginUpdate();
                summary.left.animateTo(lastRowWidth);
            }

            if (summary.height.differsFrom(height))
            {
                beginUpdate();
                summary.height.animateTo(height);
            }

            if (summary.scroll.differsFrom(scroll))
            {
                beginUpdate();
                summary.scroll.animateTo(scroll);
            }
        }
        else
        {
            summary.width.set(width);
            summary.left.set(lastRowWidth);
            summary.height.set(height);
            summary.scroll.set(scroll);
        }
    }

    /**
     * With updating set, clears the flag and drives progress to 1; otherwise, without an animator,
     * each item's alpha and position springs are reset to their current values.
     */
    public final void endUpdate()
    {
        if (updating)
        {
            updating = false;

            if (animator != null)
            {
                animator.animateTo(1);
            }
            else
            {
                // Without an animator there are no frames, so the change is applied at once.
                advance(1);
            }
        }
        else
        {
            if (animator == null)
            {
                for (AnimatedItem item : items)
                {
                    item.alpha.reset(item.alpha.get());
                    item.position.reset(item.position.get());
                }
            }
        }
    }

    /**
     * Only the first call in a change stops the running animation, and the flag turns later calls
     * into no-ops until endUpdate.
     */
    public final void beginUpdate()
    {
        if (!updating)
        {
            updating = true;
            stop(false);
        }
    }
    /**
     * Walks backwards so removing entry i does not shift the entries still to visit; finishes each
     * item's springs with the flag, then removes and destroys those that have faded out.
     */
    public final void pruneItems(boolean animate)
    {
        boolean prune = false;

        for (int i = items.size() - 1; i >= 0; i--)
        {
            AnimatedItem item = items.get(i);

            // Springs are finished before isRemoved reads alpha and the fading flag.
            item.reset(animate);

            if (item.isRemoved())
            {
                items.remove(i);
                item.endAnimation();

                prune = true;
            }
        }

        if (prune)
        {
            items.trimToSize();
        }

        // The summary springs are finished with the same flag.
        summary.setAnimated(animate);
    }

    public void setItems(List<ItemLayout.Item> list, boolean animate)
    {
        update(list, animate, null);
    }

    /**
     * Passing null fades every item out when animated, or empties both lists at once when not.
     */
    public void clearItems(boolean animate)
    {
        setItems(null, animate);
    }

    /**
     * Iterates items, so entries that are still fading out are included.
     */
    @Override
    public Iterator<AnimatedItem> iterator()
    {
        return items.iterator();
    }

    public AnimatedItem getItem(int index)
    {
        return items.get(index);
    }

    public Dimensions getSummary()
    {
        return summary;
    }

    public int size()
    {
        return items.size();
    }
}
