/*
 * Stand-in for Banner 1.x (com.youth.banner), which no registry serves (the served 2.x has another
 * API): the image loader a banner page is filled through. Only the members the app uses.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
