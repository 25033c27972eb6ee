/*
 * Shows an HTML string, passed in the fragment arguments, as styled text in a single TextView.
 */
package com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseFragement;

public class IntroduceFragment extends BaseFragement {
    private View mRootView;
    private TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.introduce_fragment_layout,null);
        text = (TextView) mRootView.findViewById(R.id.introduce_fragment_text);
        // The creator must set a movieContent string argument. Html.fromHtml turns its tags into
        // styled text.
        String movieContent = getArguments().getString("movieContent");
        text.setText(Html.fromHtml(movieContent));
        return mRootView;
    }
}
