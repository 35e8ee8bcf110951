package com.zalriria.android.fun4kids.kidsoppositelite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
