package com.hitomi.tilibrary.transfer;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Transferee's TransferConfig (not served by any registry here): the images to show and where to start. */
public class TransferConfig {
    private final List<String> sourceImageList;
    private final ProgressBarIndicator progressIndicator;
    private final NumberIndexIndicator indexIndicator;
    private int nowThumbnailIndex;

    private TransferConfig(Builder b, List<String> images) {
        sourceImageList = images;
        progressIndicator = b.progressIndicator;
        indexIndicator = b.indexIndicator;
    }

    public static Builder build() {
        return new Builder();
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int index) {
        nowThumbnailIndex = index;
    }

    public ProgressBarIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public NumberIndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    public static class Builder {
        private List<String> sourceImageList = new ArrayList<>();
        private ProgressBarIndicator progressIndicator;
        private NumberIndexIndicator indexIndicator;

        public Builder setSourceImageList(List<String> list) {
            sourceImageList = new ArrayList<>(list);
            return this;
        }

        public Builder setProgressIndicator(ProgressBarIndicator indicator) {
            progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indicator) {
            indexIndicator = indicator;
            return this;
        }

        /** The viewer loads each page as it is built, so there is no preloading to turn off. */
        public Builder setJustLoadHitImage(boolean just) {
            return this;
        }

        /** The thumbnails live in this list (imageId names them); the viewer shows the source list. */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            return new TransferConfig(this, sourceImageList);
        }

        /** A single image: the one at url. */
        public TransferConfig bindImageView(ImageView imageView, String url) {
            return new TransferConfig(this, Collections.singletonList(url));
        }
    }
}
