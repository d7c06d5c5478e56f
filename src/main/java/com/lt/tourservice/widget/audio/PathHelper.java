/*
 * Returns the folder lameMp3 for saved recordings: on external storage when it is mounted,
 * otherwise in the app's internal files folder. It creates the folder if it is missing. A failed
 * mkdirs is only logged, and the path is returned anyway.
 */
package com.lt.tourservice.widget.audio;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PathHelper {

    public static String getSavePath(Context context) {

        String path;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/lameMp3";
        } else {
            path = context.getFilesDir() + "/lameMp3";
        }
        File file = new File(path);
        if (!file.exists()) {
            boolean isCreated = file.mkdirs();
            Log.d("lameLibs", "创建录音保存文件夹" + (isCreated ? "成功" : "失败, 请检查是否未添加manifest权限和申请6.0动态权限"));
        }
        return path;
    }

}
