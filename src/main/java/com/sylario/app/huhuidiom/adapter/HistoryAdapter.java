/*
 * Lists story entries in a RecyclerView using history_item rows that show the image, title and
 * introduction, and reports a tapped story to one optional listener. onCreateViewHolder saves the
 * parent's context, which the holder passes to Glide during binding. setData swaps in the caller's
 * list and redraws every row.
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
import com.sylario.app.huhuidiom.model.AlbumDetailList;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.InnerViewHolder> {

    /**
     * Empty until setData runs, which gives a count of zero.
     */
    private List<AlbumDetailList.MsgDTO.StoryDTO> mData = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener = null;

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The most recent parent context is the one used for every image load in the holders.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        holder.setData(mData.get(position));
        // The position is fixed when the row is bound, so a tap reports whatever item sits at that
        // index in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Guards the captured index against a list that has shrunk since binding,
                    // because the list is the caller's and can change outside the adapter.
                    if (mData != null && mData.size() > position) {
                        itemClickListener.itemClick(mData.get(position));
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
     * Adopts the caller's list without copying it. Later changes to that list appear only after
     * another notify. A null list makes the item count throw.
     */
    public void setData(List<AlbumDetailList.MsgDTO.StoryDTO> tracks) {
        mData = tracks;
        notifyDataSetChanged();
    }

    /**
     * Passing null turns click reporting off.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void itemClick(AlbumDetailList.MsgDTO.StoryDTO dto);
    }

    /**
     * Inner class so setData can use the adapter's saved context.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.story_iv)
        public ImageView storyIv;
        @BindView(R.id.story_name_tv)
        public TextView nameTv;
        @BindView(R.id.story_detail_tv)
        public TextView detailTv;

        public InnerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        /**
         * A null field leaves its view unchanged. With no image Glide is not called at all, and
         * with one the default user icon shows until the load completes.
         */
        public void setData(AlbumDetailList.MsgDTO.StoryDTO storyDTO) {
            if (storyDTO.getImage() != null) {
                Glide.with(mContext)
                        .load(storyDTO.getImage())
                        .placeholder(R.mipmap.default_user_icon)
                        .into(storyIv);
            }
            if (storyDTO.getTitle() != null) {
                nameTv.setText(storyDTO.getTitle());
            }
            if (storyDTO.getIntroduction() != null) {
                detailTv.setText(storyDTO.getIntroduction());
            }

        }
    }

}
