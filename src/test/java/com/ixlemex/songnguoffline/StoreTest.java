/*
 * Robolectric tests of the DBFlow favourites table and of the preference values DataConfig returns
 * before and after saving. Each test reads rows back through TestSupport.savedTitles or through a
 * direct select on the English title.
 */
package com.ixlemex.songnguoffline;

import static com.ixlemex.songnguoffline.TestSupport.context;
import static com.ixlemex.songnguoffline.TestSupport.fox;
import static com.ixlemex.songnguoffline.TestSupport.savedTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryItemObject_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The favourites table through the store, and the preference defaults that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Reads the auto-incremented row id from the model adapter; a saved row must have a nonzero
     * id.
     */
    private static long id(StoryItemObject story) {
        return FlowManager.getModelAdapter(StoryItemObject.class).getAutoIncrementingId(story).longValue();
    }

    private static List<StoryItemObject> withTitle(String title) {
        return new Select().from(StoryItemObject.class).where(StoryItemObject_Table.titleEnglishName.is(title)).queryList();
    }

    @Test
    public void theTableInsertsUpdatesQueriesByTitleAndDeletes() {
        StoryItemObject fox = fox();
        fox.save();
        long id = id(fox);
        assertNotEquals(0, id);
        StoryItemObject other = TestSupport.story(2, "Counting Sheep", "Đếm cừu", "A man...", "Một người...");
        other.save();

        // Saving an object that already has a row updates it in place: one row stays, with the
        // same id and the new Vietnamese title.
        fox.setTitleVietnameseName("Cáo và nho");
        fox.save();
        assertEquals(Arrays.asList("The Fox and the Grapes", "Counting Sheep"), savedTitles());
        List<StoryItemObject> found = withTitle("The Fox and the Grapes");
        assertEquals(1, found.size());
        assertEquals(id, id(found.get(0)));
        assertEquals("Cáo và nho", found.get(0).getTitleVietnameseName());
        assertEquals(1, found.get(0).getTypeStory());
        // The title match is exact; a prefix finds nothing.
        assertEquals(Collections.emptyList(), withTitle("The Fox"));

        // After delete, save inserts again: the id changes, and the row now comes after the other
        // one in savedTitles.
        fox.delete();
        assertEquals(Collections.singletonList("Counting Sheep"), savedTitles());
        fox.save();
        assertNotEquals(id, id(fox));
        assertEquals(Arrays.asList("Counting Sheep", "The Fox and the Grapes"), savedTitles());
    }

    @Test
    public void preferencesHaveTheirDefaultsUntilSaved() {
        // Defaults before any save are text size 14, speech rate 60, pitch 100, and 0 for night
        // mode, font type and the pro flag. Values come back as floats, so an int save of 120
        // reads as 120f.
        assertEquals(14f, DataConfig.getDataPreferences(context(), DataConfig.TEXT_SIZE), 0f);
        assertEquals(60f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_SPEECH_RATE), 0f);
        assertEquals(100f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_PITCH), 0f);
        assertEquals(0f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_NIGHT_MODE), 0f);
        assertEquals(0f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_FONT_TYPE), 0f);
        assertEquals(0f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_PRO_VERSION), 0f);

        DataConfig.savedDataPreferences(context(), DataConfig.VALUE_PITCH, 120);
        assertEquals(120f, DataConfig.getDataPreferences(context(), DataConfig.VALUE_PITCH), 0f);
    }
}
