package com.ixvovel.bettingtips.util;

public final class Singleton {

    // What the splash loads for the main screen
    public static final class VirtualCoupon {
        public static int virtualCouponDay1;         // above 0: the user is VIP
        public static String virtualCouponDay2 = ""; // announcement title
        public static String virtualCouponDay3 = ""; // announcement text
        public static int remainingHours;            // VIP days left
        public static int freeTicketCredit;          // credit
    }
}
