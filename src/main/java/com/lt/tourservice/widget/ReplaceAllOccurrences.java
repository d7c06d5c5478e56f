package com.lt.tourservice.widget;

/**
 * Fits rich-text HTML into a WebView: every image is limited to the view's width and keeps its
 * aspect ratio, whatever width/height the editor wrote.
 */
public class ReplaceAllOccurrences {

    /**
     * "<img src=a.jpg width=900 height=600>" becomes
     * "<img style=\"max-width:100%;height:auto;\" src=a.jpg width=900 height=600>"; the first style
     * attribute of a tag is the one a browser keeps, and CSS beats width/height attributes.
     */
    public static String replace(String html) {
        // Null input gives an empty string.
        if (html == null) return "";
        // The lookahead leaves names like "imgx" alone and consumes nothing. The style lands right
        // after the tag name, ahead of any existing style attribute.
        return html.replaceAll("(?i)<img(?=[\\s/>])", "<img style=\"max-width:100%;height:auto;\"");
    }
}
