/*
 * Shows two tabs, one for asking a question and one for questions already asked, in a ViewPager
 * linked to a TabLayout. The mobile number comes from the starting intent's "MobileNo" extra and
 * is kept in the static mobno, which the static nested Adapter reads when it builds the ask page.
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
import telvotia.com.astrologyapp.activities.fragment.AskQuestions;
import telvotia.com.astrologyapp.activities.fragment.AskedQuestions;
import telvotia.com.astrologyapp.activities.model.ClientModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionPalmistry extends AppCompatActivity{

    /**
     * Static so the static Adapter, which holds no activity reference, can read it; every new
     * instance of this activity overwrites it.
     */
    public static String mobno;
    private OnAboutDataReceivedListener mAboutDataListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_palmistry);
        ViewPager viewPaper = (ViewPager) findViewById(R.id.ques_viewpager);
        setupViewPager(viewPaper);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.question_tabs);
        tabLayout.setupWithViewPager(viewPaper);
        mobno = getIntent().getStringExtra("MobileNo");
        AskQuestions askQuestions = new AskQuestions();
        Bundle bundle = new Bundle();
        bundle.putString("Mob",mobno);
        askQuestions.setArguments(bundle);

    }

    private void setupViewPager(ViewPager viewPager){
        // The fragments passed to addFragment only set the page count and titles; getItem builds
        // its own instances.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new AskQuestions(),"Ask Questions");
        adapter.addFragment(new AskedQuestions(),"Asked Questions");
        viewPager.setAdapter(adapter);
    }

    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // With two pages added getCount is 2, so the pager asks only for positions 0 and 1.
            switch (position){
                case 0 :

                    AskQuestions askQuestions = new AskQuestions();
                    Bundle bundle = new Bundle();
                    // Passes the activity's static number to the ask page under the key it reads.
                    bundle.putString("MobileNo",mobno);
                    askQuestions.setArguments(bundle);
                    return askQuestions;

                case 1:
                    return new AskedQuestions();
            }

            return null;
        }

        @Override
        public int getCount() {
            // Counts pages by the fragments added, not by the cases in getItem.
            return mFragmentList.size();
        }


        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow addFragment order: position 0 "Ask Questions", position 1 "Asked
            // Questions".
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Holds a single listener, replacing any set before.
     */
    public void setAboutDataListener(OnAboutDataReceivedListener aboutDataListener) {
        this.mAboutDataListener = aboutDataListener;
    }

    public interface OnAboutDataReceivedListener{
        void onDataReceived(ClientModel clientModel);
    }

}
