/*
 * Binds a list of StoryTypeObject items into a RecyclerView, one row per story type. Each row
 * shows the type's image, name and count, and a tap passes the item to the OnItemClickListener.
 * The list passed to the constructor is used as given, so positions and getItemCount come straight
 * from it.
 */
package com.ixlemex.songnguoffline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixlemex.songnguoffline.R;
import com.ixlemex.songnguoffline.common.OnItemClickListener;
import com.ixlemex.songnguoffline.objects.StoryTypeObject;

import java.util.List;

public class StoryTypeRecyclerViewAdapter extends RecyclerView.Adapter<StoryTypeRecyclerViewAdapter.ViewHolder>{

    private Context context;
    private List<StoryTypeObject> itemList;
    private OnItemClickListener onItemClickListener;

    public StoryTypeRecyclerViewAdapter(Context context, List<StoryTypeObject> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's layout params are not resolved
        // against the RecyclerView.
        View include = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_story_type, null);
        return new ViewHolder(include);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgStoryType;
        public TextView txtStoryTypeName;
        public TextView txtStoryCount;
        public MaterialRippleLayout layoutParent;

        public ViewHolder(View itemView) {
            super(itemView);
            imgStoryType = itemView.findViewById(R.id.imgStoryType);
            txtStoryTypeName = itemView.findViewById(R.id.txtStoryTypeName);
            txtStoryCount = itemView.findViewById(R.id.txtStoryCount);
            layoutParent = itemView.findViewById(R.id.layoutParent);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StoryTypeObject itemObject = itemList.get(position);

        // Glide first shows a half-size version of the image resource, then cross-fades to the
        // full image in the row's ImageView.
        Glide.with(context)
                .load(itemObject.getResImage())
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imgStoryType);

        holder.txtStoryTypeName.setText(itemObject.getName());
        // The count from the object is passed to setText as it stands.
        holder.txtStoryCount.setText(itemObject.getCount());

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound StoryTypeObject to the listener. setOnItemClickListener must
                // have been called before a row is tapped.
                onItemClickListener.onItemClick(itemObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
