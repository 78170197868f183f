// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), the same library before its move to org.devio.takephoto: runs on that stand-in.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.util.ArrayList;

/** Hands each pick to the org.devio.takephoto stand-in and turns its results back into this package's types. */
public class TakePhotoImpl implements TakePhoto {
    private final org.devio.takephoto.app.TakePhotoImpl device;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        device = new org.devio.takephoto.app.TakePhotoImpl(activity, new ResultBridge(listener));
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        device = new org.devio.takephoto.app.TakePhotoImpl(fragment, new ResultBridge(listener));
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (permissionType != PermissionManager.TPermissionType.WAIT) {
            device.onPickFromGalleryWithCrop(outPutUri, convert(options));
        }
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (permissionType != PermissionManager.TPermissionType.WAIT) {
            device.onPickFromCaptureWithCrop(outPutUri, convert(options));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        device.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        device.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        device.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        permissionType = type;
    }

    private static org.devio.takephoto.model.CropOptions convert(CropOptions options) {
        if (options == null) {
            return null;
        }
        return new org.devio.takephoto.model.CropOptions.Builder()
                .setAspectX(options.getAspectX())
                .setAspectY(options.getAspectY())
                .setOutputX(options.getOutputX())
                .setOutputY(options.getOutputY())
                .setWithOwnCrop(options.isWithOwnCrop())
                .create();
    }

    private static final class ResultBridge implements org.devio.takephoto.app.TakePhoto.TakeResultListener {
        private final TakeResultListener listener;

        ResultBridge(TakeResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void takeSuccess(org.devio.takephoto.model.TResult result) {
            listener.takeSuccess(convert(result));
        }

        @Override
        public void takeFail(org.devio.takephoto.model.TResult result, String msg) {
            listener.takeFail(convert(result), msg);
        }

        @Override
        public void takeCancel() {
            listener.takeCancel();
        }

        private static TResult convert(org.devio.takephoto.model.TResult result) {
            if (result == null) {
                return null;
            }
            ArrayList<TImage> images = new ArrayList<>();
            for (org.devio.takephoto.model.TImage image : result.getImages()) {
                TImage copy = TImage.of(image.getOriginalPath(), TImage.FromType.valueOf(image.getFromType().name()));
                copy.setCompressPath(image.getCompressPath());
                images.add(copy);
            }
            return TResult.of(images);
        }
    }
}
