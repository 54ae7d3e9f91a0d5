/*
 * Provides a static log method that does nothing with the given string.
 */
package me.unique.map.unique.data;

public class Common {
    public static void log(String string){
    }
}
