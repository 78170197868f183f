// Stand-in for the image preview library ZoomPreviewPicture (com.previewlibrary): small working replacement, called members only.
package com.previewlibrary.enitity;

import android.graphics.Rect;

/**
 * One image to preview: its url and where its thumbnail sits on screen.
 */
public interface IThumbViewInfo {
    String getUrl();

    Rect getBounds();
}
