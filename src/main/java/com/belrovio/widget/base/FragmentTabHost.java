/*
 * Hosts one fragment per tab inside the container given to setup. Each fragment is added the first
 * time its tab is shown, then hidden or shown after that. setup must be called before addTab,
 * because addTab builds placeholder content with the stored context. Tab changes reach
 * onTabChanged through the superclass listener, and the fragment switch runs only after the view
 * is attached; the outside listener is called after the switch. lastTab holds the tab now shown,
 * so selecting it again is ignored.
 */
package com.belrovio.widget.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments in the container given to setup. Unlike the support
 * library's, it hides and shows them, so each keeps its view and gets onHiddenChanged. The layout
 * needs a TabWidget @android:id/tabs and a FrameLayout @android:id/tabcontent.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;
    private boolean attached;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        fragmentManager = manager;
        this.containerId = containerId;
        // Registers this host with the superclass so that tab switches reach onTabChanged. The
        // override below only stores an outside listener, so a caller cannot replace this one.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab's content is an empty View; what the user sees is the fragment, not this view.
        tabSpec.setContent(tag -> new View(context));
        tabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Tab changes made before attachment reach only the outside listener, so the current tab
        // is shown here. Example: call addTab three times and setCurrentTab(2) while detached; on
        // attach, tab 2's fragment is added.
        showTab(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            showTab(tabId);
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private void showTab(String tag) {
        TabInfo tab = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                tab = info;
            }
        }
        if (tab == null || tab == lastTab) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            ft.hide(lastTab.fragment);
        }
        if (tab.fragment == null) {
            // If the manager already holds a fragment with this tag, such as one restored after
            // the activity is recreated, it is reused and no new one is instantiated.
            tab.fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(context, tab.clss.getName(), tab.args);
            ft.add(containerId, tab.fragment, tag);
        } else {
            ft.show(tab.fragment);
        }
        lastTab = tab;
        ft.commit();
    }

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
