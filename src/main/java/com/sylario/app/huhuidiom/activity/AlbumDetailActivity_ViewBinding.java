/*
 * Binds the album detail screen's views to fields of AlbumDetailActivity by resource id when it is
 * constructed, and nulls those fields again in unbind. The superclass binds its own fields first
 * in the constructor and clears them last in unbind. headBg is bound as a plain View with no type
 * check, and every other field is checked against its declared widget type.
 */
package com.sylario.app.huhuidiom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sylario.app.huhuidiom.R;
import com.sylario.app.huhuidiom.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AlbumDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so that unbind can reach the activity's fields; setting it to null marks this binding
     * as spent.
     */
    private AlbumDetailActivity target;

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
        // The decor view spans the whole window, so a view is found whether it sits in the root
        // layout or in the success layout.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
        // The superclass runs first, so the base fields are already bound when this class's
        // lookups begin.
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.album_detail_title, "field 'mTitleTv'", TextView.class);
        target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.album_detail_head_title, "field 'headTitleTv'", TextView.class);
        target.headPlay = Utils.findRequiredViewAsType(source, R.id.album_detail_head_play, "field 'headPlay'", ImageView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.album_detail_head_back, "field 'backIv'", ImageView.class);
        // findRequiredView fails only on a missing id, so any View subclass is accepted here.
        target.headBg = Utils.findRequiredView(source, R.id.album_detail_head_bg, "field 'headBg'");
        target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.album_detail_detail, "field 'mDetailTv'", TextView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.album_detail_play, "field 'mPlayIv'", ImageView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.album_detail_number, "field 'mNumberTv'", TextView.class);
        target.mBuyTv = Utils.findRequiredViewAsType(source, R.id.album_detail_buy_tv, "field 'mBuyTv'", TextView.class);
        target.mTopBigImage = Utils.findRequiredViewAsType(source, R.id.album_detail_big_img_bg, "field 'mTopBigImage'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.album_detail_view_page, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.album_detail_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        // The app bar has the short id abl, not the album_detail_ prefix the other views use.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled at once while the old activity's
        // fields are still cleared through the local.
        AlbumDetailActivity target = this.target;
        // A second unbind is rejected, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The guard above reads this field, so a second call to unbind throws.
        this.target = null;

        target.mTitleTv = null;
        target.headTitleTv = null;
        target.headPlay = null;
        target.backIv = null;
        target.headBg = null;
        target.mDetailTv = null;
        target.mPlayIv = null;
        target.mNumberTv = null;
        target.mBuyTv = null;
        target.mTopBigImage = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;
        target.mAppBarLayout = null;

        // Base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
