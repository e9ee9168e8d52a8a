/*
 * Adapts ActionBarDrawerToggle so MainActivity can pass views straight from its view cache as
 * plain View arguments.
 */
package com.ixvovel.bettingtips.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bettingtips.ryze.R;

import androidx.appcompat.app.ActionBarDrawerToggle;

public final class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(MainActivity activity, View drawerLayout, View toolbar) {
        // The casts throw ClassCastException unless the views are a DrawerLayout and a Toolbar;
        // the two strings are the open and close accessibility descriptions.
        super(activity, (DrawerLayout) drawerLayout, (Toolbar) toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
