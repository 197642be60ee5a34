/*
 * Lists an album's videos as item_video rows. Each row can be marked as selected and shows a lock
 * icon based on the story's trial flag, the album's vip type, whether the album is bought, and
 * whether the user is logged in. setData supplies the list, reloadData moves the selection flag,
 * setAlbumDetail gives the album the lock rule reads, and a row tap reports its position to
 * onVideoItemClickListener.
 */
package com.sylario.app.huhuidiom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.model.AlbumDetail;
import com.sylario.app.huhuidiom.model.AlbumDetailList.MsgDTO.StoryDTO;
import com.sylario.app.huhuidiom.utils.ToolHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.InnerVideoHolder> {

  private List<StoryDTO> mData = new ArrayList<>();
  private onVideoItemClickListener itemClickListener = null;
  private Context mContext = null;
  /**
   * Read only while rows are bound; setting it through setAlbumDetail does not redraw anything.
   */
  private AlbumDetail mAlbumDetail = null;

  @NonNull @Override
  public InnerVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    View inflate = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_video, parent, false);

    return new InnerVideoHolder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull InnerVideoHolder holder, int position) {

    StoryDTO storyDTO = mData.get(position);
    holder.setData(storyDTO);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (itemClickListener != null) {
          // Only the bind-time position is passed, and the listener looks the story up itself.
          itemClickListener.itemClick(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {

    return mData.size();
  }

  public class InnerVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_bg) public View mVideoBg;

    @BindView(R.id.video_icon) public ImageView mVideoIcon;
    @BindView(R.id.video_item_text) public TextView mVideoTitle;
    @BindView(R.id.vip_type) public ImageView mVipTypeIv;
    @BindView(R.id.video_play_lock) public ImageView video_play_lock;

    public InnerVideoHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void setData(StoryDTO storyDTO) {

      if (storyDTO != null && storyDTO.getTitle() != null) {
        if (mVideoTitle != null) {
          mVideoTitle.setText(storyDTO.getTitle());
        }
      }

      if (storyDTO != null
          && storyDTO.getImage() != null
          && mVideoIcon != null
          && itemView != null) {

        Glide.with(itemView)
            .load(storyDTO.getImage())
            .placeholder(R.mipmap.ic_default_icon)
            .into(mVideoIcon);
      }

      if(storyDTO != null
          && mVipTypeIv != null
          && itemView != null){

        int vip_type = storyDTO.getVip_type();
        // A story vip_type above zero shows the vip badge; zero or below hides it.
        mVipTypeIv.setVisibility(vip_type > 0? View.VISIBLE : View.GONE);
      }

      //设置是否选中
      if (storyDTO != null
          && mVideoBg != null
          && itemView != null
          && storyDTO.getIs_select() == 1) {
        mVideoBg.setVisibility(View.VISIBLE);
      } else {
        mVideoBg.setVisibility(View.INVISIBLE);
      }

      // A trial story (istry 1) hides the lock. Otherwise, once an album is set, a paid album
      // (vip_type above 0) unlocks only when is_buy is 1, and a free album unlocks only for a
      // logged-in user. Example: vip_type 2, is_buy 0, istry 0 gives a visible lock.
      if(storyDTO != null && video_play_lock != null && itemView != null
      && storyDTO.getIstry() == 1){

        video_play_lock.setVisibility(View.GONE);
      }else if(mAlbumDetail != null && mAlbumDetail.getMsg() != null
          && video_play_lock != null && itemView != null
          ){
        int vip_type = mAlbumDetail.getMsg().getVip_type();
        int is_buy = mAlbumDetail.getMsg().getIs_buy();

        if(vip_type > 0){
          if(is_buy == 1){

            video_play_lock.setVisibility(View.GONE);
          }else{

            video_play_lock.setVisibility(View.VISIBLE);
          }
        }else{
          //免费视频
          if(ToolHelper.isLogin()){

            video_play_lock.setVisibility(View.GONE);

          }else{
            video_play_lock.setVisibility(View.VISIBLE);
          }
        }

      }
    }
  }

  public void setData(List<StoryDTO> storyList) {
    // A null or empty list is ignored, and the current rows stay.
    if (storyList != null && storyList.size() > 0) {

      mData = storyList;

      notifyDataSetChanged();
    }
  }

  public void reloadData(int index) {

    // Sets is_select 1 only at index and 0 everywhere else. Example: with three stories, index 1
    // gives flags 0, 1, 0, while index 3 changes nothing. A negative index passes the check and
    // clears every flag.
    if (mData != null && mData.size() > 0 && mData.size() > index) {
      for (int p = 0; p < mData.size(); p++) {
        if (index == p) {
          mData.get(p).setIs_select(1);
        } else {
          mData.get(p).setIs_select(0);
        }
      }
      notifyDataSetChanged();
    }
  }

  public void setAlbumDetail(AlbumDetail albumDetail){

    this.mAlbumDetail = albumDetail;
  }

  public void setOnVideoItemClickListener(onVideoItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface onVideoItemClickListener {

    void itemClick(int position);
  }
}
