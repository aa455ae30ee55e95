package talratix.com.fushantv.app;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import talratix.com.fushantv.R;

/**
 * Banner image loader: the banner hands over the image URLs given to setImages, and Glide loads
 * each one into the banner's ImageView.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load((String) path)
                .placeholder(R.mipmap.news_placeholder)
                .into(imageView);
    }
}
