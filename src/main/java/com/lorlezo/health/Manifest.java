/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.lorlezo.health;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lorlezo.health.permission.JPUSH_MESSAGE";
  }
}
