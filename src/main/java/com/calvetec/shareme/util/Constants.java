package com.calvetec.shareme.util;

/**
 * Process-wide purchase state: set when the subscription state is restored or changes, so code
 * without a Context can read it.
 */
public class Constants {
    public static boolean premiumPurchased = false;
    /** Formatted end date of the running subscription, or null while none is known. */
    public static String subscriptionExpirationDate;

    public static void setPremiumPurchased(boolean premiumPurchased) {
        Constants.premiumPurchased = premiumPurchased;
    }
}
