package com.auto.autoround;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
