/*
 * Builds the diary tab: one DiaryListFragment per title in R.array.label, held in a ViewPager that
 * the TabLayout follows as tabs.
 */
package me.fenvifen.loverfund.business.tabdiary;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.adapter.FragmentAdapter;
import me.fenvifen.loverfund.common.base.fragment.BaseFragment4LoverFund;

/**
 * The diary tab: a page of DiaryListFragment for each category of R.array.label, under tabs.
 */
public class DiaryFragment extends BaseFragment4LoverFund {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diary;
    }

    @Override
    public void init() {
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.label)));
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // A page's category is its title's index as text, so the first title loads category
            // "0". Reordering R.array.label changes which category each tab asks for.
            fragments.add(DiaryListFragment.newInstance(String.valueOf(i)));
        }
        ViewPager viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // getChildFragmentManager is used because the pages live inside this fragment.
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        ((TabLayout) rootView.findViewById(R.id.tab_layout)).setupWithViewPager(viewpager);
    }
}
