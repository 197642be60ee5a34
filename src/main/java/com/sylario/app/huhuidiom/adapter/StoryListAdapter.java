/*
 * Shows an album's stories as a list of item_story rows. setData swaps in a list and redraws it,
 * onBindViewHolder fills each row through its holder, and a tap hands the whole list and the
 * tapped position to the ItemClickListener. mContext is captured when holders are created and is
 * read by every holder to load images, so binding depends on onCreateViewHolder having run first.
 */
package com.sylario.app.huhuidiom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.model.AlbumDetailList;
import com.sylario.app.huhuidiom.utils.GlideUtils;
import com.sylario.app.huhuidiom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.InnerViewHolder> {

  private List<AlbumDetailList.MsgDTO.StoryDTO> mData = new ArrayList<>();
  private ItemClickListener mItemClickListener = null;
  private Context mContext = null;

  @NonNull @Override
  public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The inner holder reads this field in setData when it loads the icon.
    mContext = parent.getContext();
    View inflate = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_story, parent, false);
    return new InnerViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
    AlbumDetailList.MsgDTO.StoryDTO storyDTO = mData.get(position);

    holder.setData(storyDTO);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A story whose filename is null or empty shows a toast about the empty audio link and
        // never reaches the listener. The index used is the position captured at bind time.
        if (TextUtils.isEmpty(mData.get(position).getFilename())) {
          ToastUtil.showToast("音频链接为空");
        } else {
          if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mData, position);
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
   * It is not static, so every holder reads the adapter's mContext.
   */
  public class InnerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_left_iv) public ImageView iconIv;
    @BindView(R.id.item_title) public TextView titleTv;
    @BindView(R.id.item_detail) public TextView detailTv;
    @BindView(R.id.audio_try) public ImageView audio_try;
    @BindView(R.id.item_num) public TextView numberTv;
    @BindView(R.id.item_duration) public TextView durationTv;

    public InnerViewHolder(@NonNull View itemView) {
      super(itemView);
      // Fills the @BindView fields through StoryListAdapter$InnerViewHolder_ViewBinding.
      ButterKnife.bind(this,itemView);
    }

    public void setData(AlbumDetailList.MsgDTO.StoryDTO storyDTO) {
      if(storyDTO != null){
        // A null or empty image URL skips the load, leaving the icon as it was.
        if (storyDTO.getImage() != null && !TextUtils.isEmpty(storyDTO.getImage())) {
          GlideUtils.loadImage(mContext, storyDTO.getImage(), iconIv,80,80,12);
        }
        if(storyDTO.getTitle() != null){
          titleTv.setText(storyDTO.getTitle());
        }
        if(storyDTO.getIntroduction() != null){
          detailTv.setText(storyDTO.getIntroduction());
        }
        if(storyDTO.getView_num() != null){
          numberTv.setText(storyDTO.getView_num());
        }
        if(storyDTO.getDuration() != null){
          durationTv.setText(storyDTO.getDuration());
        }
        // The try badge shows only when istry is 1. Any other value hides it with GONE, so it
        // takes no space.
        if(storyDTO.getIstry() == 1){
          audio_try.setVisibility(View.VISIBLE);
        }else{
          audio_try.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * The adapter keeps the passed list itself. The previous list is replaced, not cleared.
   */
  public void setData(List<AlbumDetailList.MsgDTO.StoryDTO> story) {
    mData = story;
    notifyDataSetChanged();
  }

  public void setItemClickListener(ItemClickListener listener) {
    mItemClickListener = listener;
  }

  /**
   * 故事的item点击监听
   */
  public interface ItemClickListener {

    void onItemClick(List<AlbumDetailList.MsgDTO.StoryDTO> storyDTO, int position);
  }
}
