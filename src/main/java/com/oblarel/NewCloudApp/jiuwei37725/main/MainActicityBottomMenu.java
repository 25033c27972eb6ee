/*
 * Main screen whose bottom RadioGroup switches among four tab fragments that share one container.
 * A checked button is turned into a tab index from its position in the group, and showTab hides
 * every created fragment and then adds or shows the chosen one. Fragments are kept in an array, so
 * each tab is created once and stays alive while hidden. The activity also forwards the album and
 * crop results to PhotoListener.
 */
package com.oblarel.NewCloudApp.jiuwei37725.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.F1_firstf;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.F2_secondf;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.F3_three;
import com.oblarel.NewCloudApp.jiuwei37725.fragement.newfragment.new_F4_fourf;
import com.oblarel.NewCloudApp.jiuwei37725.listener.PhotoListener;
import com.oblarel.NewCloudApp.jiuwei37725.util.PhotoBuilder;

/**
 * 主界面：底部菜单的四个页签（首页、课程、题库、我的）
 */
public class MainActicityBottomMenu extends BaseActivity {

    /**
     * Slot i holds the fragment for the button at position i in the group; a slot stays null until
     * that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bottom_menu);
        RadioGroup rgBottomMenu = findViewById(R.id.rgBottomMenu);
        rgBottomMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the button's position among the group's children, not its id, so
                // reordering the buttons in the layout changes which fragment each one opens.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // This must come after the listener is set, so that the check change fires showTab and the
        // first tab appears when the screen opens.
        rgBottomMenu.check(R.id.rbHome);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every existing tab is hidden first, so only the selected one ends up visible.
        for (Fragment f : fragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        // The first visit creates and adds the fragment, and later visits only show it. createTab
        // returns null for an index outside 0..3, in which case nothing is added.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                ft.add(R.id.flMainContent, fragments[index]);
            }
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
    }

    /**
     * 头像的选图（20）和裁剪（10）结果交给 PhotoListener，同 MySetingActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoListener.OnPhotoListener listener = PhotoListener.getInstance().mOnPhotoListener;
        // Only successful results reach the listener, and only when one is registered; other
        // request codes are ignored.
        if (resultCode == RESULT_OK && listener != null) {
            if (requestCode == PhotoBuilder.REQUEST_CROP) {
                listener.deal();
            } else if (requestCode == PhotoBuilder.REQUEST_ALBUM) {
                listener.album(data);
            }
        }
    }

    /**
     * Maps indexes 0 to 3 to the four tab fragments in button order; any other index gives null.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new F1_firstf();
            case 1:
                return new F2_secondf();
            case 2:
                return new F3_three();
            case 3:
                return new new_F4_fourf();
            default:
                return null;
        }
    }
}
