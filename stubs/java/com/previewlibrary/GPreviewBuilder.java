// Stand-in for the image preview library ZoomPreviewPicture (com.previewlibrary): small working replacement, called members only.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens GPreviewActivity on the given images.
 */
public class GPreviewBuilder {
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final List<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    private IndicatorType type = IndicatorType.Dot;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        data.clear();
        data.addAll(imgUrls);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T imgUrl) {
        data.clear();
        data.add(imgUrl);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    /**
     * A tap anywhere on the preview closes it already.
     */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        // The flag is ignored in this stub, whereas the library uses it to choose whether one tap
        // closes the preview.
        return this;
    }

    /**
     * The preview has no drag-to-close to turn off.
     */
    public GPreviewBuilder setDrag(boolean isDrag) {
        // Ignored in this stub; in the library it turns drag-to-close on or off.
        return this;
    }

    public void start() {
        GPreviewActivity.sImages = new ArrayList<>(data);
        Intent intent = new Intent(activity, GPreviewActivity.class);
        intent.putExtra(GPreviewActivity.KEY_INDEX, currentIndex);
        intent.putExtra(GPreviewActivity.KEY_NUMBER, type == IndicatorType.Number);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
