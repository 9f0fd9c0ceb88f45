/*
 * Shows the story categories in a one-column list built from three parallel resource arrays. A tap
 * starts ListStoryActivity with the tapped category's position. onViewCreated builds the list and
 * adapter, then attaches the listener. The categories come from fixed resources, so they are read
 * once per created view and never reloaded. newInstance shares one instance until onDestroy clears
 * it.
 */
package com.ixlemex.songnguoffline.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.songnguoffline.ListStoryActivity;
import com.ixlemex.songnguoffline.R;
import com.ixlemex.songnguoffline.adapters.StoryTypeRecyclerViewAdapter;
import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.common.OnItemClickListener;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryTypeObject;

import java.util.ArrayList;
import java.util.List;

public class StoryTypeFragment extends Fragment {

    /**
     * newInstance returns this same object on every call after the first, until the fragment is
     * destroyed with its activity.
     */
    private static StoryTypeFragment instance;

    private FragmentActivity myContext;

    /**
     * Only used inside getListItemData, which recycles it, so it must not be read after that call.
     */
    private TypedArray arrayItemImages;
    private List<StoryTypeObject> itemList;
    private RecyclerView mRecyclerView;
    private StoryTypeRecyclerViewAdapter adapter;
    private GridLayoutManager mGridLayoutManager;

    public static StoryTypeFragment newInstance() {
        if (instance==null) {
            instance = new StoryTypeFragment();
        }
        return instance;
    }

    /**
     * Init Components
     */
    private void initComponents(View view) {

        mRecyclerView = view.findViewById(R.id.recycleView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // A span count of 1 makes the grid a single column.
        mGridLayoutManager = new GridLayoutManager(getMyContext(), 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        itemList = getListItemData();
        adapter = new StoryTypeRecyclerViewAdapter(getMyContext(), itemList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Must run after initComponents, because it uses the adapter created there.
     */
    public void addListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(StoryTypeObject storyTypeObject) {
                // An item that is not in itemList gives -1, and then no activity is started.
                if (itemList.indexOf(storyTypeObject) < 0 || itemList.indexOf(storyTypeObject) >= itemList.size()) {
                    return;
                } else {
                    Intent intent = new Intent(getMyContext(), ListStoryActivity.class);
                    // The extra is the category's position in the resource arrays, for example 0
                    // for the first entry.
                    intent.putExtra(DataConfig.EXTRA_TYPE_STORY, itemList.indexOf(storyTypeObject));
                    getMyContext().startActivity(intent);
                }
            }

            @Override
            public void onItemClick(StoryItemObject storyItemObject) {

            }

        });
    }

    /**
     * Builds one StoryTypeObject per entry of story_type_images, with the name and count at the
     * same index. The names and counts arrays must be at least as long, or indexing them throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<StoryTypeObject> getListItemData() {
        List<StoryTypeObject> listItem = new ArrayList<>();
        arrayItemImages = getResources().obtainTypedArray(R.array.story_type_images);
        String[] arrayItemNames = getResources().getStringArray(R.array.story_type_names);
        String[] arrayItemNumbers = getResources().getStringArray(R.array.story_type_count);
        for (int i = 0; i < arrayItemImages.length(); i++) {
            // getResourceId returns -1 for an entry that is not a resource reference.
            listItem.add(new StoryTypeObject(arrayItemNames[i], arrayItemNumbers[i], arrayItemImages.getResourceId(i, -1)));
        }
        // A TypedArray must be recycled once read, so its entries are copied into the objects
        // first.
        arrayItemImages.recycle();
        return listItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_type, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init Components
        initComponents(view);

        // Add Listeners
        addListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep this fragment, and through it the destroyed
        // activity, alive; the next start of the launcher gets a new fragment.
        instance = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        setUserVisibleHint(true);
    }

    /**
     * Keeps the activity the fragment is attached to now, so a second start of the launcher uses
     * its new activity. Returns null before the fragment is first attached.
     */
    public FragmentActivity getMyContext() {
        if (getActivity() != null) {
            myContext = getActivity();
        }
        return myContext;
    }
}
