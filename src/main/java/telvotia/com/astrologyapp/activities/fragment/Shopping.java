/*
 * Shows the fixed fragment_shopping layout; onCreateView only inflates it without attaching it to
 * the container, and nothing here adds state, listeners or data loading.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvotia.com.astrologyapp.R;

public class Shopping extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping, container, false);
    }
}
