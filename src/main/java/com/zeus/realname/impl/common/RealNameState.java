/*
 * Static holder for the current player's real-name fields, shared across the process. Each field
 * is read and written on its own, with no checks.
 */
package com.zeus.realname.impl.common;

/**
 * The current player's real-name state, as the last account sync left it.
 */
public class RealNameState {

    private static boolean realName;
    /**
     * Nothing here checks the range; IdCardUtils.getSex returns values in this scheme.
     */
    private static int sex;
    /**
     * Name and ID number start as empty strings, so the getters return non-null before any setter
     * runs; the setters accept null.
     */
    private static String name = "";
    private static String idNumber = "";

    public static boolean isRealName() {
        return realName;
    }

    public static void setRealName(boolean value) {
        realName = value;
    }

    /**
     * 1 male, 2 female, 0 unknown.
     */
    public static int getSex() {
        return sex;
    }

    public static void setSex(int value) {
        sex = value;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String value) {
        name = value;
    }

    public static String getIdNumber() {
        return idNumber;
    }

    public static void setIdNumber(String value) {
        idNumber = value;
    }
}
