/*
 * Callback through which MainActivity hands itself to components that need an Activity.
 */
package com.velnetor.counter.main;

import android.app.Activity;

public interface MainActivityReadyListener {
    public void onMainActivityReadyListener(Activity activity);
}
