package com.melnovio.moto;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
