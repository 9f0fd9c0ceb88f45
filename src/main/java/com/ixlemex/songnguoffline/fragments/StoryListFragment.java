/*
 * Lists every StoryItemObject row from the DBFlow database in a one-column RecyclerView, and opens
 * DetailActivity for the tapped item. onViewCreated builds the list, adapter and views, then
 * attaches the click listener. updateListItemData queries the table again and switches between the
 * list and an empty-state image and text. It runs on every onResume and each time the hidden
 * fragment is shown again, so rows saved elsewhere appear when the user comes back.
 */
package com.ixlemex.songnguoffline.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.songnguoffline.DetailActivity;
import com.ixlemex.songnguoffline.R;
import com.ixlemex.songnguoffline.adapters.StoryListRecyclerViewAdapter;
import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.common.Effects;
import com.ixlemex.songnguoffline.common.OnItemClickListener;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryTypeObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class StoryListFragment extends Fragment {

    /**
     * newInstance returns this same object on every call after the first, until the fragment is
     * destroyed with its activity.
     */
    public static StoryListFragment instance;

    private FragmentActivity myContext;

    /**
     * updateListItemData clears and refills this same list object, then notifies the adapter it
     * was handed to.
     */
    private List<StoryItemObject> itemList;
    private RecyclerView mRecyclerView;
    private StoryListRecyclerViewAdapter adapter;
    private GridLayoutManager mGridLayoutManager;

    private ImageView imgNoItem;
    private TextView txtEmptyData;

    public static StoryListFragment newInstance() {
        if (instance==null) {
            instance = new StoryListFragment();
        }
        return instance;
    }

    /**
     * Init Components
     */
    private void initComponents(View view) {
        // Init Sound Effects
        Effects.getInstance().init(getMyContext());

        imgNoItem = view.findViewById(R.id.imgNoItem);
        txtEmptyData = view.findViewById(R.id.txtEmptyData);

        mRecyclerView = view.findViewById(R.id.recycleView);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes do not force it to relayout its parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // A span count of 1 makes the grid a single column.
        mGridLayoutManager = new GridLayoutManager(getMyContext(), 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        itemList = new ArrayList<>();
        adapter = new StoryListRecyclerViewAdapter(getMyContext(), itemList, true);
        adapter.setImgNoItem(imgNoItem);
        adapter.setTxtEmptyData(txtEmptyData);
        mRecyclerView.setAdapter(adapter);

        // The first load happens here. onResume runs it again right after, so the table is queried
        // twice when the fragment first appears.
        updateListItemData();
    }

    public void addListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(StoryTypeObject storyTypeObject) {

            }

            @Override
            public void onItemClick(StoryItemObject storyItemObject) {
                Intent intent = new Intent(getMyContext(), DetailActivity.class);
                intent.putExtra(DataConfig.EXTRA_ITEM_STORY, storyItemObject);
                // indexOf returns the position of the first item equal to the tapped one, or -1 if
                // none is in the list. The same lookup is repeated for the log line.
                intent.putExtra(DataConfig.EXTRA_ITEM_INDEX_IMAGE, itemList.indexOf(storyItemObject));
                Log.d(DataConfig.EXTRA_ITEM_INDEX_IMAGE, "StoryListFragment Intent position: " + itemList.indexOf(storyItemObject));
                startActivity(intent);
            }

        });
    }

    public void updateListItemData() {
        itemList.clear();

        // Each call reads the whole table. Items keep the order the query returns them in.
        List<StoryItemObject> listItem = new Select().from(StoryItemObject.class).queryList();
        for (StoryItemObject item : listItem) {
            itemList.add(item);
        }
        // The adapter is notified before the visibility switch. With zero rows the list is hidden
        // and the empty-state image and text are shown; otherwise it is the reverse.
        adapter.notifyDataSetChanged();
        if (itemList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            imgNoItem.setVisibility(View.VISIBLE);
            txtEmptyData.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            imgNoItem.setVisibility(View.GONE);
            txtEmptyData.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);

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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is shown again after being hidden by a fragment transaction, so it reloads
        // to pick up rows changed in the meantime.
        if(!hidden) {
            updateListItemData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after DetailActivity closes.
        updateListItemData();
    }

    /**
     * Same as StoryTypeFragment: null until attached, then the activity attached now.
     */
    public FragmentActivity getMyContext() {
        if (getActivity() != null) {
            myContext = getActivity();
        }
        return myContext;
    }
}
