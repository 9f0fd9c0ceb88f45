/*
 * Item-tap callback with one overload per list item type, which the fragments hand to their
 * adapters.
 */
package com.ixlemex.songnguoffline.common;

import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryTypeObject;

public interface OnItemClickListener {

    void onItemClick(StoryTypeObject storyTypeObject);

    void onItemClick(StoryItemObject storyItemObject);

}
