/*
 * Holds one related-app entry through plain getters and setters: its id, display name, image name,
 * store link, ad flags, ad type and allocation value. The two image URL getters differ.
 * getFullImgUrl always prefixes the image server root. getFullImgTUrl adds that prefix only for
 * names containing an /images/ segment, and caches the result in fullImgTUrl.
 */
package com.branoro.IdeaMkApps;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

public class RelatedAppResult {
    private List<String> list = new ArrayList<String>();

    public final int getID(){
        return id;
    }
    public final void setID(int id) { this.id = id; }
    private int id;

    private boolean isNative;
    public final boolean IsNative(){
        return isNative;
    }
    public final void setIsNative(boolean isNative) {
        this.isNative = isNative;
    }

    private double allocation;
    public final void setAllocation(double allocation){
        this.allocation = allocation;
    }
    public final double getAllocation(){
        return allocation;
    }

    private int adType;
    public final void setAdType(int adType){
        this.adType = adType;
    }
    public final int getAdType(){
        return this.adType;
    }

    private boolean IsFacebookNative;
    public final boolean IsFacebookNative(){
        return IsFacebookNative;
    }
    public final void setIsFacebookNative(boolean value) {
        IsFacebookNative = value;
    }

    private String appName;
    public final String getAppName(){
        return this.appName;
    }
    public final void setAppName(String appName) {
        this.appName = appName;
    }

    private String imageName;
    public final String getImageName(){
        return this.imageName;
    }
    public final void setImageName(String imageName){
        this.imageName = imageName;
    }

    private String playMarketLnk;
    public final String getPlayMarketLnk(){
        return this.playMarketLnk;
    }
    public final void setPlayMarketLnk(String playMarketLnk) {
        this.playMarketLnk = playMarketLnk;
    }


    public final String getFullImgUrl(){
        // The name is not checked, so a null image name yields the root followed by the text null.
        return Constants.api_image_root_url + getImageName();
    }

    private static ArrayList<String> userCachedFiles = null;

    private static ArrayList<String> userAppCachedFiles = null;

    private AssetManager am;

    public RelatedAppResult(){
        am = null;
    }

    public String fullImgTUrl = null;

    public static boolean isNullOrEmpty(String stringValue){
        return  stringValue == null || stringValue.equals("");
    }

    public final String getFullImgTUrl(){
        // The URL is computed once. Later calls return the cached value, even after setImageName,
        // unless fullImgTUrl is reset to null or empty.
        if(isNullOrEmpty(fullImgTUrl)){
            PromiseUserAppCachedFiles();
            PromiseUserCachedFiles();

            // relative paths such as /images/... live on the image server
            if(getImageName().contains("/images/")){
                // A name containing /images/ becomes api_image_root_url followed by that name.
                // getImageName must be non-null here, or the contains check throws.
                fullImgTUrl = Constants.api_image_root_url + getImageName();
            }else {
                // A name without that segment is returned unchanged, treated as an already
                // complete URL.
                fullImgTUrl = getImageName();
            }
        }
        return fullImgTUrl;
    }

    public static void PromiseUserCachedFiles(){

    }

    public static void PromiseUserAppCachedFiles(){

    }

}
