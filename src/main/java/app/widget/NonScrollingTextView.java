/*
 * A TextView that always reports it cannot scroll, vertically or horizontally.
 */
package app.widget;

import android.content.Context;
import android.widget.TextView;

@Deprecated
public class NonScrollingTextView extends TextView {

    public NonScrollingTextView(Context context) {
        super(context);
    }

    /**
     * Both overrides ignore the direction value, so negative and positive directions alike get
     * false.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
