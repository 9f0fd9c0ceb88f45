/*
 * Runs the settings screen: speech rate and pitch sliders, a night mode switch, a font picker
 * dialog, a row that opens the app's store page, and a banner ad. onCreate calls initComponents,
 * which finds the views and fills them from values stored through DataConfig, and then calls
 * addListener, which attaches the handlers that write changes back. The slider values live in
 * static fields and are read through the getters, so every instance sees the same numbers. The
 * banner is found and loaded only when the stored "valueProVersion" flag is 0, which leaves
 * mBannerAd null otherwise. The lifecycle methods rely on that null to skip ad calls.
 */
package com.ixlemex.songnguoffline;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixlemex.songnguoffline.common.DataConfig;

import java.lang.reflect.Field;

public class SettingsActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private SeekBar mSpeechRateBar;
    private SeekBar mPitchBar;
    private SwitchCompat mSwitchCompat;
    private TextView mStatusSwitchText;
    private LinearLayout mVersionItemLayout;
    private TextView mVersionApp;
    private TextView mCurrentVersionApp;
    private LinearLayout mFontItemLayout;
    private TextView mChangeFontText;
    private TextView mCurrentFontText;
    /**
     * Static, so the slider values are shared by all instances. initComponents sets them to the
     * stored values, so 60 and 100 apply only until the screen is first opened.
     */
    private static int valueSpeechRate = 60;
    private static int valuePitch = 100;
    /**
     * getInstance returns this shared instance. Its slider getters read the static fields, so
     * callers get the current speech rate and pitch without the screen being open.
     */
    private static final SettingsActivity INSTANCE = new SettingsActivity();
    private String[] singleChoiceItems;
    private Typeface fontTitle;
    private AdView mBannerAd;

    public SettingsActivity() {
    }

    public static SettingsActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Loads a font from the assets and uses reflection to write it into the static Typeface field
     * named by defaultFontNameToOverride. Any exception, such as a missing asset or no field of
     * that name, is ignored and leaves the default font in place.
     */
    private static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Order matters here: initComponents finds every view that addListener attaches handlers
        // to, and it sets slider progress before any listener exists.
        initComponents();

        addListener();
    }

    private void initComponents() {

        fontTitle = Typeface.createFromAsset(getAssets(), "fonts/fontTitle.ttf");
        // changeStatusBarColor has an effect only on Lollipop and later, so older devices keep
        // their default status bar.
        changeStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        //Init toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        // Show Up button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Apply drawable for up icon
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        //Init speech rate seekbar
        mSpeechRateBar = findViewById(R.id.speechRateBar);
        // This setProgress runs before addListener attaches the listener, so the stored value is
        // put into valueSpeechRate here; releasing the bar without moving it saves it unchanged.
        setValueSpeechRate((int) DataConfig.getDataPreferences(this, DataConfig.VALUE_SPEECH_RATE));
        mSpeechRateBar.setProgress(getValueSpeechRate());
        // SRC_IN keeps the thumb's shape but fills it with the primary colour.
        Drawable drawable = mSpeechRateBar.getThumb();
        drawable.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        //Init pitch seekbar
        mPitchBar = findViewById(R.id.pitchBar);
        // The pitch bar follows the same order as the speech rate bar. The stored value goes into
        // the static field first and then into the bar.
        setValuePitch((int) DataConfig.getDataPreferences(this, DataConfig.VALUE_PITCH));
        mPitchBar.setProgress(getValuePitch());
        Drawable drawable2 = mPitchBar.getThumb();
        drawable2.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        //Init button switch
        mSwitchCompat = findViewById(R.id.switchNightMode);
        mStatusSwitchText = findViewById(R.id.statusSwitchText);

        // The switch click handler stores 1.0f or 0.0f, and the value is cast to int here. Only 1
        // counts as on; any other stored value shows the switch off.
        int valueNightMode = (int) DataConfig.getDataPreferences(this, DataConfig.VALUE_NIGHT_MODE);
        if (valueNightMode == 1) {
            mSwitchCompat.setChecked(true);
            mStatusSwitchText.setText(getResources().getString(R.string.status_switch_on));
        } else {
            mSwitchCompat.setChecked(false);
            mStatusSwitchText.setText(getResources().getString(R.string.status_switch_off));
        }

        //Init layout item version
        mVersionItemLayout = findViewById(R.id.versionItemLayout);
        mVersionApp = findViewById(R.id.versionAppText);
        mCurrentVersionApp = findViewById(R.id.currentVersionAppText);
        mCurrentVersionApp.setText("1.4.0");

        mFontItemLayout = findViewById(R.id.fontItemLayout);
        mChangeFontText = findViewById(R.id.changeFontText);
        mCurrentFontText = findViewById(R.id.currentFontText);
        singleChoiceItems = getResources().getStringArray(R.array.font_type_names);
        // The stored index picks the label. 0 and 1 map to their own entries, and every other
        // value, such as 5, shows the third name.
        int valueFontType = (int) DataConfig.getDataPreferences(this, DataConfig.VALUE_FONT_TYPE);
        if (valueFontType == 0) {
            mCurrentFontText.setText(singleChoiceItems[0]);
        } else if (valueFontType == 1) {
            mCurrentFontText.setText(singleChoiceItems[1]);
        } else {
            mCurrentFontText.setText(singleChoiceItems[2]);
        }
        // Replaces the SERIF typeface for the whole process. Any view that asks for serif
        // afterwards draws with fontContent.ttf.
        overrideFont(getApplicationContext(), "SERIF", "fonts/fontContent.ttf");

        // Only a flag of 0 loads the banner. For any other value mBannerAd stays null, which the
        // lifecycle methods check.
        int checkProVersion = (int) DataConfig.getDataPreferences(this, "valueProVersion");
        if (checkProVersion == 0) {
            //Init Banner Ads
            mBannerAd = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAd.loadAd(adRequest);
        }
    }


    private void addListener() {
        mSpeechRateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each change updates the shared static value, whether it comes from the user or
                // from code. Nothing is written to storage until the user lets go.
                setValueSpeechRate(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once per drag, using the last progress seen. Dragging from 60 to 80 writes
                // only 80.
                DataConfig.savedDataPreferences(getApplicationContext(), DataConfig.VALUE_SPEECH_RATE,
                        getValueSpeechRate());
            }
        });

        mPitchBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                setValuePitch(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DataConfig.savedDataPreferences(getApplicationContext(), DataConfig.VALUE_PITCH,
                        getValuePitch());
            }
        });

        // Returning true for ACTION_MOVE consumes drag events, so the thumb can't be slid. Every
        // other action returns false, so a tap still reaches the click listener below.
        mSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        mSwitchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already toggled when onClick runs, so isChecked is the new state
                // to store and show.
                if (mSwitchCompat.isChecked()) {
                    //Save value nightMode = true
                    DataConfig.savedDataPreferences(getApplicationContext(), DataConfig.VALUE_NIGHT_MODE,
                            1.0f);
                    mStatusSwitchText.setText(getResources().getString(R.string.status_switch_on));

                } else {
                    //Save value nightMode = false
                    DataConfig.savedDataPreferences(getApplicationContext(), DataConfig.VALUE_NIGHT_MODE,
                            0.0f);
                    mStatusSwitchText.setText(getResources().getString(R.string.status_switch_off));
                }
            }
        });

        mVersionItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market URI first. If no activity handles that scheme,
                    // ActivityNotFoundException falls through to the web URL for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        mFontItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRadioButtonDialog();
            }
        });

        // Repeats the check from initComponents. mBannerAd was only looked up when the flag was 0,
        // so the listener must be attached under the same condition.
        int checkProVersion = (int) DataConfig.getDataPreferences(this, "valueProVersion");
        if (checkProVersion == 0) {
            //Add Listener Banner Ads
            mBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is shown only after an ad has loaded, and it is collapsed with
                    // GONE when loading fails, so it takes no space.
                    mBannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mBannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses. It stays null on the pro path, so the call
        // is skipped there.
        if (mBannerAd != null) {
            mBannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The ad resumes only after the activity has resumed.
        if (mBannerAd != null) {
            mBannerAd.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // The ad is released before the activity is torn down.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts the same as the back button. Returning true marks the up
        // press as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the shared static value, last set either from storage in initComponents or by
     * dragging the bar.
     */
    public int getValueSpeechRate() {
        return valueSpeechRate;
    }

    public void setValueSpeechRate(int valueSpeechRate) {
        SettingsActivity.valueSpeechRate = valueSpeechRate;
    }

    public int getValuePitch() {
        return valuePitch;
    }

    public void setValuePitch(int valuePitch) {
        SettingsActivity.valuePitch = valuePitch;
    }

    private void showRadioButtonDialog() {

        // custom dialog
        ContextThemeWrapper ctw = new ContextThemeWrapper( this, R.style.CustomDialog );
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle(getResources().getString(R.string.choose_font_type));

        // The stored font index is the preselected radio item. Choosing one saves its index,
        // closes the dialog and updates the label.
        builder.setSingleChoiceItems(singleChoiceItems, (int) DataConfig.getDataPreferences(this, DataConfig.VALUE_FONT_TYPE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataConfig.savedDataPreferences(getApplicationContext(), DataConfig.VALUE_FONT_TYPE,
                        which);
                dialog.dismiss();
                // Same mapping as in initComponents: 0 and 1 select their own names, and anything
                // else selects the third.
                if (which == 0) {
                    mCurrentFontText.setText(singleChoiceItems[0]);
                } else if (which == 1) {
                    mCurrentFontText.setText(singleChoiceItems[1]);
                } else{
                    mCurrentFontText.setText(singleChoiceItems[2]);
                }
            }
        });

        //Showing the alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The title view is looked up after show(), once the dialog's views exist. It then gets
        // the title font at 16sp.
        TextView textView = alertDialog.findViewById(R.id.alertTitle);
        textView.setTypeface(fontTitle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusBarColor(int colorBar) {
        // setStatusBarColor exists from Lollipop on. Below that, nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(colorBar);
        }
    }
}
