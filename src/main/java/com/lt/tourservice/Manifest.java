/*
 * Holds the custom push-receive permission name as a string constant.
 */
package com.lt.tourservice;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.lt.tourservice.permission.MIPUSH_RECEIVE";
  }
}
