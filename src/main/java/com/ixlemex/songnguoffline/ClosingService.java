package com.ixlemex.songnguoffline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by every DetailActivity; binds nothing and stops itself when the app's task is removed.
 */
public class ClosingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
