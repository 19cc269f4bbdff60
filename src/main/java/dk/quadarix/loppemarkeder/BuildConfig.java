package dk.quadarix.loppemarkeder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
