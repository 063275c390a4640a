/*
 * Main screen with four tabs, built from three parallel lists in which index i holds the title,
 * fragment class and icon of tab i. An optional "action" intent extra selects the starting tab.
 * Each later tab change posts a RefreshEvent carrying the tab's title. Back sends the task to the
 * background instead of closing the activity. protectApp restarts the flow through SplashActivity,
 * and activity results are forwarded to UMShareAPI.
 */
package me.fenvifen.loverfund;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.widget.base.FragmentTabHost;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import me.fenvifen.loverfund.business.tabdiary.DiaryFragment;
import me.fenvifen.loverfund.business.tabhome.HomeFragment;
import me.fenvifen.loverfund.business.tabme.MeFragment;
import me.fenvifen.loverfund.business.tabwish.WishFragment;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity4LoverFund {

    @BindView(R.id.tabcontent)
    FrameLayout mTabcontent;
    @BindView(android.R.id.tabs)
    TabWidget mTabs;
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    private ArrayList<String> titles;
    private ArrayList<Class> tabFragments;
    private ArrayList<Integer> tabIcons;

    private int action;

    @Override
    protected void initEnv() {
        super.initEnv();

        // -1 when the extra is absent, which setUpView reads as keeping the default tab.
        action = getIntent().getIntExtra("action", -1);
    }

    @Override
    protected void setUpContentView() {
        setContentView(false, R.layout.activity_main, -1, false);
    }

    @Override
    protected void setUpView() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.tab_home));
        titles.add(getString(R.string.tab_wish));
        titles.add(getString(R.string.tab_diary));
        titles.add(getString(R.string.tab_me));

        tabFragments = new ArrayList<>();
        tabFragments.add(HomeFragment.class);
        tabFragments.add(WishFragment.class);
        tabFragments.add(DiaryFragment.class);
        tabFragments.add(MeFragment.class);

        tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.tab_home);
        tabIcons.add(R.drawable.tab_wish);
        tabIcons.add(R.drawable.tab_diary);
        tabIcons.add(R.drawable.tab_me);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
        // Bounded by tabFragments, so titles and tabIcons must hold at least as many entries or
        // get() throws IndexOutOfBoundsException.
        for (int i = 0; i < tabFragments.size(); i++) {
            // The tab's tag is its title string, which onTabChanged later receives as tabId.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titles.get(i)).setIndicator(createTabView(i));
            mTabHost.addTab(tabSpec, tabFragments.get(i), null);
            // Child i exists because addTab has just added the i-th indicator.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }

        mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);

        // Applied before the change listener is registered, so the initial selection posts no
        // RefreshEvent.
        if (action != -1) {
            mTabHost.setCurrentTab(action);
        }
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // tabId is the title string, e.g. the text of R.string.tab_wish when the second
                // tab is chosen.
                EventBus.getDefault().post(new RefreshEvent(tabId));
            }
        });
    }

    private View createTabView(int i) {
        // Inflated with no parent, so the tab host supplies layout params when it attaches the
        // view.
        View view = getLayoutInflater().inflate(R.layout.item_main_tab, null);
        TextView tv_tab_text = (TextView) view.findViewById(R.id.tab_text);
        tv_tab_text.setText(titles.get(i));
        // The icon goes in the top slot, drawn above the title text.
        tv_tab_text.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons.get(i), 0, 0);
        return view;
    }

    @Override
    protected void setUpData() {
    }

    /**
     * 重写返回，金蝉脱壳
     */
    @Override
    public void onBackPressed() {
        // Moves the whole task behind others while this activity stays alive, rather than
        // finishing it.
        moveTaskToBack(true);
    }

    @Override
    protected void protectApp() {
        // Replaces this activity with SplashActivity; finish removes it from the back stack.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    //将结果转交给 UMShareAPI 处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the base class handles the result first, then the share SDK receives
        // the same request and result codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
