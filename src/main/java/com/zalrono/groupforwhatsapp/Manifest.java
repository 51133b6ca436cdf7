/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zalrono.groupforwhatsapp;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.zalrono.groupforwhatsapp.permission.C2D_MESSAGE";
    }
}
