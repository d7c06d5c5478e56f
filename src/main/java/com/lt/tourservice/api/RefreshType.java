/*
 * Three constants a caller can use to tag how data gets loaded.
 */
package com.lt.tourservice.api;

public enum RefreshType {
    REFRESH,
    LOAD_MORE,
    DEFAULT
}
