package com.ixlemex.songnguoffline;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts the DBFlow store that keeps the favourite stories.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
