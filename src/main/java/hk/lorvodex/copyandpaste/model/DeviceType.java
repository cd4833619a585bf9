/*
 * The one device platform a User can report.
 */
package hk.lorvodex.copyandpaste.model;

public enum DeviceType {
    ANDROID
}
