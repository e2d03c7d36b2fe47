package com.MelneRel.pad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * This name ends with BuildConfig.APPLICATION_ID, not with this package name.
     */
    public static final String pad = "getui.permission.GetuiService.com.MelneRel.pay.pad";
  }
}
