package com.dalvevia.jainrecipesenglish.iap;

/**
 * Set once the remove-ads product is bought; while it is set no ad shows anywhere.
 */
public class iapvar {
    public static boolean ads_v1;
}
