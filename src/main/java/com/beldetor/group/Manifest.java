package com.beldetor.group;

/**
 * Holds the permission name strings declared under the com.beldetor.group prefix.
 */
public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.beldetor.group.permission.RECEIVE_MSG";
        public static final String JPUSH_MESSAGE = "com.beldetor.group.permission.JPUSH_MESSAGE";
        public static final String INCOMING_CALL = "com.beldetor.group.permission.INCOMING_CALL";
    }
}
