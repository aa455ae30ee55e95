/**
 * Stand-in for the youth Banner library (not served by any registry): loads one banner image
 * into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * @param path the element of the list given to Banner.setImages for this page
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
