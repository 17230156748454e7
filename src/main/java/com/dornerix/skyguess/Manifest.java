/*
 * Exposes a single permission name string as a nested constant.
 */
package com.dornerix.skyguess;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.samplestudio.skyguess.permission.C2D_MESSAGE";
    }
}
