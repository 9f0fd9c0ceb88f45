/*
 * Shows the stories of one story type as a one-column list read from a spreadsheet asset, with a
 * search box that filters the list and a banner ad when the valueProVersion preference is 0.
 * onCreate runs initComponents, which reads the type index and builds the toolbar, header image,
 * list and adapter, then addListener wires item taps and ad callbacks, then getData fills
 * mStoryList and notifies the adapter. The type index chooses the title, the header image and the
 * asset file name. Tapping a story opens DetailActivity with that item and its position in
 * mStoryList.
 */
package com.ixlemex.songnguoffline;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixlemex.songnguoffline.adapters.StoryListRecyclerViewAdapter;
import com.ixlemex.songnguoffline.common.DataConfig;
import com.ixlemex.songnguoffline.common.OnItemClickListener;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryTypeObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ListStoryActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ImageView mAppBarImage;
    private RecyclerView mRecyclerView;
    private List<StoryItemObject> mStoryList;
    private GridLayoutManager mGridLayoutManager;
    private TextView mTitleToolbar;
    private StoryListRecyclerViewAdapter mRecycleViewAdapter;
    private AdView mBannerAd;
    /**
     * Stays 0 when the intent has no type extra; used as an index into story_type_names and
     * story_type_images and as the asset name, so type 2 loads "2.xls".
     */
    private int typeStory = 0;
    private TypedArray arrayItemImages;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_story);
        initComponents();
        addListener();
        getData();
    }

    private void initComponents() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey(DataConfig.EXTRA_TYPE_STORY)) {
            typeStory = mBundle.getInt(DataConfig.EXTRA_TYPE_STORY);
        }
        changeStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        mToolbar = findViewById(R.id.toolbar);
        mAppBarImage = findViewById(R.id.appBarImage);
        setSupportActionBar(mToolbar);
        mTitleToolbar = findViewById(R.id.txtTitleToolbar);
        getSupportActionBar().setTitle(null);
        String[] titleStrings = getResources().getStringArray(R.array.story_type_names);
        // The title is only set when the names array has an entry for this index, e.g. type 3
        // needs at least four names.
        if (titleStrings != null && titleStrings.length > typeStory) {
            mTitleToolbar.setText(titleStrings[typeStory]);
            mTitleToolbar.setSelected(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        arrayItemImages = getResources().obtainTypedArray(R.array.story_type_images);
        mAppBarImage.setImageDrawable(getResources().getDrawable(arrayItemImages.getResourceId(typeStory, -1)));
        // The resource id is read before recycle because a recycled TypedArray must not be read
        // again.
        arrayItemImages.recycle();

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A span count of 1 makes the grid a single vertical column.
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // This list instance is handed to the adapter; getData later appends rows to it and calls
        // notifyDataSetChanged.
        mStoryList = new ArrayList<>();
        mRecycleViewAdapter = new StoryListRecyclerViewAdapter(this, mStoryList, false);
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        // The ad view is only looked up and loaded for this preference value; otherwise mBannerAd
        // stays null, which is why the lifecycle methods check it before use.
        if (((int) DataConfig.getDataPreferences(this, "valueProVersion")) == 0) {
            mBannerAd = findViewById(R.id.adView);
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            mBannerAd.loadAd(adRequestBanner);
        }
    }

    private void addListener() {

        mRecycleViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(StoryItemObject item) {

                Intent mIntent = new Intent(ListStoryActivity.this, DetailActivity.class);
                mIntent.putExtra(DataConfig.EXTRA_ITEM_STORY, item);
                // indexOf looks the item up in mStoryList by equals, giving the first matching
                // position, or -1 if it is not there.
                mIntent.putExtra(DataConfig.EXTRA_ITEM_INDEX_IMAGE, mStoryList.indexOf(item));
                Log.d(DataConfig.EXTRA_ITEM_INDEX_IMAGE, "ListStoryActivity Intent position: " + mStoryList.indexOf(item));
                startActivity(mIntent);
            }

            // Left empty because this screen's list only holds StoryItemObject entries.
            @Override
            public void onItemClick(StoryTypeObject item) {

            }
        });

        // Repeats the check from initComponents, so mBannerAd is non-null whenever a listener is
        // attached.
        if (((int) DataConfig.getDataPreferences(this, "valueProVersion")) == 0) {
            mBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Hides the banner slot when no ad could be loaded.
                    mBannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the banner only once an ad has actually arrived.
                    mBannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
    }

    private void getData() {
        try {
            Log.e("typeStory", "" + typeStory);
            // The asset is named after the type, e.g. type 0 opens "0.xls"; openFd needs the asset
            // stored uncompressed, and any failure here or while parsing lands in the catch and
            // leaves the list empty.
            AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(typeStory + ".xls");
            FileInputStream myInput = assetFileDescriptor.createInputStream();
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myInput);

            // Get the first sheet from workbook
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);

            // Iterate through the rows; the first row is a header and is skipped
            Iterator rowIter = mySheet.rowIterator();
            // Counts rows so that row 0, the header, can be skipped below.
            int rowno = 0;
            while (rowIter.hasNext()) {
                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                // Counts cells in iteration order: positions 0 to 3 become English title,
                // Vietnamese title, English content and Vietnamese content, and any later cells
                // are ignored. The POI cell iterator walks only defined cells, so an undefined
                // cell moves the following values one position earlier.
                int colno = 0;
                StoryItemObject mStoryItemObject = new StoryItemObject();
                mStoryItemObject.setTypeStory(typeStory);
                while (cellIter.hasNext()) {
                    // getStringCellValue throws for a numeric cell, which ends the whole load in
                    // the catch block.
                    HSSFCell myCell = (HSSFCell) cellIter.next();

                    switch (colno) {
                        case 0:
                            mStoryItemObject.setTitleEnglishName(myCell.getStringCellValue());
                            break;
                        case 1:
                            mStoryItemObject.setTitleVietnameseName(myCell.getStringCellValue());
                            break;
                        case 2:
                            mStoryItemObject.setContentEnglish(myCell.getStringCellValue());
                            break;
                        case 3:
                            mStoryItemObject.setContentVietnamese(myCell.getStringCellValue());
                            break;
                    }
                    colno++;
                }
                // A row is kept only if it is not the header and all four fields are non-blank
                // after trimming, so a row whose English title is "  " is dropped.
                if (rowno != 0
                        && mStoryItemObject.getTitleEnglishName() != null
                        && mStoryItemObject.getTitleEnglishName().trim().length() > 0
                        && mStoryItemObject.getTitleVietnameseName().trim().length() > 0
                        && mStoryItemObject.getContentEnglish().trim().length() > 0
                        && mStoryItemObject.getContentVietnamese().trim().length() > 0) {
                    mStoryList.add(mStoryItemObject);
                }
                rowno++;
            }
            // The adapter is notified once, after every row has been read.
            mRecycleViewAdapter.notifyDataSetChanged();
            myInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        if (mBannerAd != null) {
            mBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list each time the screen returns to the foreground.
        mRecycleViewAdapter.notifyDataSetChanged();
        if (mBannerAd != null) {
            mBannerAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }

    // Finish when touch back button on action bar
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The action view comes from the menu resource, so menu_search must declare an appcompat
        // SearchView for this cast to hold.
        searchView = (SearchView) searchMenuItem.getActionView();
        // Binds the search box to this activity's searchable configuration from the manifest.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Together with the next line, this shows the search field already expanded instead of as
        // a collapsed icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        // Making the search plate transparent removes its default underline background.
        searchView.findViewById(R.id.search_plate).setBackgroundResource(android.R.color.transparent);
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_24dp);
        // Find the image view
        ImageView icon = searchView.findViewById(R.id.search_mag_icon);
        // Change the image
        icon.setImageResource(R.drawable.ic_search_24dp);
        ImageView imgClose = searchView.findViewById(R.id.search_close_btn);
        imgClose.setImageResource(R.drawable.ic_close_24dp);
        // Access the EditText view to design it
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/fontContent.ttf");
        // The search text field is restyled to white text with the app's content font at 16sp.
        TextView searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorRippleWhite));
        searchEditText.setTextColor(getResources().getColor(android.R.color.white));
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchEditText.setTypeface(myTypeface);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and typing both pass the query to the adapter's filter, so results
                // update on every keystroke; returning false leaves the default handling in place.
                mRecycleViewAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                mRecycleViewAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                // The search item is consumed here because the SearchView handles its own input.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void changeStatusBarColor(int color) {
        // setStatusBarColor exists only from API 21; the translucent flag is cleared and the
        // system-bar-background flag added because the color only takes effect with that
        // combination.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
