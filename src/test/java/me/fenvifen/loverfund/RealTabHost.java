package me.fenvifen.loverfund;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs the real TabHost and TabSpec under Robolectric (the stock shadows keep the tab indicators out of the
 * TabWidget, which the main screen styles). Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
