package hk.lorvodex.copyandpaste;

import hk.lorvodex.copyandpaste.model.ClipItem;
import hk.lorvodex.copyandpaste.model.User;

/**
 * State shared by the screens: the clip a list opened and where from, the launch count that the
 * ad checks read, and whether ad removal is bought.
 */
public class Globalvar
{
    public static boolean DEBUG = false;

    // Ad unit ids; the ad service is a stand-in (stubs/) that serves no ad
    public static boolean ADMOB_DEBUG = false;
    public static String ADMOB_DEBUG_ID = "test-device";
    public static String ADMOB_ID = "banner-unit";
    public static String Full_page_ADMOB_ID = "full-page-unit";

    public static boolean purchased_removal_ad = false;
    // Launches counted in tbl_setting.numoftimes; ads show from the threshold on
    public static int ad_time = 0;
    public static int PROMPT_TO_PURCHASE_THRESHOLD = 3;

    public static ClipItem ClipFavListclickeditem;
    public static ClipItem ClipHistoryListclickeditem;
    public static String clickfrom = "ClipHistory";

    public static User currentUser;
}
