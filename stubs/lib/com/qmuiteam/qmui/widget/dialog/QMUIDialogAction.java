package com.qmuiteam.qmui.widget.dialog;

/** Stand-in for QMUI's dialog action (not served by any registry here): the click handler of an action button. */
public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
