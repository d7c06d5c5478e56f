package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's bottom sheet (not served by any registry here): a dialog at the bottom of
 * the window listing the builder's items; a click hands the item's tag to the listener.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
    }

    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final List<String> mTexts = new ArrayList<>();
        private final List<String> mTags = new ArrayList<>();
        private OnSheetItemClickListener mListener;
        private ArrayAdapter<String> mAdapter;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        /** Items added after build() show in the built sheet too. */
        public BottomListSheetBuilder addItem(String text, String tag) {
            mTexts.add(text);
            mTags.add(tag);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            ListView list = new ListView(mContext);
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mTexts);
            list.setAdapter(mAdapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (mListener != null) mListener.onClick(sheet, view, position, mTags.get(position));
            });
            sheet.setContentView(list);
            sheet.getWindow().setGravity(Gravity.BOTTOM);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
