/*
 * Shows short toasts through one shared Toast, created on the first call and reused after that. A
 * message different from the last one replaces the text and shows at once. A repeat of that
 * message shows again only when more than 2000 ms separate it from the previously recorded time.
 */
package com.utility.util;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

  protected static Toast toast = null;

  private static long lastTime = 0;
  private static long thisTime = 0;

  private static String oldMsg = null;

  public static void showToast(Context context, String msg) {
    if (toast == null) {
      toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
      toast.show();
      lastTime = System.currentTimeMillis();
    } else {
      thisTime = System.currentTimeMillis();
      if (msg.equals(oldMsg)) {
        // 2000 ms is how long a LENGTH_SHORT toast shows (the constant itself is the flag 0).
        if (thisTime - lastTime > 2000) {
          toast.show();
        }
      } else {
        oldMsg = msg;
        toast.setText(msg);
        toast.show();
      }
    }
    lastTime = thisTime;
  }

  public static void showToast(Context context, int res) {
    showToast(context, context.getString(res));
  }
}
