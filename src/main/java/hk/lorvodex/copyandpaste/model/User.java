/*
 * Holds one user's profile. The constructor stores ten values as given, without checking them, and
 * there are no setters, so the getters only read back those values. When Globalvar.DEBUG is set, a
 * debug line is logged each time a User is built. Two debug helpers format the profile: printDebug
 * logs a subset of it, while getDebugMessage returns a longer string that includes the device
 * type, Facebook id and access token.
 */
package hk.lorvodex.copyandpaste.model;

import android.util.Log;

import hk.lorvodex.copyandpaste.Globalvar;

public class User {

    private static final String TAG = "User";

    private String pkey;
    private String fullName;
    private String firstName;
    private String lastName;
    private String email;
    private String imageUrl;
    private AccountType accountType;
    private DeviceType deviceType;
    private String facebookId;
    private String accessToken;

    public User(String pkey,
                String fullName,
                String firstName,
                String lastName,
                String email,
                String imageUrl,
                AccountType accountType,
                DeviceType deviceType,
                String facebookId,
                String accessToken) {

        this.pkey = pkey;
        this.fullName = fullName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.imageUrl = imageUrl;
        this.accountType = accountType;
        this.deviceType = deviceType;
        this.facebookId = facebookId;
        this.accessToken = accessToken;

        // This logs only when the global DEBUG flag is on, and no field values are written at this
        // point.
        if(Globalvar.DEBUG) Log.d(TAG, "User object constructed");
    }

    public String getPkey() {
        return pkey;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * This logs no matter what DEBUG is set to. It leaves out the first and last names, the device
     * type, the Facebook id and the token. Null values print as "null".
     */
    public void printDebug() {
        Log.d(TAG, String.format("id: %s name: %s email: %s image: %s account: %s",
                getPkey(),
                getFullName(),
                getEmail(),
                getImageUrl(),
                getAccountType()));
    }

    /**
     * Here toString() is called directly on the account and device types, so both must be
     * non-null. In printDebug, %s handles a null account type instead.
     */
    public String getDebugMessage() {
        return String.format("pkey: %s name: %s email: %s image: %s account: %s device: %s facebookId: %s token: %s",
                getPkey(),
                getFullName(),
                getEmail(),
                getImageUrl(),
                getAccountType().toString(),
                getDeviceType().toString(),
                getFacebookId(),
                getAccessToken());
    }
}
