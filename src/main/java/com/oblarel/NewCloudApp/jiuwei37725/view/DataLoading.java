/*
 * Attaches a data-load screen-change listener to a ScrollLayout; the listener's callback receives
 * the new screen index and its body is empty.
 */
package com.oblarel.NewCloudApp.jiuwei37725.view;

public class DataLoading {

    public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
        scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {

            @Override
            public void onScreenChange(int currentIndex) {

            }
        });
    }
}
