package com.ixlemex.songnguoffline.views;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixlemex.songnguoffline.R;

public class CustomFontUtils {

    /**
     * Loads the font named by the view's customFont attribute from assets/fonts/, or returns null
     * when the attribute is absent.
     */
    public static Typeface getTypeFace(TextView view, AttributeSet attrs) {
        TypedArray attributes = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = attributes.getString(R.styleable.CustomFontTextView_customFont);
        attributes.recycle();
        if (fontName == null) {
            return null;
        }
        return Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName);
    }
}
