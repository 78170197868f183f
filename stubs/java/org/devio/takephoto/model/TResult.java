// Stand-in for TakePhoto 4.x (org.devio.takephoto): picks through the platform gallery and camera intents, crops and compresses in-process.
package org.devio.takephoto.model;

import java.util.ArrayList;
import java.util.Collections;

public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage image) {
        return new TResult(new ArrayList<>(Collections.singletonList(image)));
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
