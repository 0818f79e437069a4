package com.garvozo;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
