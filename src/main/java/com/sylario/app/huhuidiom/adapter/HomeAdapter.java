/*
 * Feeds a two-span home-screen grid from a list of HomeListInfo items. Each item carries its own
 * type, which picks one of five row layouts. The constructor registers the layouts, sets each
 * row's span and installs the tap handler, and convert then binds each row by its view type. Taps
 * on rows and on banner pages all end in handlerClickListener, which hands the item to presenter
 * singletons and starts either the album detail screen or the video player screen. mContext, taken
 * once in the constructor, is used both to load images and to start those screens.
 */
package com.sylario.app.huhuidiom.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.activity.AlbumDetailActivity;
import com.sylario.app.huhuidiom.activity.PlayVideoActivity;
import com.sylario.app.huhuidiom.model.HomeListInfo;
import com.sylario.app.huhuidiom.model.HomeModel;
import com.sylario.app.huhuidiom.presenter.AlbumDetailListPresenter;
import com.sylario.app.huhuidiom.presenter.AlbumDetailPresenter;
import com.sylario.app.huhuidiom.presenter.PlayVideoPresenter;
import com.sylario.app.huhuidiom.utils.Constants;
import com.sylario.app.huhuidiom.utils.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeListInfo, BaseViewHolder> {

  private static final String TAG = "HomeAdapter";
  private final Context mContext;

  /**
   * Holds the same list object that the constructor hands to the base class.
   */
  private List<HomeListInfo> mHomeListInfoList = new ArrayList<>();

  public HomeAdapter(Context context, ArrayList<HomeListInfo> data) {
    super(data);
    mContext = context;
    mHomeListInfoList = data;

    // convert switches on these same types, so any change here must be repeated there.
    addItemType(HomeListInfo.TITLE_TYPE, R.layout.item_section_head);
    addItemType(HomeListInfo.EACH_ROW_OF_ONE, R.layout.item_line_one);
    addItemType(HomeListInfo.EACH_ROW_OF_ONE_NO_CONTEXT, R.layout.item_line_one_no_context);
    addItemType(HomeListInfo.EACH_ROW_OF_TWO, R.layout.item_line_two);
    addItemType(HomeListInfo.EACH_ROW_OF_BANNER, R.layout.item_line_banner);

    // In a two-span grid, span 2 fills a whole row. Only EACH_ROW_OF_TWO takes span 1, which places
    // two of them side by side.
    setGridSpanSizeLookup(new GridSpanSizeLookup() {
      @Override
      public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        // Example: items of types TITLE_TYPE, EACH_ROW_OF_TWO, EACH_ROW_OF_TWO, EACH_ROW_OF_ONE
        // get spans 2, 1, 1, 2, giving a head row, then a pair side by side, then one full-width
        // row.
        int basicSize = 2;
        if (getItemViewType(position) == HomeListInfo.EACH_ROW_OF_TWO) {
          basicSize = 1;
        }
        return basicSize;
      }
    });

    setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.d(TAG, "8888888------>" + position);
        // Routing uses the item's own currentType, not the view type. EACH_ROW_OF_BANNER falls to
        // default and does nothing here, because banner taps go through the banner's own listener.
        HomeListInfo currentItem = (HomeListInfo) adapter.getData().get(position);
        int currentType = currentItem.getCurrentType();
        switch (currentType) {
          case HomeListInfo.TITLE_TYPE:
            handlerClickListener(HomeListInfo.TITLE_TYPE, currentItem);
            break;
          case HomeListInfo.EACH_ROW_OF_ONE:
          // EACH_ROW_OF_ONE_NO_CONTEXT is passed on as EACH_ROW_OF_ONE, so both row kinds reach
          // the same branch of handlerClickListener.
          case HomeListInfo.EACH_ROW_OF_ONE_NO_CONTEXT:
            handlerClickListener(HomeListInfo.EACH_ROW_OF_ONE, currentItem);
            break;
          case HomeListInfo.EACH_ROW_OF_TWO:
            handlerClickListener(HomeListInfo.EACH_ROW_OF_TWO, currentItem);
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  protected int getDefItemViewType(int position) {

    return super.getDefItemViewType(position);
  }

  /**
   * 处理点击事件
   *
   * @param type 不同Section
   * @param item 显示的内容
   */
  private void handlerClickListener(int type, HomeListInfo item) {
    // A section head (TITLE_TYPE) opens nothing.
    switch (type) {
      case HomeListInfo.TITLE_TYPE:
        boolean hasNext = item.getHasNext();//是否有 更多
        break;
      case HomeListInfo.EACH_ROW_OF_ONE:
      case HomeListInfo.EACH_ROW_OF_ONE_NO_CONTEXT:
        // The item's listDetail must be set, because its isvideo flag is read on the next line.
        HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO listDetail = item.getListDetail();
        // With isvideo 0, both album presenters get the item before AlbumDetailActivity starts.
        // Any other value, such as 1 or 2, opens the video player.
        if (listDetail.getIsvideo() == 0) {
          AlbumDetailPresenter.getInstance().setTargetAlbum(item);
          AlbumDetailListPresenter.getInstance().setTargetAlbum(item);
          Intent intent = new Intent(mContext, AlbumDetailActivity.class);
          mContext.startActivity(intent);
        } else {
          PlayVideoPresenter.getInstance().setTargetAlbum(item);
          Intent intent = new Intent(mContext, PlayVideoActivity.class);
          mContext.startActivity(intent);
        }
        break;
      default:
        // 一行两个的条目与广告条目
        if (item.getListDetail().getIsvideo() == 1) {
          PlayVideoPresenter.getInstance().setTargetAlbum(item);
          Intent intent = new Intent(mContext, PlayVideoActivity.class);
          mContext.startActivity(intent);
        } else {
          AlbumDetailPresenter.getInstance().setTargetAlbum(item);
          AlbumDetailListPresenter.getInstance().setTargetAlbum(item);
          Intent intent = new Intent(mContext, AlbumDetailActivity.class);
          mContext.startActivity(intent);
        }
        break;
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeListInfo item) {
    int itemViewType = helper.getItemViewType();
    // Each case fills only the views of its own layout, and a type that matches no case binds
    // nothing.
    switch (itemViewType) {
      case HomeListInfo.TITLE_TYPE:
        initSectionForHead(helper, item);
        break;
      case HomeListInfo.EACH_ROW_OF_ONE:
        initSectionForOneItem(helper, item);
        break;
      case HomeListInfo.EACH_ROW_OF_TWO:
        initSectionForTwoItem(helper, item);
        break;
      case HomeListInfo.EACH_ROW_OF_ONE_NO_CONTEXT:
        initSectionForOneNoContextItem(helper, item);
        break;
      case HomeListInfo.EACH_ROW_OF_BANNER:
        initBannerItem(helper, item);
        break;
      default:
        break;
    }
  }

  /**
   * 广告条目
   *
   * @param helper
   * @param item
   */
  private void initBannerItem(BaseViewHolder helper, HomeListInfo item) {
    // A new BannerImageAdapter over item.bannerList is attached every time this row is bound. The
    // loop and scroll times are in milliseconds, and the corner radius is 10 dp converted to
    // pixels.
    Banner mBanner = helper.getView(R.id.banner);
    mBanner.setAdapter(new BannerImageAdapter<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO>(item.bannerList) {
      @Override
      public void onBindView(BannerImageHolder holder,
          HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO data,
          int position, int size) {
        // Each page loads its entry's image with Glide into the page holder's own image view.
        Glide.with(holder.imageView).load(data.getImage()).into(holder.imageView);
      }
    }).setLoopTime(2500).setScrollTime(500)
        .setIndicator(new CircleIndicator(mContext)).setIndicatorNormalColorRes(R.color.indicator_normal_color)
        .setIndicatorSelectedColorRes(R.color.white)
        .setBannerRound2(ScreenUtil.dp2px(10.0F))
        .setOnBannerListener(new OnBannerListener() {
          @Override
          public void OnBannerClick(Object data, int position) {
            // The tapped banner entry is written into item.listDetail before routing, so the item
            // is changed in place. EACH_ROW_OF_BANNER then takes the default branch of
            // handlerClickListener.
            HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO appIndexDetailDTO = item.bannerList.get(
                position);
            HomeListInfo homeListInfo = new HomeListInfo();
            homeListInfo.setCurrentType(HomeListInfo.EACH_ROW_OF_BANNER);
            item.setListDetail(appIndexDetailDTO);
            handlerClickListener(HomeListInfo.EACH_ROW_OF_BANNER, item);
          }
        });

  }

  /**
   * 显示单个类型
   *
   * @param helper
   * @param item
   */
  private void initSectionForOneNoContextItem(BaseViewHolder helper, HomeListInfo item) {
    // This layout shows only an image; its height comes from item.itemHeight, written into the
    // view's layout params.
    Glide.with(mContext).load(item.listDetail.getImage())
        .into((ImageView) helper.getView(R.id.item_line_one_no_context_icon));
    helper.getView(R.id.item_line_one_no_context_icon).getLayoutParams().height = item.itemHeight;
  }

  /**
   * 初始化左右对齐的
   *
   * @param helper
   * @param item
   */
  private void initSectionForTwoItem(BaseViewHolder helper, HomeListInfo item) {
    // Title and detail come from listDetail. The icon's height varies per item, but its width is
    // the same Constants.SECTION_FOR_TWO_ITEM_WIDTH for every paired tile.
    helper.setText(R.id.item_line_two_title, item.listDetail.getName());
    helper.setText(R.id.item_line_two_detail, item.listDetail.getIntroduction());
    Glide.with(mContext).load(item.listDetail.getImage())
        .into((ImageView) helper.getView(R.id.item_line_two_icon));

    helper.getView(R.id.item_line_two_icon).getLayoutParams().height = item.itemHeight;
    helper.getView(R.id.item_line_two_icon).getLayoutParams().width = Constants.SECTION_FOR_TWO_ITEM_WIDTH;
  }

  //初始化 单个模块中 单个类型的的
  private void initSectionForOneItem(BaseViewHolder helper, HomeListInfo item) {
    // Binds the same title, detail and image as the paired tile, but sets only the height, so the
    // width follows the layout.
    helper.setText(R.id.item_line_one_title, item.listDetail.getName());
    helper.setText(R.id.item_line_one_detail, item.listDetail.getIntroduction());

    Glide.with(mContext).load(item.listDetail.getImage())
        .into((ImageView) helper.getView(R.id.item_line_one_icon));
    helper.getView(R.id.item_line_one_icon).getLayoutParams().height = item.itemHeight;
  }

  //初始化 单个模块中 的头部
  private void initSectionForHead(BaseViewHolder helper, HomeListInfo item) {
    // Head rows read name and introduction from the HomeListInfo itself rather than from
    // listDetail, and the more marker follows hasNext.
    helper.setText(R.id.section_title, item.getName());
    helper.setText(R.id.section_detail, item.getIntroduction());
    helper.setVisible(R.id.section_more, item.getHasNext());
  }

}
