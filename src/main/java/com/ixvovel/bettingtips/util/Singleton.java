package com.ixvovel.bettingtips.util;

/**
 * This is static state shared by the splash and main screens. It lasts only as long as the
 * process, and every reader sees the last write.
 */
public final class Singleton {

    // What the splash loads for the main screen
    public static final class VirtualCoupon {
        public static int vip;                       // above 0: the user is VIP
        /**
         * These start empty so the announcement dialog has a string before any load.
         * AppDataCallback can overwrite them with null.
         */
        public static String announcementTitle = "";
        public static String announcementText = "";
        public static int remainingDays;             // VIP days left
        public static int freeTicketCredit;          // credit
    }
}
