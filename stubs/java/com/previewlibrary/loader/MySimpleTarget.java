// Stand-in for the image preview library ZoomPreviewPicture (com.previewlibrary): small working replacement, called members only.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Told by the IZoomMediaLoader when an image has loaded or failed.
 */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
