/*
 * Shows a ProgressDialog with no title and a fixed message; it is already showing when returned.
 */
package com.tradplus.meditaiton.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * Shows a loading dialog that the caller dismisses.
     */
    public static ProgressDialog showDialog(Context context) {
        return ProgressDialog.show(context, null, "Loading...");
    }
}
