package com.km.effects.dogsounds;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
