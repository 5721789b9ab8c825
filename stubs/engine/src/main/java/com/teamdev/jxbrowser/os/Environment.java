// Stand-in for the browser engine's API: the operating system and Java version this runs on.
package com.teamdev.jxbrowser.os;

public final class Environment {

    private Environment() {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public static boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").startsWith("Linux");
    }

    /**
     * Java 8 reports its specification version as "1.8"; Java 9 and later as "9", "17" and so on.
     */
    public static boolean isJre8() {
        return "1.8".equals(System.getProperty("java.specification.version"));
    }
}
