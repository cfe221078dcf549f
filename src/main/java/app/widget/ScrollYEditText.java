/*
 * An EmojiEditText that draws with the View's private mScrollY field set to zero by reflection and
 * shifts the canvas by the top padding instead. onDraw saves and clears the field, then arms
 * one-shot padding counters before the parent draws. The padding getters use up those counters,
 * returning zero top padding and a bottom padding that cancels the saved scroll. The field is then
 * put back.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Field;

import org.thunderdog.challegram.widget.EmojiEditText;

public class ScrollYEditText extends EmojiEditText {
  /**
   * Looked up once and shared by all instances; if the lookup throws it stays null and onDraw
   * draws normally.
   */
  public static Field scrollYField;

  /**
   * Integer.MAX_VALUE means reading mScrollY failed during the current draw.
   */
  public int savedScrollY;
  public int remainingTopPadding, remainingBottomPadding;

  public ScrollYEditText (Context context) {
    super(context);
    E();
    if (scrollYField == null) {
      try {
        scrollYField = View.class.getDeclaredField("mScrollY");
        scrollYField.setAccessible(true);
      } catch (Throwable t) {
      }
    }
  }

  @Override
  public int getExtendedPaddingBottom () {
    // Only one call after onDraw arms the counter gets the override; for example, a savedScrollY
    // of 40 gives -40.
    if (remainingBottomPadding != 0) {
      remainingBottomPadding--;
      return savedScrollY != Integer.MAX_VALUE ? -savedScrollY : 0;
    } else {
      return super.getExtendedPaddingBottom();
    }
  }

  @Override
  public int getExtendedPaddingTop () {
    if (remainingTopPadding != 0) {
      remainingTopPadding--;
      return 0;
    } else {
      return super.getExtendedPaddingTop();
    }
  }

  @Override
  public void onDraw (Canvas canvas) {
    if (scrollYField == null) {
      super.onDraw(canvas);
      return;
    }
    // Draw with mScrollY temporarily reset to 0, applying the top padding as a canvas translation instead
    int paddingTop = getExtendedPaddingTop();
    // Sentinel stays if getInt throws, so the field is not restored later.
    savedScrollY = Integer.MAX_VALUE;
    try {
      savedScrollY = scrollYField.getInt(this);
      if (savedScrollY != 0) {
        scrollYField.set(this, 0);
      }
    } catch (Throwable ignored) {
    }
    // Each counter covers exactly one later padding call.
    remainingTopPadding = 1;
    remainingBottomPadding = 1;
    canvas.save();
    canvas.translate(0, paddingTop);
    try {
      super.onDraw(canvas);
    } catch (Throwable ignored) {
    }
    // Restore only if the read succeeded and the value was nonzero, since zero was never
    // overwritten.
    if (savedScrollY != Integer.MAX_VALUE) {
      if (savedScrollY != 0) {
        try {
          scrollYField.set(this, savedScrollY);
        } catch (Throwable ignored) {
        }
      }
    }
    canvas.restore();
  }
}
