package com.tradplus.meditaiton.task;

import android.view.View;

/**
 * Alternates clicks: odd clicks report 1, even clicks report 2.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    // 0: waiting for the first click, 1: first click seen, next click completes the pair
    private int onClicked = 0;
    @Override
    public void onClick(View v) {
        switch (onClicked) {
            case 0:
                onClicked =1;
                onNoDoubleClick(v,onClicked);
                break;
            case 1:
                onClicked =2;
                onNoDoubleClick(v,onClicked);
                // Reset after the second callback, so the next click starts a new pair.
                onClicked =0;
                break;
        }
    }

    public abstract void onNoDoubleClick(View v ,int on);
}
