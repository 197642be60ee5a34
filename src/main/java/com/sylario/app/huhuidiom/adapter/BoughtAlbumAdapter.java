/*
 * Shows bought albums in a RecyclerView, one bought_item row per entry, with the album's image,
 * name, introduction, episode count and play count. The inner holder fills each row. A tap passes
 * that row's item to a single optional listener. The context saved when holders are created is the
 * one the holder later hands to Glide.
 */
package com.sylario.app.huhuidiom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.model.BoughtAlbumModel;

import java.util.ArrayList;
import java.util.List;

public class BoughtAlbumAdapter extends RecyclerView.Adapter<BoughtAlbumAdapter.InnerViewHolder> {

    /**
     * Starts as an empty list, so the item count is zero before setData is called.
     */
    private List<BoughtAlbumModel.MsgDTO> mData = new ArrayList<>();
    private Context mContext;
    private itemClickListener clickListener = null;

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for Glide in the holders; each new holder overwrites it with its parent's context.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bought_item, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, final int position) {
        holder.setData(mData.get(position));
        // Every bind sets a new listener, replacing the one left from the item this recycled row
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is captured at bind time, and the list belongs to the caller,
                    // so it is checked against the current size to avoid an out-of-range get.
                    if (mData != null && mData.size() > position) {
                        clickListener.clickListener(mData.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the given list itself as backing data, with no copy made. The list must be non-null,
     * or the item count throws.
     */
    public void setData(List<BoughtAlbumModel.MsgDTO> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept at a time; passing null stops clicks being reported.
     */
    public void setItemClickListener(itemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface itemClickListener {
        void clickListener(BoughtAlbumModel.MsgDTO msgDTO);
    }


    /**
     * Declared as an inner class so setData can reach the adapter's saved context.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bought_iv)
        public ImageView boughtIv;
        @BindView(R.id.bought_title_tv)
        public TextView titleTv;
        @BindView(R.id.bought_detail_tv)
        public TextView detailTv;
        @BindView(R.id.bought_story_num_tv)
        public TextView storyNumTv;
        @BindView(R.id.bought_play_num_tv)
        public TextView playNumTv;


        public InnerViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields from this row's view.
            ButterKnife.bind(this, itemView);

        }


        /**
         * Each nullable field is applied only when present, so a null value leaves the view
         * showing whatever it held before.
         */
        public void setData(BoughtAlbumModel.MsgDTO storyDTO) {
            if (storyDTO.getCate_image() != null) {
                Glide.with(mContext)
                        .load(storyDTO.getCate_image())
                        .placeholder(R.mipmap.ic_default_icon)
                        .into(boughtIv);
            }
            if (storyDTO.getCate_name() != null) {
                titleTv.setText(storyDTO.getCate_name());
            }
            if (storyDTO.getIntroduction() != null) {
                detailTv.setText(storyDTO.getIntroduction());
            }
            // The story count is always set, with the unit appended: a count of 12 is shown as
            // "12集".
            storyNumTv.setText(storyDTO.getStory_num() + "集");
            if (storyDTO.getViews() != null) {
                playNumTv.setText(storyDTO.getViews());
            }

        }
    }

}
