/*
 * One tip from the API; toString gives the list row text, the match on one line and then
 * prediction and odds.
 */
package com.ixvovel.bettingtips.model;

import androidx.annotation.Keep;

@Keep
public final class Guess {
    private String match;
    private String prediction;
    private String odds;

    @Override
    public String toString() {
        return match + "\n" + prediction + "  " + odds;
    }
}
