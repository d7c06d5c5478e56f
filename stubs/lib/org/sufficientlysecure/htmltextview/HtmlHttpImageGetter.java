package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for HtmlTextView's HtmlHttpImageGetter (not served by any registry here): returns an
 * empty placeholder, downloads the image on a background thread, then puts it in the placeholder
 * and re-lays out the TextView. A failed download leaves the placeholder empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        Thread loader = new Thread(() -> {
            try {
                // A relative source throws here and leaves the image empty, unlike the library,
                // which can resolve it against a base URL.
                HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) return;
                container.post(() -> {
                    placeholder.drawable = new BitmapDrawable(container.getResources(), bitmap);
                    placeholder.drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    placeholder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    container.setText(container.getText());
                });
            } catch (Exception ignored) {
                // No image: the placeholder stays empty.
            }
        }, "HtmlHttpImageGetter");
        loader.setDaemon(true);
        loader.start();
        return placeholder;
    }

    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
