/*
 * Holds the app's fixed settings. One app name feeds the preference file name, the cache key, the
 * image directory and the related-app feed URL. Alongside it sit ad identifiers and Play Store
 * referrer suffixes, all compile-time constants.
 */
package com.branoro.IdeaMkApps;

public class Constants {
    public static final int num_items = 4;

    public static final String appName = "SurpriseEggs";

    public static final String api_root_url = "https://apps.example//RelatedAppApi/"+ appName + "RelatedApp.html";

    public static final String api_image_root_url = "https://apps.example//RelatedAppApi/";

    /**
     * JSONParser opens this preference file and stores the downloaded feed under the
     * IdeaMKApps__URLFile key.
     */
    public static final String share_pref_name = appName + "IdeaMKPrefs";

    public static final String IdeaMKApps__URLFile = appName + "RelatedApp";

    public static final String img_internal_storage_dir = appName + "imageDir";

    // Facebook native ad placement id
    public static final String facebook_native_ads_ID = "YOUR_FACEBOOK_NATIVE_AD_PLACEMENT_ID";

    public static final String native_ads_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    public static final String native_ads_ID_test = "/6499/example/native";

    public static final String native_ads_LOG_TAG = "google native ads";

    /**
     * The referrer value is percent-encoded (%3D for '=', %26 for '&') so its inner key-value
     * pairs stay inside the single referrer parameter.
     */
    public static final String Google_Play_Campaign_Measurement = "&referrer=utm_source"+"%3D"+appName
                +"%26utm_medium"+"%3D"+"CompletedScreen"+"%26anid"+"%3D"+"admob";

    public static final String Google_Play_Campaign_Measurement_Interstitial = "&referrer=utm_source"+"%3D"+appName
            + "interstitial" +"%26utm_medium"+"%3D"+"InterstitialExampleStudio"+"%26anid"+"%3D"+"examplestudio";

    public static final String Google_Play_Campaign_Measurement_Banner = "&referrer=utm_source"+"%3D"+appName
            + "banner" +"%26utm_medium"+"%3D"+"BannerExampleStudio"+"%26anid"+"%3D"+"examplestudio";
}
