/*
 * Robolectric tests of MainActivity's two bottom-navigation pages: the category list and the
 * favourites list. Each test runs freshProcess and then builds the launcher through the controller
 * field. The fragments are reached through newInstance, whose result has the laid-out view and
 * hidden state of the page shown in the activity. Tests then cover opening a category, favourites
 * that reload when shown and on resume, deleting while a filter is active, and a second launch
 * after back.
 */
package com.ixlemex.songnguoffline;

import static com.ixlemex.songnguoffline.TestSupport.fox;
import static com.ixlemex.songnguoffline.TestSupport.freshProcess;
import static com.ixlemex.songnguoffline.TestSupport.idle;
import static com.ixlemex.songnguoffline.TestSupport.idleUntil;
import static com.ixlemex.songnguoffline.TestSupport.savedTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlemex.songnguoffline.common.Effects;
import com.ixlemex.songnguoffline.fragments.StoryListFragment;
import com.ixlemex.songnguoffline.fragments.StoryTypeFragment;
import com.ixlemex.songnguoffline.objects.StoryItemObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reassigned when a test launches a second activity, so the helpers and the reused test
     * methods always act on the current one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // freshProcess runs before the activity is built, so whatever it resets is already in
        // place when MainActivity starts.
        freshProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private RecyclerView list(boolean favourites) {
        // The true branch picks the favourites page and the false branch the category page; both
        // layouts use the same recycleView id.
        View root = favourites ? StoryListFragment.newInstance().getView() : StoryTypeFragment.newInstance().getView();
        return root.findViewById(R.id.recycleView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCategoriesAndLoadsTheSounds() {
        RecyclerView categories = list(false);
        assertEquals(3, categories.getAdapter().getItemCount());
        // Row 1 is the fables category, whose count line reads 3 stories.
        assertEquals("Fables - Truyện ngụ ngôn", text(categories.getChildAt(1), R.id.txtStoryTypeName));
        assertEquals("3 stories", text(categories.getChildAt(1), R.id.txtStoryCount));
        // At start the favourites page exists but is hidden behind the category page.
        assertTrue(StoryListFragment.newInstance().isHidden());
        // The sound pool from the Effects singleton must already be created once start-up
        // finishes.
        assertNotNull(Effects.getInstance().getSoundPool());
    }

    @Test
    public void aCategoryOpensItsStoryList() {
        // The click goes to the first child of layoutParent in the third row, which must start
        // ListStoryActivity with category 2.
        View row = list(false).findViewHolderForAdapterPosition(2).itemView;
        ((ViewGroup) row.findViewById(R.id.layoutParent)).getChildAt(0).performClick();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ListStoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("EXTRA_TYPE_STORY", -1));
    }

    @Test
    public void aSecondStartAfterBackWorksThroughTheNewActivity() {
        // The weak reference lets the test check whether the finished launcher can be garbage
        // collected.
        WeakReference<MainActivity> first = new WeakReference<>(controller.get());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        controller = null;
        // The collector is asked up to 20 times and the loop stops as soon as the reference
        // clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
        }
        assertNull("the destroyed launcher is still kept", first.get());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The two earlier tests are run again; they use the controller field, which now holds the
        // second launcher.
        startShowsTheCategoriesAndLoadsTheSounds();
        aCategoryOpensItsStoryList();
    }

    @Test
    public void deletingAFavouriteWhileTheListIsFilteredRemovesThatStory() {
        // Two favourites are saved, and the filter "tam" must narrow the list to Tam and Cam
        // alone.
        fox().save();
        TestSupport.story(0, "Tam and Cam", "Tấm Cám", "Tam lived...", "Tấm sống...").save();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_favourites);
        idle();
        RecyclerView list = list(true);
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        filter.filter("tam");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // Deleting the only filtered row must remove it from storage and from the filtered list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        assertEquals(Collections.singletonList("The Fox and the Grapes"), savedTitles());
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing the filter must show only the fox, so the deleted story does not come back from
        // the unfiltered list.
        filter.filter("");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("The Fox and the Grapes", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtStoryNameEn));
    }

    @Test
    public void favouritesReloadWhenShownAndOnResumeDeleteAndOpenTheDetail() {
        fox().save();
        BottomNavigationView navigation = controller.get().findViewById(R.id.bottomNavigation);
        // Choosing the favourites tab must show the list page, hide the category page and load the
        // saved fox.
        navigation.setSelectedItemId(R.id.nav_favourites);
        idle();
        assertFalse(StoryListFragment.newInstance().isHidden());
        assertTrue(StoryTypeFragment.newInstance().isHidden());
        View empty = controller.get().findViewById(R.id.txtEmptyData);
        assertEquals(View.GONE, empty.getVisibility());
        View row = list(true).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The Fox and the Grapes", text(row, R.id.txtStoryNameEn));
        // Favourite rows show the delete button in place of the heart.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnFavourite).getVisibility());

        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(Collections.emptyList(), savedTitles());
        // When the last favourite is deleted, the empty text and its image must become visible.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.imgNoItem).getVisibility());

        StoryItemObject story = TestSupport.story(0, "Tam and Cam", "Tấm Cám", "Tam lived...", "Tấm sống...");
        story.save();
        // The new favourite is saved while the page is already showing; pausing and resuming must
        // reload the list so the empty view hides again.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        list(true).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRow).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The started DetailActivity receives the tapped story, checked here through both of its
        // titles.
        StoryItemObject extra = (StoryItemObject) started.getSerializableExtra("EXTRA_ITEM_STORY");
        assertEquals(Arrays.asList("Tam and Cam", "Tấm Cám"),
                Arrays.asList(extra.getTitleEnglishName(), extra.getTitleVietnameseName()));
    }
}
