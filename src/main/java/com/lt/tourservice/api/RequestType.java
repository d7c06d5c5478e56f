/*
 * Two constants telling remote requests apart from mock ones.
 */
package com.lt.tourservice.api;

public enum RequestType {
    REMOTE, MOCK
}
