/*
 * Shows a profile from the fragment arguments: name, category and phone number go into the text
 * views, and the imgurl string is parsed as a Uri and loaded into the SimpleDraweeView. Arguments
 * must be set before the fragment is created.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class Profile extends Fragment {
    EditText etphno;
    TextView tvname, tvcategory;
    SimpleDraweeView ivProfileImage;
    String strname, strdesign, strimg, strphno;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View Rootview = inflater.inflate(R.layout.fragment_profile, container, false);
        tvname = Rootview.findViewById(R.id.tv_profilename);
        tvcategory = Rootview.findViewById(R.id.tv_profiledesig);
        etphno = Rootview.findViewById(R.id.et_proemail);
        ivProfileImage = Rootview.findViewById(R.id.profile_image);
        // The arguments need the name, category, imgurl and phno keys; a missing imgurl leaves a
        // null string for Uri.parse.
        strname = getArguments().getString("name");
        strdesign = getArguments().getString("category");
        strimg = getArguments().getString("imgurl");
        strphno = getArguments().getString("phno");
        tvname.setText(strname);
        tvcategory.setText(strdesign);
        etphno.setText(strphno);
        ivProfileImage.setImageURI(Uri.parse(strimg));


        return Rootview;
    }
}
