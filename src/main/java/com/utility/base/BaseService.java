/*
 * Static helpers around Android calls: opening the dialer, installing an APK, reading application
 * meta-data, checking and requesting runtime permissions, and starting the camera. The three
 * meta-data getters all go through getApplicationMetaData and fall back to "", 0 or false when the
 * lookup fails. The camera path runs takePictureOnActivity or takePictureOnFragment, then
 * checkCameraPermission, then takePictureInner, which builds an ACTION_IMAGE_CAPTURE intent with
 * an output Uri. The host Activity or Fragment then gets the photo result with request code
 * TAKE_PICTURE.
 */
package com.utility.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * 公共服务类
 */
public class BaseService {
    /**
     * 悬浮窗权限请求码
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 8888;

    /**
     * Request code that takePictureInner passes to startActivityForResult, so the host's
     * onActivityResult should compare against it.
     */
    public static final int TAKE_PICTURE = 18;// 拍照


    /**
     * Passes the call straight through; the caller must cast the result to the manager type that
     * matches name.
     */
    public static Object getSystemService(Context ctx, @NonNull String name) {
        return ctx.getSystemService(name);
    }

    /***
     * 拨号
     */
    public static void callDial(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // the number is joined to "tel:" as given, without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        if (null == file) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The MIME type is what routes the intent to the package installer. A null file returns
        // early with no intent. From API 24 (N) on, a file Uri may not leave the app, so the file
        // goes through the app's FileProvider with read access granted to the installer.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }


    /**
     * 得到 APPLICATO META_DATA  里面对应的 KEY  对应的 值 String 类型
     */
    public static String getStringMateData(Context ctx, String key) {
        // A missing key, an empty value and a failed package lookup all give "", so callers cannot
        // tell these cases apart.
        ApplicationInfo info = getApplicationMetaData(ctx);
        if (info != null) {
            String res = info.metaData.getString(key);
            return TextUtils.isEmpty(res) ? "" : res;
        }
        return "";
    }

    /**
     * 得到 APPLICATO META_DATA  里面对应的 KEY  对应的 值 int 类型
     */
    public static int getIntMateData(Context ctx, @NonNull String key) {
        ApplicationInfo info = getApplicationMetaData(ctx);
        if (info != null) {
            // A missing key returns the default 0, the same value as a stored 0.
            return info.metaData.getInt(key, 0);
        }
        return 0;
    }

    /**
     * 得到 APPLICATO META_DATA  里面对应的 KEY  对应的 值 boolean 类型
     */
    public static boolean getBooleanMateData(Context ctx, @NonNull String key) {
        ApplicationInfo info = getApplicationMetaData(ctx);
        // Short-circuits to false when the lookup failed, so a missing key and a failed lookup
        // both read as false.
        return info != null && info.metaData.getBoolean(key, false);
    }


    /**
     * GET_META_DATA is what fills info.metaData; without it the getters would have no bundle to
     * read. Returns null, after printing the stack trace, when the package is not found.
     */
    public static ApplicationInfo getApplicationMetaData(Context ctx) {
        ApplicationInfo info = null;
        try {
            info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * 检查权限
     */
    public static boolean checkSelfHasPermissionIfNeed(@NonNull Context ctx, @NonNull String permission) {
        // Below API 23 (M), permissions are granted at install time, so this returns true without
        // a check; checkSelfPermission is only called from M on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限 吗
     */
    public static void requestPermissionsIfNeedOnFrag(@NonNull Fragment frag, @Size(min = 1) String[] permissions, int requestCode) {
        // Below M no request is made, so no onRequestPermissionsResult callback follows; callers
        // waiting on that callback must handle older versions themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        frag.requestPermissions(permissions, requestCode);
    }

    /**
     * 请求权限 吗
     */
    public static void requestPermissionsIfNeedOnAct(@NonNull Activity act, @Size(min = 1) String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        act.requestPermissions(permissions, requestCode);
    }

    /**
     * Only checks the permission; when it is missing it shows a toast and returns without
     * requesting it or starting the camera.
     */
    public static void takePictureOnActivity(Activity act, String file) {
        if (checkCameraPermission(act)) {
            takePictureInner(act, file);
        }
    }

    public static void takePictureOnFragment(Fragment frag, String file) {
        // Uses the fragment's context for both the permission check and the toast.
        if (checkCameraPermission(frag.getContext())) {
            takePictureInner(frag, file);
        }
    }

    private static boolean checkCameraPermission(Context ctx) {
        boolean has = checkSelfHasPermissionIfNeed(ctx, Manifest.permission.CAMERA);
        if (!has) {
            Toast.makeText(ctx, "\u8bf7\u5f00\u542f\u7167\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
        return has;
    }

    private static void takePictureInner(final Object obj, final String filePath) {
        // Resolves a Context from the host, which the N+ branch needs for the content resolver.
        Context ctx = (obj instanceof Activity) ? (Activity) obj : (obj instanceof Fragment) ? ((Fragment) obj).getContext() : null;

        // From N on, a file Uri cannot be handed to another app, so a MediaStore row is inserted
        // with its DATA column set to filePath, and the content Uri that comes back becomes the
        // capture target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0以上时
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取图片地址
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, filePath);
            // The camera app writes the photo to the content Uri that insert returns.
            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The result goes back to whichever host started the intent.
            if (obj instanceof Activity) {
                ((Activity) obj).startActivityForResult(intent, TAKE_PICTURE);
            } else if (obj instanceof Fragment) {
                ((Fragment) obj).startActivityForResult(intent, TAKE_PICTURE);
            }
        } else {
            // Before N, a plain file Uri for the path is passed to the camera directly.
            Uri uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (obj instanceof Activity) {
                ((Activity) obj).startActivityForResult(intent, TAKE_PICTURE);
            } else if (obj instanceof Fragment) {
                ((Fragment) obj).startActivityForResult(intent, TAKE_PICTURE);
            }
        }
    }
}
