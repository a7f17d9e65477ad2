package com.dorreza.urdutimes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;

/**
 * The application. It keeps the activity that is on screen, so an alert can be shown on it.
 */
public class UrduTimes extends Application implements Application.ActivityLifecycleCallbacks {

    private static UrduTimes instance;
    private static Activity visibleActivity;

    public static UrduTimes getInstance() {
        return instance;
    }

    public static Activity getVisibleActivity() {
        return visibleActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        visibleActivity = null;
        FacebookSdk.sdkInitialize(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (visibleActivity == activity) {
            visibleActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
