/*
 * Shows one story in English and Vietnamese tabs, reads the English text aloud with the platform
 * text-to-speech engine, and lets the user share the story or mark it as a favourite in the DBFlow
 * table. onCreate builds the views, and the story comes from the launching intent. The
 * text-to-speech engine reports back through onInit, which sets the initialized flag that the
 * speak and stop buttons check. Banner and interstitial ads are set up only when the stored
 * pro-version value is 0, so every ad field may stay null. Back and up navigation both go through
 * onBackPressed, which shuts speech down and may show the interstitial before finishing.
 */
package com.ixlemex.songnguoffline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.fragments.StoryDetailFragment;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryItemObject_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private AdView mBannerAd;

    private TextView txtSpeakOut, mTitleToolbar;
    private StoryDetailFragment fragmentVietnamese, fragmentEnglish;
    private ImageButton btnSpeak, btnStop, btnShare;
    private TextToSpeech tts;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles in page order: index 0 is English and index 1 is Vietnamese. The adapter's page
     * count and the tab setup both read this list, so its order must match tabIcons and getItem.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    private String strSpeak;
    private StoryItemObject storyItemObject;
    /**
     * Set only by onInit. It stays false until the engine reports back, and also when setup fails,
     * so the buttons show the not-supported snackbar instead of calling tts.
     */
    private boolean initialized;
    /**
     * Text at or above this length goes through speech() in chunks, and shorter text goes through
     * a single speak call.
     */
    private int MAX_SPEECH_CHAR_LENGTH = 4000;

    private Toolbar mToolbar;

    private InterstitialAd mInterstitialAd;

    /**
     * Drawables paired by index with mFragmentTitleList when setupTabIcons builds each tab's
     * custom view.
     */
    private int[] tabIcons = {
            R.drawable.ic_flag_great_britain,
            R.drawable.ic_flag_vietnam
    };

    /**
     * Attached to the engine in onInit, so it only receives events for speech started after a
     * successful init.
     */
    private UtteranceProgressListener mProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {

        }

        @Override
        public void onDone(String utteranceId) {

            Thread t = new Thread() {
                public void run() {
                    DetailActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }
            };
            t.start();
        }

        @Override
        public void onError(String utteranceId) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story_detail);

        initComponents();
        addListener();
        getData();

        // Started on every creation of this activity, independent of speech or ads.
        startService(new Intent(this, ClosingService.class));
    }

    private void initComponents(){
        Intent intent = getIntent();
        // The launching intent must carry this extra. Every later use of storyItemObject, starting
        // with getTypeStory below, assumes it is not null.
        storyItemObject = (StoryItemObject) intent.getSerializableExtra(DataConfig.EXTRA_ITEM_STORY);

        changeStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitleToolbar = findViewById(R.id.txtTitleToolbar);
        // The default action bar title is cleared so that only the custom txtTitleToolbar view
        // shows the story type name.
        getSupportActionBar().setTitle(null);
        String[] typeNamesArray = getResources().getStringArray(R.array.story_type_names);
        // The length check keeps an out-of-range type index from throwing. With three names and
        // type 3, the custom title is simply left unset.
        if (typeNamesArray != null && typeNamesArray.length > storyItemObject.getTypeStory())
        {
            mTitleToolbar.setText(typeNamesArray[storyItemObject.getTypeStory()]);
            mTitleToolbar.setSelected(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // Engine creation is asynchronous; until onInit runs, initialized is false and speech
        // requests are refused.
        tts = new TextToSpeech(this, this);

        btnSpeak = findViewById(R.id.btnSpeak);
        btnStop = findViewById(R.id.btnStop);
        txtSpeakOut = findViewById(R.id.txtSpeakOut);

        // Only the English title and content are ever spoken, joined by a period so the engine
        // pauses between them. The Vietnamese tab is never read aloud.
        strSpeak = storyItemObject.getTitleEnglishName() + "." + storyItemObject.getContentEnglish();

        btnShare = findViewById(R.id.btnShare);

        // Both fragments are built once and kept in fields, so the adapter, zoom actions and
        // onResume all act on the same instances. After a recreation the pager restores its own
        // fragments, and instantiateItem puts those into the fields.
        fragmentEnglish = new StoryDetailFragment(storyItemObject.getTitleEnglishName(), storyItemObject.getContentEnglish());
        fragmentVietnamese = new StoryDetailFragment(storyItemObject.getTitleVietnameseName(), storyItemObject.getContentVietnamese());

        viewPager = findViewById(R.id.viewPager);
        mFragmentTitleList.add(getResources().getString(R.string.english));
        mFragmentTitleList.add(getResources().getString(R.string.vietnamese));
        DetailFragmentPagerAdapter adapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        // Keeps the views of both pages alive, so the zoom, night mode and font calls reach the
        // page that is not on screen.
        viewPager.setOffscreenPageLimit(2);

        // Ads are set up only when the stored value is 0. Otherwise mBannerAd and mInterstitialAd
        // stay null, which is why later ad calls check for null.
        int proVersion = (int) DataConfig.getDataPreferences(this, "valueProVersion");
        if (proVersion == 0)
        {
            mBannerAd = findViewById(R.id.adView);
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            mBannerAd.loadAd(adRequestBanner);

            loadInterstitialAd();
        }
    }

    private void setupTabIcons() {
        for (int i=0; i<tabIcons.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.tab_position_main, null);
            ImageView imageView = view.findViewById(R.id.itemImage);
            TextView textView = view.findViewById(R.id.itemText);
            imageView.setImageDrawable(getResources().getDrawable(tabIcons[i]));
            textView.setText(mFragmentTitleList.get(i));
            // Tab 0 starts selected, so its label gets the accent colour here; the tab listener in
            // addListener handles later changes.
            if (i == 0) {
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            }

            // Relies on setupWithViewPager having already created one tab per adapter page, so
            // tabs 0 and 1 exist.
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    private void addListener(){
        // Only the label colour changes with selection: accent for the selected tab and white for
        // the others. Each tab must have the custom view from setupTabIcons, or getCustomView
        // returns null here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.itemText);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.itemText);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Repeats the check from initComponents, because mBannerAd is only assigned when the value
        // is 0.
        int proVersion = (int) DataConfig.getDataPreferences(this, "valueProVersion");
        if (proVersion == 0){
            // The banner is shown only after an ad actually loads and is hidden on failure, so no
            // empty ad space stays on screen.
            mBannerAd.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    mBannerAd.setVisibility(View.VISIBLE);
                }

                public void onAdFailedToLoad(LoadAdError error){
                    mBannerAd.setVisibility(View.GONE);
                }

                public void onAdOpened(){

                }

                public void onAdClicked(){

                }

                public void onAdClosed(){

                }
            });
        }

        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initialized) {
                    showSnackBar(getResources().getString(R.string.listening_text), false);
                    speakOut();
                } else {
                    showSnackBar(getResources().getString(R.string.device_not_supported), true);
                }
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initialized) {
                    showSnackBar(getResources().getString(R.string.pause_text), false);
                    // stop() is called only while speech is playing. Pressing stop when idle just
                    // shows the pause snackbar.
                    if (tts.isSpeaking()) {
                        tts.stop();
                    }
                } else {
                    showSnackBar(getResources().getString(R.string.device_not_supported), true);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the app name, the English title, the English content and a
                // store link built from this app's package name, separated by blank lines.
                String messages = getResources().getString(R.string.app_name) + "\n\n"
                        + storyItemObject.getTitleEnglishName() + "\n\n"
                        + storyItemObject.getContentEnglish()
                        + "\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, messages);
                // If no app can receive the chooser, the exception is swallowed and nothing
                // happens.
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app)));
                } catch (android.content.ActivityNotFoundException ex) {

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu cMenu) {
        getMenuInflater().inflate(R.menu.menu_detail, cMenu);
        MenuItem menuItem = cMenu.findItem(R.id.action_favourite);
        View actionView = menuItem.getActionView();
        ToggleButton favouriteViewContent = actionView.findViewById(R.id.action_toggle_favourite);
        favouriteViewContent.getBackground().setColorFilter(null);

        // Loads every saved favourite and compares English titles, so a story counts as a
        // favourite when any row has the same title, even if other fields differ.
        List<StoryItemObject> favourites = new Select().from(StoryItemObject.class).queryList();
        for (StoryItemObject storyItemObject : favourites) {
            if (storyItemObject.getTitleEnglishName().equals(this.storyItemObject.getTitleEnglishName())) {
                favouriteViewContent.setChecked(true);
                break;
            }
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not fire a save or a delete.
        favouriteViewContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Saves only when no row has this English title yet. Checking the toggle for a
                    // story that is already stored adds no duplicate row.
                    List<StoryItemObject> data = new Select().from(StoryItemObject.class).where(StoryItemObject_Table.titleEnglishName.is(storyItemObject.getTitleEnglishName())).queryList();
                    if (data.size() == 0) {
                        showSnackBar(getResources().getString(R.string.add_to_favourite), false);
                        storyItemObject.save();
                    }
                } else {
                    showSnackBar(getResources().getString(R.string.remove_favourite), false);
                    storyItemObject.delete();

                    // After deleting the current object, every remaining row with the same English
                    // title is removed as well, so unchecking clears all duplicates.
                    List<StoryItemObject> tempData = new Select().from(StoryItemObject.class).where(StoryItemObject_Table.titleEnglishName.is(storyItemObject.getTitleEnglishName())).queryList();
                    for (StoryItemObject items : tempData) {
                        items.delete();
                    }
                }
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_setting:
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                    // Setting tts to null makes onResume build a new engine on return, whether or
                    // not speech was playing. onInit then reads the speech rate and pitch again,
                    // which may have changed in the settings screen.
                    tts = null;
                }
                Intent settingActivity = new Intent(this, SettingsActivity.class);
                startActivity(settingActivity);
                break;
            case R.id.action_zoom_in:
                // Both fragments are zoomed together so the two languages always show the same
                // text size.
                fragmentEnglish.zoomIn();
                fragmentVietnamese.zoomIn();
                break;
            case R.id.action_zoom_out:
                fragmentEnglish.zoomOut();
                fragmentVietnamese.zoomOut();
                break;
            default:
                break;
            }

        // Menu items handled above still fall through to the superclass, and its result is what
        // this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The banner exists only in the non-pro case, so each lifecycle call guards against null.
        if (mBannerAd != null){
            mBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerAd != null){
            mBannerAd.resume();
        }
        // Rebuilds the engine after the settings action released it; the new engine reports
        // through onInit again.
        if (tts == null)
            tts = new TextToSpeech(this, this);

        // Runs on every resume so that display changes made in settings apply to both fragments as
        // soon as the user comes back.
        fragmentEnglish.setNightMode();
        fragmentVietnamese.setNightMode();

        fragmentEnglish.setFontType();
        fragmentVietnamese.setFontType();
    }

    @Override
    protected void onDestroy() {
        if (mBannerAd != null){
            mBannerAd.destroy();
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    public boolean onSupportNavigateUp(){
        // The toolbar arrow goes through the same path as the system back button, so speech
        // shutdown and the interstitial also apply to it.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The engine is shut down but the field keeps its reference, so onDestroy calls stop and
        // shutdown on it a second time.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // mInterstitialAd is non-null only after loadInterstitialAd's callback delivered an ad.
        // In that case the activity finishes from the ad callbacks instead of through the default
        // back handling.
        if (mInterstitialAd != null)
        {
            mInterstitialAd.show(DetailActivity.this);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    finish();
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    finish();
                    Log.d("TAG", "The ad was dismissed.");
                }
            });

        }
        else {
            // Default back behaviour runs when no interstitial was loaded, including the pro case,
            // where no ad is ever requested.
            super.onBackPressed();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives asynchronously. A back press before it loads finds mInterstitialAd
        // still null and leaves without an ad.
        InterstitialAd.load(DetailActivity.this, getString(R.string.ad_id_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onInit(int status) {
        // The US English locale fits strSpeak, which holds only English text.
        if (status == TextToSpeech.SUCCESS) {
            initialized = true;

            int result = tts.setLanguage(Locale.US);
            tts.setOnUtteranceProgressListener(mProgressListener);
            // Stored rate and pitch are percentages: a stored 100 gives 1.0, the engine's normal
            // rate, and 150 gives 1.5.
            tts.setSpeechRate(DataConfig.getDataPreferences(this, DataConfig.VALUE_SPEECH_RATE) / 100.0f);
            tts.setPitch(DataConfig.getDataPreferences(this, DataConfig.VALUE_PITCH) / 100.0f);

            // On missing or unsupported language data, initialized stays true but the user is
            // warned with the error snackbar and its guide action.
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                btnSpeak.setEnabled(true);
            } else {
                showSnackBar(getResources().getString(R.string.lang_not_supported), true);
            }
        } else {
            initialized = false;
            Log.e("TTS", "Initilization Failed");
        }
    }

    private void speakOut() {
        if (strSpeak != null) {
            // Strings of 4000 characters or more are chunked by speech(). Shorter text is queued
            // with QUEUE_FLUSH, which first drops anything already queued or playing.
            if (strSpeak.length() >= MAX_SPEECH_CHAR_LENGTH) {
                speech(strSpeak);
            } else {
                HashMap<String, String> speechParams = new HashMap();
                // The map form of speak routes audio to the music stream and gives the utterance a
                // fixed id, which is what mProgressListener receives.
                speechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SOME MESSAGE");
                tts.speak(strSpeak, TextToSpeech.QUEUE_FLUSH, speechParams);
            }
        }
    }

    /**
     * Serves the two fragments prebuilt in initComponents instead of creating new ones. Any
     * position other than 0 or 1 yields null, and getCount keeps the pager within the two titles.
     */
    public class DetailFragmentPagerAdapter extends FragmentPagerAdapter {

        public DetailFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public StoryDetailFragment getItem(int position) {
            // Pick the correct fragment for each numbered index
            switch (position) {
                case 0:
                    return fragmentEnglish;
                case 1:
                    return fragmentVietnamese;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StoryDetailFragment fragment = (StoryDetailFragment) super.instantiateItem(container, position);
            if (position == 0) {
                fragmentEnglish = fragment;
            } else {
                fragmentVietnamese = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void showToast(String message) {
        Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void showSnackBar(String message, boolean isError) {
        // Both fonts are loaded from assets on every call: the content font is used for the
        // message and the title font for the action text.
        Typeface tfTitle = Typeface.createFromAsset(getAssets(), "fonts/fontTitle.ttf");
        Typeface tfContent = Typeface.createFromAsset(getAssets(), "fonts/fontContent.ttf");
        Snackbar snackbar = Snackbar.make(findViewById(R.id.placeSnackBar), message, Snackbar.LENGTH_SHORT);

        TextView snackMessage = snackbar.getView().findViewById(R.id.snackbar_text);
        snackMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        snackMessage.setTypeface(tfContent);

        // Error snackbars add an underlined guide action that opens a link from resources. If no
        // app can handle it, the tap is ignored.
        if (isError) {
            TextView textAction = snackbar.getView().findViewById(R.id.snackbar_action);
            textAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textAction.setTypeface(tfTitle);
            textAction.setPaintFlags(textAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            snackbar.setAction(getResources().getString(R.string.guide), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.link_guide))));
                    } catch (ActivityNotFoundException anfe) {

                    }
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        }

        snackbar.show();
    }

    // Speaks long text in chunks; the last chunk is spoken once substring runs past the end.
    private void speech(String str) {
        int start = 0;
        // Every chunk is chunkLength characters long and both bounds move by chunkLength each
        // pass. With MAX_SPEECH_CHAR_LENGTH 4000, chunkLength is 3999.
        int chunkLength = MAX_SPEECH_CHAR_LENGTH - 1;
        int end = chunkLength;
        while (true) {
            Log.e("TTS", "" + start);
            try {
                // For a 9000-character text this speaks [0,3999) and [3999,7998). The next end,
                // 11997, is past the length, so substring throws and the catch speaks [7998,9000).
                String chunk = str.substring(start, end);
                HashMap<String, String> chunkParams = new HashMap();
                chunkParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                chunkParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, chunk);
                // QUEUE_ADD appends each chunk after whatever is already queued, so the chunks
                // play in order without cutting each other off.
                tts.speak(chunk, TextToSpeech.QUEUE_ADD, chunkParams);
                start += chunkLength;
                end += chunkLength;
            } catch (Exception e) {
                // The remaining tail, from start to the end of the text, is queued with no
                // parameters, so it uses the default stream and carries no utterance id.
                String chunk = str.substring(start, str.length());
                tts.speak(chunk, TextToSpeech.QUEUE_ADD, null);
                break;
            }
        }
    }

    private void changeStatusBarColor(int color) {
        // Status bar colouring needs API 21. Older devices keep the theme's default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar colour only takes effect when the translucent flag is cleared and the
            // window draws the system bar backgrounds itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private void getData() {

    }
}
