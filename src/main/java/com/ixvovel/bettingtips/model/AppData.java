/*
 * Announcement from the API, a title and a text, set only by deserializing the response and read
 * through getters.
 */
package com.ixvovel.bettingtips.model;

import androidx.annotation.Keep;

@Keep
public final class AppData {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
