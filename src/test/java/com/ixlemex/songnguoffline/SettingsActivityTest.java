/*
 * Robolectric tests of SettingsActivity: its controls store values through DataConfig, and a
 * DetailActivity stopped behind it must apply them on return. The release helper sets a SeekBar's
 * progress and then calls its listener's onStopTrackingTouch directly, as if the finger were
 * lifted, and the tests expect the value to be saved then. The last test checks that the version
 * row opens the store link, or the web page when no activity can take that link.
 */
package com.ixlemex.songnguoffline;

import static com.ixlemex.songnguoffline.TestSupport.context;
import static com.ixlemex.songnguoffline.TestSupport.detailIntent;
import static com.ixlemex.songnguoffline.TestSupport.fox;
import static com.ixlemex.songnguoffline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.ixlemex.songnguoffline.common.DataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * progress is set before the stop-tracking callback because that callback is where the tests
     * expect the value to be read and saved.
     */
    private static void release(SettingsActivity activity, int bar, int progress) {
        SeekBar seekBar = activity.findViewById(bar);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void savedSettingsAreAppliedByTheDetailScreenOnReturnAndByReadAloud() {
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, detailIntent(fox())).setup();
        idle();
        // The engine is taken before leaving the detail screen so that the test can later show
        // that a new engine was created on return.
        TextToSpeech engineBefore = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(detail.get()).clickMenuItem(R.id.action_setting);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
        // The detail screen is paused and stopped while settings is in front; restart().resume()
        // later stands for coming back to it.
        detail.pause().stop();

        SettingsActivity settings = open();
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
        // The night mode switch starts off, and its status label follows each click.
        assertEquals("Off", text(settings, R.id.statusSwitchText));
        release(settings, R.id.speechRateBar, 150);
        release(settings, R.id.pitchBar, 80);
        settings.findViewById(R.id.switchNightMode).performClick();
        assertEquals("On", text(settings, R.id.statusSwitchText));
        settings.findViewById(R.id.fontItemLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 2 in the font dialog selects Quicksand and stores it as 2 under
        // VALUE_FONT_TYPE.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals("Quicksand", text(settings, R.id.currentFontText));
        assertEquals(2f, DataConfig.getDataPreferences(settings, DataConfig.VALUE_FONT_TYPE), 0f);

        detail.restart().resume();
        Fragment english = detail.get().getSupportFragmentManager().getFragments().get(0);
        TextView content = english.getView().findViewById(R.id.txtContent);
        // After the return, night mode must give the English page white text on the dark grey
        // background of its scroll view.
        assertEquals(context().getColor(android.R.color.white), content.getCurrentTextColor());
        assertEquals(context().getColor(R.color.colorGreyDark),
                ((ColorDrawable) ((NestedScrollView) english.getView()
                        .findViewById(R.id.scrollViewPage)).getBackground()).getColor());
        // The typeface is compared by identity with the fragment's own Quicksand field, so the
        // fragment must apply that exact instance.
        assertSame(ReflectionHelpers.getField(english, "fontContentQuicksand"), content.getTypeface());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(engineBefore, tts);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's private mParams bundle is read by reflection; after initialisation succeeds
        // it must hold the rate 150 and pitch 80 set on the sliders.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(80, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void aTapOnASliderThatDoesNotMoveItKeepsTheSavedValue() {
        // The saved values are set before the screen opens, so each slider starts at them and is
        // then released without moving.
        DataConfig.savedDataPreferences(context(), DataConfig.VALUE_SPEECH_RATE, 170);
        DataConfig.savedDataPreferences(context(), DataConfig.VALUE_PITCH, 30);
        SettingsActivity settings = open();
        release(settings, R.id.speechRateBar, 170);
        release(settings, R.id.pitchBar, 30);
        // Both values must still equal the saved ones after release.
        assertEquals(170f, DataConfig.getDataPreferences(settings, DataConfig.VALUE_SPEECH_RATE), 0f);
        assertEquals(30f, DataConfig.getDataPreferences(settings, DataConfig.VALUE_PITCH), 0f);
    }

    @Test
    public void theVersionRowOpensTheStoreLinkOrElseItsWebPage() {
        SettingsActivity settings = open();
        assertEquals("1.4.0", text(settings, R.id.currentVersionAppText));
        settings.findViewById(R.id.versionItemLayout).performClick();
        // By default the shadow records any started activity without resolving it, so the first
        // click is seen as the market link.
        assertEquals("market://details?id=com.ixlemex.songnguoffline",
                shadowOf(settings).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.ixlemex.songnguoffline";
        // With checkActivities on, starting an intent that no activity resolves fails; only the
        // web link is registered, so the market link fails and the row must open the web page
        // instead.
        shadowOf(settings.getApplication()).checkActivities(true);
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        settings.findViewById(R.id.versionItemLayout).performClick();
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
