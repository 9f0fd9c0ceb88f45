/*
 * Binds StoryItemObject rows into a RecyclerView, shows each story's number and English and
 * Vietnamese titles, and filters the rows by title. The constructor flag chooses the row mode: a
 * delete button, or a favourite heart. A story counts as a favourite when a saved StoryItemObject
 * with the same English title exists in the DBFlow table. Tapping the heart saves or deletes that
 * record and rebinds the row. itemList holds every story, itemListFiltered holds the rows being
 * shown, and both start as the same list. Row taps go to the OnItemClickListener, which must be
 * set before the first tap.
 */
package com.ixlemex.songnguoffline.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixlemex.songnguoffline.R;
import com.ixlemex.songnguoffline.common.OnItemClickListener;
import com.ixlemex.songnguoffline.objects.StoryItemObject;
import com.ixlemex.songnguoffline.objects.StoryItemObject_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class StoryListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private List<StoryItemObject> itemList;
    /**
     * This is the list that positions and getItemCount refer to. Until a non-empty query runs, it
     * is the same object as itemList.
     */
    private List<StoryItemObject> itemListFiltered;
    private OnItemClickListener onItemClickListener;
    private ImageView imgNoItem;
    private TextView txtEmptyData;
    /**
     * When true, each row shows the delete button and hides the heart. When false, it does the
     * reverse.
     */
    private boolean isShowDeleteButton=false;

    public StoryListRecyclerViewAdapter(Context context, List<StoryItemObject> itemList, boolean isShowDeleteButton) {
        this.context = context;
        this.itemList = itemList;
        this.itemListFiltered = itemList;
        this.isShowDeleteButton=isShowDeleteButton;
    }

    public void setImgNoItem(ImageView imgNoItem) {
        this.imgNoItem = imgNoItem;
    }

    public void setTxtEmptyData(TextView txtEmptyData) {
        this.txtEmptyData = txtEmptyData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View include = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_story_list_item, parent, false);
        return new ItemViewHolder(include);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtNumber;
        TextView txtStoryNameEn;
        TextView txtStoryNameVi;
        ImageView imgStoryList;
        ImageView btnDelete;
        ImageView btnFavourite;
        LinearLayout layoutRow;

        ItemViewHolder(View itemView) {
            super(itemView);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtStoryNameEn = itemView.findViewById(R.id.txtStoryNameEn);
            txtStoryNameVi = itemView.findViewById(R.id.txtStoryNameVi);
            imgStoryList = itemView.findViewById(R.id.imgStoryList);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnFavourite = itemView.findViewById(R.id.btnFavourite);
            layoutRow = itemView.findViewById(R.id.layoutRow);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes the shown list, so numbering follows the filter. The second match of a
        // query is shown as 2, whatever its place in itemList.
        final StoryItemObject storyItemObject = itemListFiltered.get(position);

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.imgStoryList.setVisibility(View.GONE);
        itemViewHolder.txtNumber.setText(String.valueOf(position + 1));
        itemViewHolder.txtStoryNameEn.setText(storyItemObject.getTitleEnglishName());
        itemViewHolder.txtStoryNameVi.setText(storyItemObject.getTitleVietnameseName());
        itemViewHolder.btnDelete.setVisibility(isShowDeleteButton? View.VISIBLE:View.GONE);

        itemViewHolder.btnFavourite.setVisibility(isShowDeleteButton? View.GONE:View.VISIBLE);

        // Two drawables are loaded for every bind. The filled heart is tinted with the accent
        // colour for a favourite, and the outline is tinted grey for any other story.
        final Drawable drawable = context.getResources().getDrawable(R.drawable.ic_favorite_white_24dp);
        final Drawable drawable2 = context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp);
        drawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        drawable2.setColorFilter(context.getResources().getColor(R.color.colorGreySoft), PorterDuff.Mode.SRC_ATOP);
        // Default to the non-favourite icon so a recycled row never keeps a stale state
        itemViewHolder.btnFavourite.setImageDrawable(drawable2);
        // Reads every saved favourite and compares English titles, so each bind costs one full
        // table query.
        List<StoryItemObject> storyItemObjectList = new Select().from(StoryItemObject.class).queryList();
        for (StoryItemObject item : storyItemObjectList){
            if(item.getTitleEnglishName().equals(storyItemObject.getTitleEnglishName())){
                itemViewHolder.btnFavourite.setImageDrawable(drawable);
                break;
            }
            else{
                itemViewHolder.btnFavourite.setImageDrawable(drawable2);
            }
        }

        itemViewHolder.btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored favourites are matched by English title. No match means the story
                // isn't a favourite yet.
                List<StoryItemObject> storyItemObjectList2 = new Select().from(StoryItemObject.class).where(StoryItemObject_Table.titleEnglishName.is(storyItemObject.getTitleEnglishName())).queryList();
                if(storyItemObjectList2.size()==0){
                    showSnackBar(view, context.getResources().getString(R.string.add_to_favourite));
                    // Saving this object makes it a favourite. The next bind finds its title and
                    // shows the filled heart.
                    storyItemObject.save();
                }
                else{
                    showSnackBar(view, context.getResources().getString(R.string.remove_favourite));
                    storyItemObject.delete();
                    // Every row sharing the English title is deleted as well, so the heart turns
                    // to an outline even when duplicates were stored.
                    for (StoryItemObject item : storyItemObjectList2){
                        item.delete();
                    }
                }
                // Rebinding the row reruns the favourite query, which flips the icon to match what
                // was just saved or deleted.
                StoryListRecyclerViewAdapter.this.notifyItemChanged(position);
            }
        });

        itemViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The story is deleted from the database before it leaves the lists.
                storyItemObject.delete();
                // The story is removed by identity from the full list and from the shown one, which
                // is the same list when no query is active.
                itemList.remove(storyItemObject);
                itemListFiltered.remove(storyItemObject);
                // The whole list is refreshed because every row after the removed one changes its
                // number.
                notifyDataSetChanged();
                if(txtEmptyData!=null){
                    // Emptiness is judged on the full list, not the filtered one. imgNoItem is
                    // used under the txtEmptyData check, so it must be set whenever txtEmptyData
                    // is set.
                    if (itemList.size()==0){
                        imgNoItem.setVisibility(View.VISIBLE);
                        txtEmptyData.setVisibility(View.VISIBLE);
                    }else{
                        imgNoItem.setVisibility(View.GONE);
                        txtEmptyData.setVisibility(View.GONE);
                    }
                }
            }
        });

        itemViewHolder.layoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the story bound to this row. setOnItemClickListener must
                // have been called before a tap.
                onItemClickListener.onItemClick(storyItemObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise the test is a case-insensitive
                // substring match on either title. This runs on a worker thread, so the shown list
                // changes only in publishResults.
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // The full list itself becomes the result, so an empty query makes both fields
                    // point at the same list again.
                    filterResults.values = itemList;
                } else {
                    List<StoryItemObject> filteredList = new ArrayList<>();
                    for (StoryItemObject row : itemList) {

                        // match on the English or Vietnamese title, case-insensitive
                        if (row.getTitleEnglishName().toLowerCase().contains(charString.toLowerCase()) || row.getTitleVietnameseName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Installs the result as the shown list. Positions, numbering and getItemCount now
                // follow it.
                itemListFiltered = (ArrayList<StoryItemObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows a short, centered Snackbar with the given message.
     */
    private void showSnackBar(View view, String message) {
        // The typeface is loaded from assets again on each call.
        Typeface fontContent = Typeface.createFromAsset(context.getAssets(), "fonts/fontContent.ttf");
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_SHORT);

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // Text alignment is used from Marshmallow on. Earlier versions center the text with
        // horizontal gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        textView.setTypeface(fontContent);

        snackbar.show();
    }
}
