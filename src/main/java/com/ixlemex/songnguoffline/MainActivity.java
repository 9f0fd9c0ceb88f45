/*
 * Hosts the category list and the favourites list as two fragments in one container and switches
 * between them from the bottom navigation. Both are added once, on first creation, with favourites
 * hidden. After re-creation the fragment manager restores them with their tags and hidden state.
 * Switching only shows one and hides the other, so neither fragment is rebuilt and each keeps its
 * views.
 */
package com.ixlemex.songnguoffline;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.ixlemex.songnguoffline.fragments.StoryListFragment;
import com.ixlemex.songnguoffline.fragments.StoryTypeFragment;

/**
 * Launcher: the story categories, and the favourites on the second item of the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The tags are the only link between the transaction that adds the fragments and the listener
     * that finds them again, so both must use these constants.
     */
    private static final String TAG_STORIES = "stories";
    private static final String TAG_FAVOURITES = "favourites";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Skipped when state is restored, because the restored fragments are already in the
        // container and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            Fragment favourites = StoryListFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, StoryTypeFragment.newInstance(), TAG_STORIES)
                    .add(R.id.fragmentContainer, favourites, TAG_FAVOURITES)
                    .hide(favourites)
                    .commit();
        }

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Showing the favourites again makes StoryListFragment.onHiddenChanged reload them.
                boolean showFavourites = item.getItemId() == R.id.nav_favourites;
                // Looked up at each click rather than captured in onCreate, since after
                // re-creation the restored fragments are not instances this method created.
                Fragment stories = fragmentManager.findFragmentByTag(TAG_STORIES);
                Fragment favourites = fragmentManager.findFragmentByTag(TAG_FAVOURITES);
                fragmentManager.beginTransaction()
                        .show(showFavourites ? favourites : stories)
                        .hide(showFavourites ? stories : favourites)
                        .commit();
                return true;
            }
        });
    }
}
