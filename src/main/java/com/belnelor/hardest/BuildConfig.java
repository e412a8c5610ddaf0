package com.belnelor.hardest;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
