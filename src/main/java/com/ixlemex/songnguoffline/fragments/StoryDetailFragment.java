/*
 * Shows one story's title and content in a scroll view, styled from the settings saved through
 * DataConfig. Title and content travel in the fragment arguments so they come back when the system
 * recreates the fragment. onViewCreated then loads the fonts, fills the text views and applies
 * night mode, font type and text size. The public zoomIn and zoomOut resize the text in 1 sp steps
 * and save the new content size, so the next story view starts at that size. The title is always
 * kept 2 sp larger than the content.
 */
package com.ixlemex.songnguoffline.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlemex.songnguoffline.R;
import com.ixlemex.songnguoffline.common.DataConfig;

public class StoryDetailFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    private FragmentActivity myContext;

    private int indexImgDetail = 0;

    /**
     * These are three title/content pairs, and setFontType applies one of them based on the saved
     * font type.
     */
    private Typeface fontTitle, fontContent;
    private Typeface fontTitleBookerly, fontContentBookerly;
    private Typeface fontTitleQuicksand, fontContentQuicksand;

    private NestedScrollView mNestedScrollView;

    private TextView txtTitle, txtContent;
    private String title, content;

    /**
     * The system rebuilds the fragment with this constructor; title and content then come back
     * from the arguments that the other constructor set.
     */
    public StoryDetailFragment() {

    }

    /**
     * The arguments are set as well as the fields because recreation goes through the empty
     * constructor, which leaves the fields null; initComponents reads the text back from the
     * arguments.
     */
    public StoryDetailFragment(String title, String content) {
        this.title = title;
        this.content = content;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CONTENT, content);
        setArguments(arguments);
    }

    /**
     * Init Components
     */
    private void initComponents(View view) {
        // Get Extra Data
        Bundle bundle = getMyContext().getIntent().getExtras();
        if (bundle != null) {
            // Without this extra the index keeps its default of 0.
            if (bundle.containsKey(DataConfig.EXTRA_ITEM_INDEX_IMAGE)) {
                indexImgDetail = bundle.getInt(DataConfig.EXTRA_ITEM_INDEX_IMAGE);
            }
        }

        // All six typefaces are loaded every time the view is created, before setFontType picks
        // among them. createFromAsset throws if a file is missing.
        fontTitle = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontTitle.ttf");
        fontContent = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontContent.ttf");

        fontTitleBookerly = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontTitleBookerly.ttf");
        fontContentBookerly = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontContentBookerly.ttf");

        fontTitleQuicksand = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontTitleQuicksand.ttf");
        fontContentQuicksand = Typeface.createFromAsset(getMyContext().getAssets(), "fonts/fontContentQuicksand.ttf");

        // Find View
        // TextView
        txtTitle = view.findViewById(R.id.txtTitle);
        txtContent = view.findViewById(R.id.txtContent);

        // The arguments override the fields, so both constructors end up showing the same text.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            content = getArguments().getString(ARG_CONTENT);
        }
        txtTitle.setText(title);
        txtContent.setText(content);

        mNestedScrollView = view.findViewById(R.id.scrollViewPage);

        // setNightMode needs mNestedScrollView and setFontType needs the typefaces loaded above,
        // so both calls must come after those assignments.
        setNightMode();
        setFontType();

        if (getMyContext() != null) {
            // The title is set 2 sp above the saved content size. With the default of 14, the
            // title is 16 sp and the content 14 sp.
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, DataConfig.getDataPreferences(getMyContext(), DataConfig.TEXT_SIZE) + 2);
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, DataConfig.getDataPreferences(getMyContext(), DataConfig.TEXT_SIZE));
        }
    }

    public void zoomIn() {
        // getTextSize returns pixels, and dividing by scaledDensity turns that back into sp. For
        // example, 42 px at a scaled density of 3 gives 14 sp.
        float zoom = txtContent.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // Growth stops at 22 sp. From 21 the content goes to 22 and then no further. From 14 the
        // content becomes 15 sp and the title 17 sp.
        if (zoom < 22) {
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoom + 3);
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoom + 1);

            if (getMyContext() != null) {
                // initComponents applies this saved size the next time a story view is created.
                DataConfig.savedDataPreferences(getMyContext(), DataConfig.TEXT_SIZE, zoom + 1);
            }
        }
    }

    public void zoomOut() {
        float zoom = txtContent.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // Shrinking stops at 10 sp. From 11 the content goes to 10 and the title to 12, and any
        // further call changes nothing.
        if (zoom > 10) {
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoom + 1);
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoom - 1);

            if (getMyContext() != null) {
                DataConfig.savedDataPreferences(getMyContext(), DataConfig.TEXT_SIZE, zoom - 1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init Components
        initComponents(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        setUserVisibleHint(true);
    }

    /**
     * Keeps the first activity it sees and returns that same object on later calls; it returns
     * null before the fragment is attached.
     */
    public FragmentActivity getMyContext() {
        if (myContext == null && getActivity() != null) {
            myContext = getActivity();
        }
        return myContext;
    }

    public void setNightMode() {
        if (getMyContext() != null) {
            // The float is cast to int, so only a saved 1 turns night colours on. Any other value,
            // including the default 0, gives the day colours.
            if ((int) DataConfig.getDataPreferences(getMyContext(), DataConfig.VALUE_NIGHT_MODE) == 1) {
                txtTitle.setTextColor(getResources().getColor(android.R.color.white));
                //Text Background
                txtTitle.setBackground(getResources().getDrawable(R.drawable.bg_border_around_night));

                txtContent.setTextColor(getResources().getColor(android.R.color.white));

                mNestedScrollView.setBackgroundColor(getResources().getColor(R.color.colorGreyDark));
            } else {
                txtTitle.setTextColor(getResources().getColor(R.color.colorGreyDark));
                //Text Background
                txtTitle.setBackground(getResources().getDrawable(R.drawable.bg_border_around));

                txtContent.setTextColor(getResources().getColor(R.color.colorGreyDark));

                mNestedScrollView.setBackgroundColor(getResources().getColor(R.color.colorDetailBg));
            }
        }
    }

    public void setFontType() {
        if (getMyContext() != null) {
            // A value of 1 picks the Bookerly fields and 2 the Quicksand fields. Anything else,
            // including the default 0, uses the base pair.
            if ((int) DataConfig.getDataPreferences(getMyContext(), DataConfig.VALUE_FONT_TYPE) == 1) {
                txtTitle.setTypeface(fontTitleBookerly);
                txtContent.setTypeface(fontContentBookerly);
            } else if ((int) DataConfig.getDataPreferences(getMyContext(), DataConfig.VALUE_FONT_TYPE) == 2) {
                txtTitle.setTypeface(fontTitleQuicksand);
                txtContent.setTypeface(fontContentQuicksand);
            } else {
                txtTitle.setTypeface(fontTitle);
                txtContent.setTypeface(fontContent);
            }
        }
    }

}
