package com.ralvero.bluedio.unionapp;

/**
 * Build constants. The build has no Android Gradle plugin to generate this class, so it is kept
 * by hand.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralvero.bluedio.unionapp";

    private BuildConfig() {
    }
}
