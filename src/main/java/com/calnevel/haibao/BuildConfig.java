package com.calnevel.haibao;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
