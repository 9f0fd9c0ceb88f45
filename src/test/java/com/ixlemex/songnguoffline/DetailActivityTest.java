/*
 * Robolectric tests open DetailActivity with the intent for a sample fable and check what the
 * screen shows and does: the two language tabs, read-aloud through the shadowed text-to-speech
 * engine, sharing, the favourite toggle and text zoom. Each test builds the screen with open or an
 * ActivityController and then idles, so queued main-thread work has run before views are read. The
 * helpers tabTexts, snackbarText and assertSizes read state back from the tab fragments and the
 * snackbar. Several checks depend on the fragment manager listing the English tab before the
 * Vietnamese one.
 */
package com.ixlemex.songnguoffline;

import static com.ixlemex.songnguoffline.TestSupport.context;
import static com.ixlemex.songnguoffline.TestSupport.detailIntent;
import static com.ixlemex.songnguoffline.TestSupport.fox;
import static com.ixlemex.songnguoffline.TestSupport.idle;
import static com.ixlemex.songnguoffline.TestSupport.savedTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.objects.StoryItemObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * setup() takes the activity through create, start and resume; idling afterwards lets posted
     * work such as fragment layout finish before the caller inspects views.
     */
    private static DetailActivity open(StoryItemObject story) {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detailIntent(story)).setup().get();
        idle();
        return activity;
    }

    /** The title and content views of the English tab, then the Vietnamese tab. */
    private static List<TextView> tabTexts(DetailActivity activity) {
        List<TextView> texts = new ArrayList<>();
        // Each fragment adds a title and then a content view, so even indices are titles and odd
        // indices are contents; assertFoxInBothTabs and assertSizes rely on this layout and on the
        // fragment order.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            texts.add(fragment.getView().findViewById(R.id.txtTitle));
            texts.add(fragment.getView().findViewById(R.id.txtContent));
        }
        return texts;
    }

    /**
     * The newest snackbar is the last child added to the placeSnackBar coordinator, so when a test
     * shows two snackbars the second one is read; id selects the message view or the action view.
     */
    private static String snackbarText(DetailActivity activity, int id) {
        CoordinatorLayout place = activity.findViewById(R.id.placeSnackBar);
        View snackbar = place.getChildAt(place.getChildCount() - 1);
        return ((TextView) snackbar.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothLanguagesInTabsAndStartsTheClosingService() {
        DetailActivity activity = open(fox());

        assertEquals("Fables - Truyện ngụ ngôn", ((TextView) activity.findViewById(R.id.txtTitleToolbar)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("English", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.itemText)).getText().toString());
        assertEquals("Tiếng Việt", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.itemText)).getText().toString());
        assertFoxInBothTabs(activity);
        // The shadow records the service start instead of running it, so the check reads the class
        // name from the next started service intent.
        assertEquals(ClosingService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    private static void assertFoxInBothTabs(DetailActivity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView text : tabTexts(activity)) {
            texts.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("The Fox and the Grapes", "A hungry fox saw some grapes.",
                "Con cáo và chùm nho", "Một con cáo đói nhìn thấy chùm nho."), texts);
    }

    @Test
    public void aRecreatedScreenShowsBothTabsAgainAndZoomsThem() {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, detailIntent(fox())).setup();
        idle();
        // recreate destroys the activity and builds a new one, as after a configuration change;
        // controller.get() then returns the new instance. The default content size of 14 sp plus
        // one zoom step gives the expected 15.
        controller.recreate();
        idle();
        assertFoxInBothTabs(controller.get());
        shadowOf(controller.get()).clickMenuItem(R.id.action_zoom_in);
        assertSizes(controller.get(), 15);
    }

    @Test
    public void theBannerIsHiddenAfterTheFailedLoadAndBackLeavesAtOnce() {
        DetailActivity activity = open(fox());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        // With the banner already hidden, one back press must be enough to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readAloudSpeaksTheEnglishTextOnlyOnceTheEngineReportedSuccess() {
        DetailActivity activity = open(fox());
        // The shadow keeps the last engine created, which here is the one the activity made during
        // setup.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // The engine has not reported initialisation yet, so a click must show the not-supported
        // snackbar with a Guide action and speak nothing.
        activity.findViewById(R.id.btnSpeak).performClick();
        idle();
        assertEquals(context().getString(R.string.device_not_supported), snackbarText(activity, R.id.snackbar_text));
        assertEquals("Guide", snackbarText(activity, R.id.snackbar_action));
        assertNull(shadowOf(tts).getLastSpokenText());

        // addLanguageAvailability makes Locale.US report as available, and calling the stored init
        // listener with SUCCESS stands for the engine finishing its start-up.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.btnSpeak).performClick();
        idle();
        assertEquals(context().getString(R.string.listening_text), snackbarText(activity, R.id.snackbar_text));
        // The spoken text is the English title, a period, then the English content, with no space
        // between them.
        assertEquals("The Fox and the Grapes.A hungry fox saw some grapes.", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void textOf4000CharactersOrMoreIsSpokenInChunks() {
        StringBuilder content = new StringBuilder();
        // The 32-character sentence is appended 282 times, giving 9024 characters; with the
        // 23-character title and period the spoken text is 9047 characters long.
        while (content.length() < 9000) {
            content.append("The fox jumped again and again. ");
        }
        StoryItemObject story = fox();
        story.setContentEnglish(content.toString());
        DetailActivity activity = open(story);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        activity.findViewById(R.id.btnSpeak).performClick();
        String text = "The Fox and the Grapes." + content;
        // Chunks are cut every 3999 characters: 0 to 3999, 3999 to 7998, and the remaining 1049
        // characters from 7998 to the end.
        assertEquals(Arrays.asList(text.substring(0, 3999), text.substring(3999, 7998), text.substring(7998)),
                shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void shareSendsAppNameTitleContentAndStoreLinkThroughAChooser() {
        DetailActivity activity = open(fox());
        activity.findViewById(R.id.btnShare).performClick();

        // The chooser start is only recorded; the actual send intent is carried inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, the English title, the English content and the store
        // link, separated by blank lines.
        assertEquals("Song Ngữ Offline\n\nThe Fox and the Grapes\n\nA hungry fox saw some grapes."
                        + "\n\nhttp://play.google.com/store/apps/details?id=com.ixlemex.songnguoffline",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFavouriteToggleShowsSavesWithoutDuplicateAndRemovesEveryRowWithTheTitle() {
        // Nothing is saved yet, so the toggle starts unchecked, and one click stores exactly one
        // row.
        ToggleButton toggle = open(fox()).findViewById(R.id.action_toggle_favourite);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertEquals(Collections.singletonList("The Fox and the Grapes"), savedTitles());

        // A second row with the same title is added, so a fresh screen opens checked and a single
        // click must remove both rows.
        fox().save();
        toggle = open(fox()).findViewById(R.id.action_toggle_favourite);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals(Collections.emptyList(), savedTitles());

        // A row is saved again while the toggle is unchecked; the click must check the toggle
        // without adding a second row.
        fox().save();
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals(Collections.singletonList("The Fox and the Grapes"), savedTitles());
    }

    @Test
    public void zoomChangesBothTabsWithin10And22SpAndTheSizeIsKept() {
        DetailActivity activity = open(fox());
        assertSizes(activity, 14);
        shadowOf(activity).clickMenuItem(R.id.action_zoom_in);
        assertSizes(activity, 15);
        // Ten zoom-outs from 15 would reach 5 but stop at 10; fifteen zoom-ins from 10 would reach
        // 25 but stop at 22.
        for (int i = 0; i < 10; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_zoom_out);
        }
        assertSizes(activity, 10);
        for (int i = 0; i < 15; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_zoom_in);
        }
        assertSizes(activity, 22);
        // The size is stored in preferences, which is why a newly opened screen also starts at 22.
        assertEquals(22f, DataConfig.getDataPreferences(activity, DataConfig.TEXT_SIZE), 0f);

        assertSizes(open(fox()), 22);
    }

    /**
     * Titles are expected to be 2 sp larger than contents; dividing the pixel size by
     * scaledDensity converts it to sp, within 0.01.
     */
    private static void assertSizes(DetailActivity activity, float contentSp) {
        List<TextView> texts = tabTexts(activity);
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < texts.size(); i += 2) {
            assertEquals(contentSp + 2, texts.get(i).getTextSize() / density, 0.01f);
            assertEquals(contentSp, texts.get(i + 1).getTextSize() / density, 0.01f);
        }
    }
}
