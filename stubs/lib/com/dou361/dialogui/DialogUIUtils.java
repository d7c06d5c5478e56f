package com.dou361.dialogui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;

/**
 * Stand-in for DialogUI's DialogUIUtils (not served by any registry here). showAlert builds an
 * alert with a message and up to two inputs (one per non-empty hint); the first button reports
 * the inputs then onPositive, the second onNegative.
 */
public final class DialogUIUtils {
    private DialogUIUtils() {
    }

    /**
     * isVertical is not read here, so the buttons keep the platform AlertDialog's layout, whereas
     * the library stacks them vertically when it is true.
     */
    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg, CharSequence hint1,
                                      CharSequence hint2, CharSequence firstTxt, CharSequence secondTxt,
                                      boolean isVertical, boolean cancleable, boolean outsideTouchable,
                                      final DialogUIListener listener) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 16, 48, 0);
        if (!TextUtils.isEmpty(msg)) {
            TextView message = new TextView(context);
            message.setText(msg);
            body.addView(message);
        }
        final EditText input1 = input(context, body, hint1);
        final EditText input2 = input(context, body, hint2);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(body)
                .setPositiveButton(firstTxt, (d, which) -> {
                    listener.onGetInput(input1 == null ? "" : input1.getText(), input2 == null ? "" : input2.getText());
                    listener.onPositive();
                })
                .setNegativeButton(secondTxt, (d, which) -> listener.onNegative())
                .setCancelable(cancleable)
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    private static EditText input(Context context, LinearLayout body, CharSequence hint) {
        if (TextUtils.isEmpty(hint)) return null;
        EditText et = new EditText(context);
        et.setHint(hint);
        body.addView(et);
        return et;
    }
}
