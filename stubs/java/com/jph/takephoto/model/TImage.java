// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), the same library before its move to org.devio.takephoto: runs on that stand-in.
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Keeps only the paths and source, while the library's TImage also flags whether the image was
 * cropped or compressed.
 */
public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;
    private final FromType fromType;

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public enum FromType {
        CAMERA,
        OTHER
    }
}
