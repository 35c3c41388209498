/*
 * Shows the numerology report inside a ViewPager with a linked TabLayout. The static Adapter keeps
 * the pages and their titles as two parallel lists, filled through addFragment before the adapter
 * is set on the pager.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.fragment.NumereologyReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Numerology tool from the dashboard tile: a tabbed page whose one tab is the report.
 */
public class NumereologyTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numereology_tab);
        setTitle("Numerology");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_num);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // Pages must be added before setAdapter, because the pager reads the count when the
        // adapter is attached.
        adapter.addFragment(new NumereologyReport(), "Report");
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_num);
        // Tab labels come from getPageTitle, and tapping a tab moves the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages are the fragments given to addFragment, in order, with their titles.
     */
    public static class Adapter extends FragmentPagerAdapter {
        /**
         * Index i of this list and of mFragmentTitleList describe the same page. addFragment is
         * the only place either list grows, which keeps their sizes equal.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a page it has not yet attached, and reuses
            // that instance afterwards.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
