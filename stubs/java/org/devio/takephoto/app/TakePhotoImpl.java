// Stand-in for TakePhoto 4.x (org.devio.takephoto): picks through the platform gallery and camera intents, crops and compresses in-process.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery picks go out as ACTION_PICK and camera shots as ACTION_IMAGE_CAPTURE; the host forwards
 * onActivityResult here, and the picked image (cropped to the CropOptions into the output Uri,
 * compressed when a CompressConfig is set) reaches takeSuccess. A cancelled pick reaches takeCancel.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_MULTIPLE = 1001;
    private static final int RC_PICK_GALLERY_CROP = 1002;
    private static final int RC_CAPTURE_CROP = 1003;
    private static final String WORK_DIR = "takephoto";
    private static final String KEY_CROP_OPTIONS = "takephoto_crop_options";
    private static final String KEY_OUTPUT_URI = "takephoto_output_uri";
    private static final String KEY_TEMP_URI = "takephoto_temp_uri";
    private static final String KEY_FROM_TYPE = "takephoto_from_type";
    private static final String KEY_LIMIT = "takephoto_limit";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private PermissionManager.TPermissionType permissionType;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private Uri tempUri;
    private TImage.FromType fromType = TImage.FromType.OTHER;
    private int limit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) {
            return;
        }
        this.limit = limit;
        fromType = TImage.FromType.OTHER;
        Intent intent = galleryIntent();
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) {
            return;
        }
        this.outPutUri = outPutUri;
        cropOptions = options;
        fromType = TImage.FromType.OTHER;
        start(galleryIntent(), RC_PICK_GALLERY_CROP);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) {
            return;
        }
        this.outPutUri = outPutUri;
        cropOptions = options;
        fromType = TImage.FromType.CAMERA;
        tempUri = Uri.fromFile(new File(workDir("capture"), System.currentTimeMillis() + ".jpg"));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, tempUri), RC_CAPTURE_CROP);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP_OPTIONS);
        outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
        tempUri = savedInstanceState.getParcelable(KEY_TEMP_URI);
        TImage.FromType savedType = (TImage.FromType) savedInstanceState.getSerializable(KEY_FROM_TYPE);
        fromType = savedType != null ? savedType : TImage.FromType.OTHER;
        limit = savedInstanceState.getInt(KEY_LIMIT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_CROP_OPTIONS, cropOptions);
        outState.putParcelable(KEY_OUTPUT_URI, outPutUri);
        outState.putParcelable(KEY_TEMP_URI, tempUri);
        outState.putSerializable(KEY_FROM_TYPE, fromType);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_MULTIPLE && requestCode != RC_PICK_GALLERY_CROP && requestCode != RC_CAPTURE_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == RC_PICK_MULTIPLE) {
            takePicked(data);
        } else if (requestCode == RC_PICK_GALLERY_CROP) {
            if (data == null || data.getData() == null) {
                listener.takeFail(TResult.of(TImage.of(pathOf(outPutUri), fromType)), "没有选取图片");
            } else {
                crop(data.getData());
            }
        } else {
            crop(tempUri);
        }
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        permissionType = type;
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of("", fromType)), "没有可以选取图片的应用");
        }
    }

    private void takePicked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (limit > 0 && uris.size() > limit) {
            uris = uris.subList(0, limit);
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (Uri uri : uris) {
            String path = resolvePath(uri);
            if (path == null) {
                listener.takeFail(TResult.of(images), "无法读取图片: " + uri);
                return;
            }
            images.add(TImage.of(path, fromType));
        }
        if (images.isEmpty()) {
            listener.takeFail(TResult.of(images), "没有选取图片");
            return;
        }
        deliver(TResult.of(images));
    }

    private void crop(Uri source) {
        TImage image = TImage.of(pathOf(outPutUri), fromType);
        Bitmap bitmap = decode(source);
        if (bitmap == null || !write(cropped(bitmap), outPutUri)) {
            listener.takeFail(TResult.of(image), "裁剪失败");
            return;
        }
        deliver(TResult.of(image));
    }

    /**
     * The stub opens no crop screen and ignores withOwnCrop. It takes the largest centred region
     * with the aspect ratio, then scales it to outputX by outputY when both are positive. For a
     * 4000x3000 bitmap at 1:1, 4000*1 > 3000*1, so cropWidth becomes 3000 and the region starts at
     * x = 500, y = 0.
     */
    private Bitmap cropped(Bitmap source) {
        if (cropOptions == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        int aspectX = cropOptions.getAspectX();
        int aspectY = cropOptions.getAspectY();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = Math.max(1, height * aspectX / aspectY);
            } else {
                cropHeight = Math.max(1, width * aspectY / aspectX);
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            result = Bitmap.createScaledBitmap(result, cropOptions.getOutputX(), cropOptions.getOutputY(), true);
        }
        return result;
    }

    private void deliver(TResult result) {
        if (compressConfig != null) {
            for (TImage image : result.getImages()) {
                String compressed = compress(image.getOriginalPath());
                if (compressed == null) {
                    listener.takeFail(result, "压缩失败");
                    return;
                }
                image.setCompressPath(compressed);
            }
        }
        listener.takeSuccess(result);
    }

    /** Scales the longest side down to maxPixel, then lowers JPEG quality until the file fits maxSize bytes. */
    private String compress(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int maxPixel = compressConfig.getMaxPixel();
        if (maxPixel > 0 && longest > maxPixel) {
            float scale = (float) maxPixel / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        byte[] bytes;
        int quality = 90;
        do {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
            bytes = buffer.toByteArray();
            quality -= 10;
        } while (bytes.length > compressConfig.getMaxSize() && quality > 0);
        File out = new File(workDir("compress"), System.currentTimeMillis() + "_" + new File(path).getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(bytes);
        } catch (IOException e) {
            return null;
        }
        return out.getPath();
    }

    private String resolvePath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(workDir("pick"), System.currentTimeMillis() + ".jpg");
        try (InputStream in = open(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return copy.getPath();
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private boolean write(Bitmap bitmap, Uri target) {
        try {
            OutputStream out;
            if (ContentResolver.SCHEME_FILE.equals(target.getScheme())) {
                File file = new File(target.getPath());
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = context().getContentResolver().openOutputStream(target);
            }
            try (OutputStream stream = out) {
                return stream != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private static String pathOf(Uri uri) {
        if (uri == null) {
            return "";
        }
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    private File workDir(String name) {
        Context context = context();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, WORK_DIR + File.separator + name);
        dir.mkdirs();
        return dir;
    }

    private Context context() {
        return contextWrap.getActivity();
    }
}
