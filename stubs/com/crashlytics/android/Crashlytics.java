// Stand-in for the crash reporting service's kit (not served, not rebuilt): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
