// Stand-in for the host SDK's app helper.
package com.ec.union.ecu.spg.tool;

import android.content.Context;

public class EPTool {

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
