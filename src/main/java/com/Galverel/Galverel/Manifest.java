/*
 * Exposes the app's C2D_MESSAGE permission name as a constant string.
 */
package com.Galverel.Galverel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Galverel.Galverel.permission.C2D_MESSAGE";
    }
}
