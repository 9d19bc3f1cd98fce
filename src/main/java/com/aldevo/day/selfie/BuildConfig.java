package com.aldevo.day.selfie;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
