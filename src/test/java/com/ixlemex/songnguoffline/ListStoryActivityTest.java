/*
 * Robolectric tests open ListStoryActivity for the category given as the EXTRA_TYPE_STORY int and
 * check the rows built from that category's data, the search box, and the heart button on each
 * row. Titles are read from the RecyclerView's attached children, so only rows that are laid out
 * are seen. Filtering does not finish within one call, so the tests wait with idleUntil on the
 * adapter count or the shown titles before asserting.
 */
package com.ixlemex.songnguoffline;

import static com.ixlemex.songnguoffline.TestSupport.context;
import static com.ixlemex.songnguoffline.TestSupport.idle;
import static com.ixlemex.songnguoffline.TestSupport.idleUntil;
import static com.ixlemex.songnguoffline.TestSupport.savedTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.songnguoffline.objects.StoryItemObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListStoryActivityTest {

    private ListStoryActivity open(int type) {
        Intent intent = new Intent(context(), ListStoryActivity.class).putExtra("EXTRA_TYPE_STORY", type);
        // setup() runs create, start and resume; idling afterwards lets the list lay out its rows
        // before any test reads them.
        ListStoryActivity activity = Robolectric.buildActivity(ListStoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(ListStoryActivity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    /**
     * Titles come back in child order, which matches adapter order only while every row fits on
     * screen.
     */
    private static List<String> shownTitles(ListStoryActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtStoryNameEn)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheCategoryStoriesFromItsXlsWithoutHeaderOrIncompleteRows() {
        ListStoryActivity activity = open(0);

        // Category 0 must show exactly these three rows, in this order.
        assertEquals(Arrays.asList("The Star Fruit Tree", "The Legend of the Watermelon", "Tam and Cam"),
                shownTitles(activity));
        TextView title = activity.findViewById(R.id.txtTitleToolbar);
        assertEquals("Fairy Tales - Truyện cổ tích", title.getText().toString());
        // The toolbar title must use a custom typeface rather than the default one, and the app
        // bar image must have a drawable set.
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        assertNotNull(((ImageView) activity.findViewById(R.id.appBarImage)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        // Tapping the second row starts DetailActivity with that row's story serialized under
        // EXTRA_ITEM_STORY.
        list(activity).getChildAt(1).findViewById(R.id.layoutRow).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("The Legend of the Watermelon",
                ((StoryItemObject) started.getSerializableExtra("EXTRA_ITEM_STORY")).getTitleEnglishName());
    }

    @Test
    public void searchFiltersByEnglishOrVietnameseTitleAndAnEmptyQueryRestoresAll() {
        ListStoryActivity activity = open(1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView list = list(activity);

        // An upper-case query still matches the English title, so matching ignores case.
        searchView.setQuery("FOX", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("The Fox and the Grapes"), shownTitles(activity));

        // The Vietnamese query matches only through the frog story's Vietnamese title, while the
        // check reads its English title.
        searchView.setQuery("ếch", false);
        idleUntil(() -> shownTitles(activity).contains("The Frog at the Bottom of the Well"));
        assertEquals(1, list.getAdapter().getItemCount());

        // An empty query must bring back all three stories.
        searchView.setQuery("", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // On a device this part runs on a worker thread: the shown rows change only when its
        // result is published on the main thread.
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "fox"));
        // Calling performFiltering directly returns results without publishing them, so the
        // adapter must still report all three rows.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void theHeartOfARowSavesTheStoryAndRemovesEveryRowWithItsTitle() {
        ListStoryActivity activity = open(2);
        RecyclerView list = list(activity);

        // The heart on the first row saves that story, and its icon switches to the filled
        // drawable.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFavourite).performClick();
        idle();
        assertEquals(Collections.singletonList("Counting Sheep"), savedTitles());
        assertHeart(list, R.drawable.ic_favorite_white_24dp);

        // A second row with the same title but different content is saved; one tap on the heart
        // must remove both rows and restore the outlined icon.
        TestSupport.story(2, "Counting Sheep", "Đếm cừu", "again", "lần nữa").save();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFavourite).performClick();
        idle();
        assertEquals(Collections.emptyList(), savedTitles());
        assertHeart(list, R.drawable.ic_favorite_border_white_24dp);
    }

    private static void assertHeart(RecyclerView list, int drawable) {
        ImageView heart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFavourite);
        // The shadow records which resource id the drawable was inflated from, so the icon is
        // compared by resource id and not by pixels.
        assertEquals(drawable, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
