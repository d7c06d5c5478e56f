package com.amap.api.navi.model;

/** Stand-in for AMap navigation's AMapNaviLocation (not served by any registry here); the app reads none of its members. */
public class AMapNaviLocation {
}
