/*
 * The one kind of account a User can be signed in with.
 */
package hk.lorvodex.copyandpaste.model;

public enum AccountType {
    FACEBOOK
}
