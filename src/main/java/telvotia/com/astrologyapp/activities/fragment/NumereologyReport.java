/*
 * Shows a fixed numerology report as an expandable list. When the view is created it inflates the
 * report layout, looks up its RecyclerView and fills it. The three section titles and their texts
 * are written out in initiateExpander and passed to ExpandableRecyclerViewAdapter as two parallel
 * lists, which pair up by index. The view lookup must run before initiateExpander, because that
 * method uses the field the lookup sets.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;

public class NumereologyReport extends Fragment {
    /**
     * Assigned in onCreateView from the inflated layout and null until then; initiateExpander
     * relies on it already being set.
     */
    RecyclerView expanderRecyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_numereology_report, container, false);
        expanderRecyclerView = rootView.findViewById(R.id.rv_numereology_report);
        // Runs only after the RecyclerView field is assigned; swapping these two lines would make
        // initiateExpander dereference null.
        initiateExpander();
        return rootView;
    }


    private void initiateExpander() {
        ArrayList<String> title = new ArrayList<>();
        // Holds one inner list per title, and entry i here belongs to entry i of title, so both
        // lists must grow together. The raw inner type accepts any element, but only Strings are
        // added here.
        ArrayList< ArrayList> details = new ArrayList<>();

        // This order sets the order of the sections, and each title needs a details entry at the
        // same position.
        title.add("What the number says about you");
        title.add("Favourable time for you");
        title.add("Favourable lord for you");

        ArrayList<String> rowData1 = new ArrayList<>();
        rowData1.add("You will not tolerate laziness or slackness in work. Due to this reason many of your subordinates will develop enmity towards you. You will be an ambitious person, having an inherent desire to rule others. The influence of Jupiter will make you a religious person. You will have good acclaim and success in the field of learning, teaching, intellectual and religious pursuits. Mentally you will be a balanced and advanced person and you will have special acumen to understand any topic. Your logic and judgment powers will be high. You will not cause any harm to anyone willingly and will devote some time for others welfare. You will also indulge in charity and benevolence. Your social status will be quite good. You would like to remain a head in society and hold the position of a chief. You feel, it is your duty to render good advice to others. By nature you are a silent, soft, sweet tongu.");
        // Each inner list holds the single text for the matching title.
        details.add(rowData1);

        ArrayList<String> rowData2 = new ArrayList<>();
        rowData2.add("According to western view, the Sun remains in Sagittarius from 21st November to 20th December, in Pisces from 19th February to 20th March and in Cancer from 21st June to 20th July. However as per the Indian thought the Sun in Sagittarius from 15th December to 13th January, in Pisces from 14tg March to 12th April and in Cancer from 16th July to 16th August. The Sagittarius and Pisces are residence and own houses of the Jupiter.  The Cancer is exalted placed of Jupiter.Therefore above periods are most suitable for persons under the influences of Radical number 3. It will be beneficial for you to initiate any important work during these days. ");
        details.add(rowData2);

        ArrayList<String> rowData3 = new ArrayList<>();
        rowData3.add("Worship Jupiter or Lord Vishnu. Recite the 12 letters mantra of Vishnu \"Om Namo Bhagvate Vasudeavy\" every day 108 times. Listen satyanarayan katha on full Moon.  By these procedures you will be rid of diseases and problems. If you find it difficult you can look at the picture of Lord Vishnu every morning.");
        details.add(rowData3);

        // getActivity() supplies the host context; this runs inside onCreateView, while the
        // fragment is attached.
        ExpandableRecyclerViewAdapter adapter = new ExpandableRecyclerViewAdapter(getActivity(),title, details);
        // The default vertical LinearLayoutManager stacks the sections in title order; without a
        // layout manager the RecyclerView lays out nothing.
        expanderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        expanderRecyclerView.setAdapter(adapter);
    }
}
