/*
 * Declares the package's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.raldato.shoot;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.raldato.shoot.permission.JPUSH_MESSAGE";
    }
}
