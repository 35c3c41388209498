/*
 * Shows the astrology layout with no data, requests or listeners attached; inflating with
 * attachToRoot false leaves attaching the view to the fragment manager.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvotia.com.astrologyapp.R;

public class Astrology extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_astrology,container,false);
    }
}
