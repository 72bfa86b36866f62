/*
 * Holds the app's shared string constants: package name, preference file names and keys, the store
 * link, ad unit IDs and the app title. AppRater keeps its state under RATER_SE_Dolls, using the
 * LAUNCH_COUNT and DONTSHOWAGAIN keys.
 */
package com.branoro.surpriseeggsdolls.main;

public class Constants {

    public static enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public static final String APP_PNAME = "com.branoro.surpriseeggsdolls";

    public static final String SharePrefAPPRATERBABYPHONE="appratersurpriseeggsdolls";
    public static final String RATE_PLAY_GOOGLE_URL = "market://details?id="+APP_PNAME;
    public static final String USER_AGE = "userAge";
    public static final String USER_AGE_SURPRISE_EGGS="userAgesurpriseeggsdolls";

    public static final String APP_OPEN_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String APP_OPEN_AD_UNIT_ID_TEST="ca-app-pub-3940256099942544/1033173712";

    public static final String ADMOB_INTESRTITIAL_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_REWARDED_INTESRTITIAL_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_REWARDED_INTESRTITIAL_SPIN_WHEEL_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String ADMOB_BANNER_AD_UNIT_ID_TOP="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM_TEST="ca-app-pub-3940256099942544/6300978111";
    /**
     * Renaming this file or either key below makes AppRater start again from a count of 0 with the
     * flag unset.
     */
    public static final String RATER_SE_Dolls = "ratersurpriseeggsdolls";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String DONTSHOWAGAIN = "dontshowagain";
    public static final String APP_TITLE="Surprise Eggs Dolls";
}
