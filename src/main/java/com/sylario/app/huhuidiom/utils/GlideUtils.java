package com.sylario.app.huhuidiom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylario.app.huhuidiom.R;

/**
 * Glide helper. Sizes and radius are given in dp and converted to px.
 */
public class GlideUtils {

    /**
     * 加载圆角图片
     *
     * @param w      宽度 dp
     * @param h      高度 dp
     * @param radius 圆角 dp
     */
    public static void loadImage(Context ctx, String url, ImageView iv, int w, int h, int radius) {
        RequestOptions options = new RequestOptions()
                .override(ScreenUtil.dp2px(w), ScreenUtil.dp2px(h))
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dp2px(radius)))
                .placeholder(R.mipmap.ic_default_icon);
        Glide.with(ctx).load(url).apply(options).into(iv);
    }
}
