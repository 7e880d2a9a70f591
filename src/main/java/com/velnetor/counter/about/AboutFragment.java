/*
 * Shows the about screen: it hides the host activity's reset button, applies the saved language,
 * fills in a version label and wires two click handlers. The share button calls the public static
 * share method, which needs only an Activity and sends a resource image plus an invitation message
 * through SharingHelper. The company name opens a link taken from string resources with an
 * ACTION_VIEW intent.
 */
package com.velnetor.counter.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.LocaleHelper;
import com.velnetor.counter.utils.SharingHelper;

public class AboutFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before this fragment has views, so it reaches into the host activity's
        // layout; a host without btn_reset makes findViewById return null and this line throw.
        getActivity().findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);
        // Reapplies the stored language to the resources before onCreateView inflates the layout,
        // so its strings come out in that language.
        LocaleHelper.setAppLocale(BaseApp.getpreference().get(LocaleHelper.LANGUAGE, ""), getResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        
        getVersionName(view);
        view.findViewById(R.id.btn_share).setOnClickListener(shareClickListener);
        view.findViewById(R.id.company_name).setOnClickListener(companyListener);

        return view;
    }

    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AboutFragment.share(getActivity());
        }
    };

    private final View.OnClickListener companyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Uri webpage = Uri.parse(getContext().getString(R.string.bin_mahfud_link));
            Intent webintent = new Intent(Intent.ACTION_VIEW,webpage);
            // If no installed app handles ACTION_VIEW for this link, startActivity throws
            // ActivityNotFoundException.
            getContext().startActivity(webintent);
        }
    };

    private static final String CURRENT_VERSION = "1.1.1";
    private void getVersionName(View view){
        // The label is the localized version word plus the hard-coded CURRENT_VERSION, so that
        // constant must be updated by hand for the label to change.
        String versionName = getString(R.string.version) + " " + CURRENT_VERSION;
        TextView myVersionName = view.findViewById(R.id.version_name);
        myVersionName.setText(versionName);
    }

    public static void share(Activity activity){
        // The bitmap is decoded from resources on every share, and the app link goes on its own
        // line below the invitation text.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.image_share);
        String message = activity.getString(R.string.share_invitation)+"\n"+
                activity.getString(R.string.app_link);

        SharingHelper.shareWithImage(activity,icon, message);
    }
}
