// Small stand-in for the MagicIndicator library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred one-line title that shows the selected colour while its page is selected and the
 * normal colour otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private boolean mTitleSelected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Repaints at once in this stub; the library's setter only stores the colour, which then shows
     * from the next onSelected or onDeselected call.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        updateColor();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        updateColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitleSelected = true;
        updateColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleSelected = false;
        updateColor();
    }

    private void updateColor() {
        setTextColor(mTitleSelected ? mSelectedColor : mNormalColor);
    }
}
