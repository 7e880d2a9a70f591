// Stand-in for the crash reporting service's Fabric entry point (not served, not rebuilt): it
// starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
