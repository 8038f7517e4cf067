package com.syvera.abitur_note;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
