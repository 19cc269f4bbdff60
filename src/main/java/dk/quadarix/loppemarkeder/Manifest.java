/*
 * Holds the app's custom maps-receive permission name as a compile-time string constant.
 */
package dk.quadarix.loppemarkeder;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="dk.quadarix.loppemarkeder.permission.MAPS_RECEIVE";
    }
}
