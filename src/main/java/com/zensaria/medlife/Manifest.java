package com.zensaria.medlife;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Signature-style permission string that the manifest declares for receiving cloud
         * messages for this package.
         */
        public static final String C2D_MESSAGE="com.zensaria.medlife.permission.C2D_MESSAGE";
    }
}
