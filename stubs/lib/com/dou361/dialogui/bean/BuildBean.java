package com.dou361.dialogui.bean;

import android.app.Dialog;

/** Stand-in for DialogUI's BuildBean (not served by any registry here): a built dialog, shown on demand. */
public class BuildBean {
    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
