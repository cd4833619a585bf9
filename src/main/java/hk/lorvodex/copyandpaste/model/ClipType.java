/*
 * Integer codes for clip kinds; the fields are static but not final.
 */
package hk.lorvodex.copyandpaste.model;

public class ClipType {

    public static int TEXT = 0;
    public static int IMAGE = 1;
    public static int URL = 2;
}
