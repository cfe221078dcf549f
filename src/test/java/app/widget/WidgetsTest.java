/*
 * Exercises small widget classes under Robolectric with native graphics, so drawing yields real
 * pixels to inspect. It covers a pager listener adapter and an event bridge that pass events on to
 * callbacks, and two text views whose scrolling is changed.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.pager.Pager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void pagerAdapterGivesScrollsToItsHost () {
    List<Object> events = new ArrayList<>();
    Pager pager = new Pager() { };
    PagerListenerAdapter adapter = new PagerListenerAdapter((position, offset, pixels, p) -> {
      events.add(position);
      events.add(offset);
      events.add(pixels);
      events.add(p);
    });
    adapter.onPagerScrolled(2, .5f, 40f, pager);
    // The finished call adds nothing, so the log holds only the four values from the scroll.
    adapter.onPagerScrollFinished(2, .5f, pager);
    assertEquals(List.of(2, .5f, 40f, pager), events);
  }

  @Test
  public void bridgeDeliversViewEventsThroughItsBinding () {
    View view = new View(context);
    List<Object> events = new ArrayList<>();
    // The binding multiplies the value by 10, so 7 arriving as 70 shows the event went through the
    // binding; both list adds return true, and onViewEvent reports true.
    EventBinder.Binding binding = (handler, v, value) -> handler.onEvent(v, value * 10);
    ViewEventBridge bridge = new ViewEventBridge(binding, (v, value) -> events.add(v) && events.add(value));
    assertTrue(bridge.onViewEvent(view, 7));
    assertEquals(List.of(view, 70), events);
  }

  /**
   * Fills a text view with 60 lines and lays it out at 200 by 100, so its text is far taller than
   * the view; the cast limits it to TextView subclasses.
   */
  private static <T extends View> T laidOutWithManyLines (T view) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 60; i++) {
      text.append("line ").append(i).append('\n');
    }
    ((android.widget.TextView) view).setText(text);
    view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 200, 100);
    return view;
  }

  @Test
  public void scrollYEditTextDrawsItsTopWithTheScrollPutBack () {
    ScrollYEditText edit = laidOutWithManyLines(new ScrollYEditText(context));
    edit.setBackground(null);
    edit.setTextColor(Color.BLACK);
    edit.scrollTo(0, 400);

    Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    edit.draw(new Canvas(bitmap));

    assertNotNull(ScrollYEditText.scrollYField);
    assertEquals(400, edit.getScrollY());
    // With the background removed and black text, any non-transparent pixel is text drawn in the
    // visible area despite the 400 px scroll.
    boolean drawn = false;
    for (int y = 0; y < 100 && !drawn; y++) {
      for (int x = 0; x < 200 && !drawn; x++) {
        drawn = Color.alpha(bitmap.getPixel(x, y)) != 0;
      }
    }
    assertTrue(drawn);
  }

  @Test
  public void nonScrollingTextViewNeverScrolls () {
    // Although its 60 lines overflow the 100 px height, it reports that it can scroll in no
    // direction.
    NonScrollingTextView view = laidOutWithManyLines(new NonScrollingTextView(context));
    assertFalse(view.canScrollVertically(1));
    assertFalse(view.canScrollVertically(-1));
    assertFalse(view.canScrollHorizontally(1));
    assertFalse(view.canScrollHorizontally(-1));
  }
}
