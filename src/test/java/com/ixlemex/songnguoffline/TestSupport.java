/*
 * Helpers shared by the Robolectric tests: the application context, a story built from its five
 * fields, the English titles of all stored stories, an intent that opens the detail screen, and
 * ways to run the main looper. idleUntil repeats idle, a short sleep and a check until the
 * condition holds, so results that another thread posts back get run, and it fails the test after
 * five seconds.
 */
package com.ixlemex.songnguoffline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixlemex.songnguoffline.fragments.StoryListFragment;
import com.ixlemex.songnguoffline.fragments.StoryTypeFragment;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's context, stories, the saved favourites and the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs the tasks that are due on the main looper, such as the failure callbacks that the
        // ad stubs post there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that a background thread hands back. */
    static void idleUntil(BooleanSupplier condition) {
        // This is a wall-clock deadline, and the sleep below gives the other thread time to work
        // before the next idle.
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static StoryItemObject story(int type, String titleEn, String titleVi, String contentEn, String contentVi) {
        StoryItemObject story = new StoryItemObject();
        story.setTypeStory(type);
        story.setTitleEnglishName(titleEn);
        story.setTitleVietnameseName(titleVi);
        story.setContentEnglish(contentEn);
        story.setContentVietnamese(contentVi);
        return story;
    }

    static StoryItemObject fox() {
        return story(1, "The Fox and the Grapes", "Con cáo và chùm nho", "A hungry fox saw some grapes.",
                "Một con cáo đói nhìn thấy chùm nho.");
    }

    static List<String> savedTitles() {
        List<String> titles = new ArrayList<>();
        // Reads every stored story through the query stubs and keeps its English title, so an
        // empty table gives an empty list.
        for (StoryItemObject story : new Select().from(StoryItemObject.class).queryList()) {
            titles.add(story.getTitleEnglishName());
        }
        return titles;
    }

    static Intent detailIntent(StoryItemObject story) {
        return new Intent(context(), DetailActivity.class).putExtra("EXTRA_ITEM_STORY", story);
    }

    /** A new process starts with the fragments' singletons unset; Robolectric keeps statics between tests. */
    static void freshProcess() {
        // Reflection sets this field whatever its access, while StoryListFragment.instance can be
        // reached and is assigned directly.
        ReflectionHelpers.setStaticField(StoryTypeFragment.class, "instance", null);
        StoryListFragment.instance = null;
    }
}
