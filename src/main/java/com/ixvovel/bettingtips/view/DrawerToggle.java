package com.ixvovel.bettingtips.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bettingtips.ryze.R;

import g.c_2;

public final class DrawerToggle extends c_2 {
    public DrawerToggle(MainActivity activity, View drawerLayout, View toolbar) {
        super(activity, (DrawerLayout) drawerLayout, (Toolbar) toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
