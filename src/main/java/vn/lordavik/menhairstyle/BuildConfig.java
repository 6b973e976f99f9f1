package vn.lordavik.menhairstyle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
