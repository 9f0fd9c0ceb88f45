/*
 * TextView that applies a custom typeface when inflated from XML. The two attribute-taking
 * constructors call init, which asks CustomFontUtils for a Typeface built from this view and its
 * attributes and applies it with that typeface's own style. The code-only constructor keeps the
 * default font.
 */
package com.ixlemex.songnguoffline.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

  public CustomFontTextView(Context context) {
    super(context);
  }

  public CustomFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // Skipped in layout-editor previews.
    if (!isInEditMode()) {
      Typeface myTypeface = CustomFontUtils.getTypeFace(this, attrs);
      if (myTypeface != null) super.setTypeface(myTypeface, myTypeface.getStyle());
    }
  }
}
