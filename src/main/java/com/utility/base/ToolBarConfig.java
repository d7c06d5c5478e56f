/*
 * Holds toolbar and status bar styling: text sizes and colors, left and right titles, and drawable
 * resource ids for both bars. Values are set through chained Builder setters, and build() passes
 * the builder to the constructor, which copies every field. Fields never set keep Java defaults, 0
 * for ints and null for titles. Each construction also writes the config to the log through
 * toString.
 */
package com.utility.base;

import android.support.annotation.DrawableRes;
import android.util.Log;

public class ToolBarConfig {
    private int textColor;
    private int textSize;
    private int toolBarColor;
    private int statusBarColor;
    private int leftTextColor;
    private int rightTextColor;

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    private String leftTitle;
    private String rightTitle;
    private int toolBarDrawable;
    private int statusBarDrawable;

    /**
     * Copies each value once, so a later change to the same builder does not alter this config,
     * but it does affect the next build().
     */
    public ToolBarConfig(Builder builder) {
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.toolBarColor = builder.toolBarColor;
        this.statusBarColor = builder.statusBarColor;
        this.leftTextColor = builder.leftTextColor;
        this.rightTextColor = builder.rightTextColor;
        this.leftTitle = builder.leftTitle;
        this.rightTitle = builder.rightTitle ;
        this.toolBarDrawable = builder.toolBarDrawable;
        this.statusBarDrawable = builder.statusBarDrawable;
        // Logs at error level every time a config is built.
        Log.e(ToolBarConfig.class.getSimpleName(), toString());
    }

    /**
     * The text covers only text color, text size, toolbar color and status bar color; titles, side
     * colors and drawables are not included.
     */
    @Override
    public String toString() {
        return "ToolBarConfig{" +
                "textColor=" + textColor +
                ", textSize=" + textSize +
                ", toolBarColor=" + toolBarColor +
                ", statusBarColor=" + statusBarColor +
                '}';
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarDrawable() {
        return toolBarDrawable;
    }

    public int getStatusBarDrawable() {
        return statusBarDrawable;
    }

    /**
     * Each setter returns this so calls can be chained; calling the same setter twice keeps the
     * last value.
     */
    public static class Builder {
        private int textColor;
        private int textSize;
        private int toolBarColor;
        private int statusBarColor;
        private int leftTextColor;
        private int rightTextColor;

        private String leftTitle;
        private String rightTitle;

        private int toolBarDrawable;
        private int statusBarDrawable;

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setLeftTitle(String leftTitle) {
            this.leftTitle = leftTitle;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }


        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setToolBarColor(int toolBarColor) {
            this.toolBarColor = toolBarColor;
            return this;
        }

        /**
         * Stored apart from toolBarColor, so a config can carry both a color and a drawable; which
         * one is applied is left to the code that reads the config.
         */
        public Builder setToolBarBg(@DrawableRes int resid) {
            this.toolBarDrawable = resid;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarBg(@DrawableRes int resid) {
            this.statusBarDrawable = resid;
            return this;
        }

        /**
         * Can be called many times; each call returns a new config that copies the builder's
         * current values.
         */
        public ToolBarConfig build() {

            return new ToolBarConfig(this);
        }
    }

}
