// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), the same library before its move to org.devio.takephoto: runs on that stand-in.
package com.jph.takephoto.permission;

import android.app.Activity;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionManager {
    public enum TPermissionType {
        GRANTED,
        DENIED,
        WAIT,
        NOT_NEED,
        ONLY_CAMERA_DENIED,
        ONLY_STORAGE_DENIED
    }

    /** Asks for the permissions a pick needs; WAIT means the request is out and the answer comes to onRequestPermissionsResult. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        org.devio.takephoto.model.TContextWrap wrap = contextWrap.getFragment() != null
                ? org.devio.takephoto.model.TContextWrap.of(contextWrap.getFragment())
                : org.devio.takephoto.model.TContextWrap.of(contextWrap.getActivity());
        return TPermissionType.valueOf(org.devio.takephoto.permission.PermissionManager.checkPermission(wrap, method).name());
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return TPermissionType.valueOf(org.devio.takephoto.permission.PermissionManager
                .onRequestPermissionsResult(requestCode, permissions, grantResults).name());
    }

    /** Resumes the pick that waited for permissions, or reports the refusal to the listener. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        String tip;
        switch (type) {
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A failed resume here reports the exception text and shows no toast,
                        // while the library reports its camera-and-storage tip and toasts it.
                        listener.takeFail(null, e.toString());
                    }
                }
                return;
            case DENIED:
                // These tips are fixed texts here, while the library reads them from its string
                // resources.
                tip = "没有相机和存储权限，无法选取图片";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有相机权限，无法拍照";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有存储权限，无法选取图片";
                break;
            default:
                return;
        }
        listener.takeFail(null, tip);
        if (activity != null) {
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
        }
    }
}
