package com.tradplus.meditaiton.task;

import android.view.View;

/**
 * Alternates clicks: odd clicks report 1, even clicks report 2.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    // 0: waiting for the first click, 1: first click seen, next click completes the pair
    private int clickNumber = 0;
    @Override
    public void onClick(View v) {
        switch (clickNumber) {
            case 0:
                clickNumber =1;
                onNoDoubleClick(v,clickNumber);
                break;
            case 1:
                clickNumber =2;
                onNoDoubleClick(v,clickNumber);
                // Reset after the second callback, so the next click starts a new pair.
                clickNumber =0;
                break;
        }
    }

    public abstract void onNoDoubleClick(View v ,int clickNumber);
}
