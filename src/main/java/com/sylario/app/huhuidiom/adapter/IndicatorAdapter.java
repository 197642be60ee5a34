/*
 * Supplies the tabs of a MagicIndicator CommonNavigator: one text tab per entry of the
 * indicator_title string array, plus a rounded underline under the selected tab. A tap on a tab
 * passes its index to an optional OnIndicatorTapClickListener. The adapter itself changes no page.
 */
package com.sylario.app.huhuidiom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sylario.app.huhuidiom.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class IndicatorAdapter extends CommonNavigatorAdapter {

  private final Context mContext;
  private String[] mTitles;
  private OnIndicatorTapClickListener mIndicatorTapClickListener = null;

  public IndicatorAdapter(Context context) {
    mContext = context;

    // The titles are read once here, so the tab count and tab texts stay fixed for this adapter's
    // life.
    mTitles = context.getResources().getStringArray(R.array.indicator_title);

  }

  @Override
  public int getCount() {
    // A null array yields zero tabs.
    return (mTitles != null) ? mTitles.length : 0;
  }

  @Override
  public IPagerTitleView getTitleView(Context context, int index) {
    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
    simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color515151));
    simplePagerTitleView.setSelectedColor(Color.BLACK);
    simplePagerTitleView.setText(mTitles[index]);
    simplePagerTitleView.setTextSize(18);
    // index is captured for each tab view, and a tap while no listener is set does nothing.
    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mIndicatorTapClickListener != null) {
          mIndicatorTapClickListener.onTabClick(index);
        }
      }
    });
    return simplePagerTitleView;
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
    // MODE_WRAP_CONTENT makes the line as wide as the tab's text rather than the whole tab. The
    // round radius of 3 is half the line height of 6, which gives fully rounded ends.
    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
    linePagerIndicator.setLineHeight(6);
    linePagerIndicator.setRoundRadius(3);
    linePagerIndicator.setColors(context.getResources().getColor(R.color.color9CD65B));
    return linePagerIndicator;
  }

  public void setOnIndicatorTapClickListener(
      OnIndicatorTapClickListener indicatorTapClickListener) {
    this.mIndicatorTapClickListener = indicatorTapClickListener;
  }

  /**
   * 顶部tab点击事件
   */
  public interface OnIndicatorTapClickListener {

    void onTabClick(int index);
  }
}
