package com.dou361.dialogui.listener;

/** Stand-in for DialogUI's DialogUIListener (not served by any registry here): the dialog's button and input callbacks. */
public abstract class DialogUIListener {
    public abstract void onPositive();

    public abstract void onNegative();

    /** Called with both inputs (empty when a field is absent) before onPositive. */
    public void onGetInput(CharSequence input1, CharSequence input2) {
    }
}
