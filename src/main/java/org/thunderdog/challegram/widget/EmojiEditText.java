/*
 * An EditText subclass whose E() sets plain text input with multi-line entry. Until E() is called,
 * the input type stays the EditText default.
 */
package org.thunderdog.challegram.widget;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * The edit text that ScrollYEditText extends, in its plainest form: an EditText that E() sets up
 * for multi-line text, with no emoji handling of its own.
 */
public class EmojiEditText extends EditText {
  public EmojiEditText (Context context) {
    super(context);
  }

  /**
   * Sets the field up as a multi-line text input.
   */
  public void E () {
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
  }
}
