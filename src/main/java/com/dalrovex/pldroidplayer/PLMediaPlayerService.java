/*
 * A bound service that owns one PlayerController and keeps that controller's paused flag in line
 * with whether a named process is in the foreground. A bind is accepted only with the expected
 * action; it then starts a polling thread and returns a binder through which clients get the
 * controller and set the process name to watch. The poll runs every 200 ms while the controller
 * reports ready and every 2 s otherwise. It stops once onUnbind clears the running flag.
 */
package com.dalrovex.pldroidplayer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class PLMediaPlayerService extends Service {

    /**
     * Created on the first bind and reused by later binds, so every binder returns the same
     * controller.
     */
    PlayerController playerController;
    private String targetProcessName;
    private boolean serviceRunning;

    /**
     * Binder class that can get player controller from this service.
     */
    public class PlayerBinder extends Binder {

        public PlayerController getPlayer() {
            return playerController;
        }

        public void setProcessName(@NonNull String processName) {
            targetProcessName = processName;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // Any other action, including a null one, makes the bind fail with an exception.
        if (!"LiveShowManager".equals(action)) {
            throw new IllegalArgumentException("action wrong");
        }
        if (playerController == null) {
            playerController = new PlayerController(getApplicationContext());
        }
        serviceRunning = true;
        // Each bind starts another thread, and all of them read the same serviceRunning flag, so
        // one onUnbind that returns false ends every loop.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (serviceRunning) {
                    if (playerController.isPlayerReady()) {
                        // Paused while the watched process is not in the foreground; the listener
                        // is called on this background thread, not the main thread.
                        playerController.setPaused(!isAppForeground());
                        SystemClock.sleep(200);
                    } else {
                        SystemClock.sleep(2000);
                    }
                }
            }
        }.start();

        return new PlayerBinder();
    }

    public boolean isAppForeground() {
        // With no name set, or only whitespace, the check reports foreground, so each poll sets
        // paused to false.
        if (targetProcessName == null || targetProcessName.trim().isEmpty()) {
            return true;
        }

        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> lstTasks = am.getRunningAppProcesses();
        if (lstTasks != null) {
            for (RunningAppProcessInfo taskInfo : lstTasks) {
                // Only an exact name match at IMPORTANCE_FOREGROUND counts. A matching process at
                // any other importance, or no match at all, gives false.
                if (taskInfo.processName.equals(targetProcessName)) {
                    if (taskInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean result = super.onUnbind(intent);
        // The poll loop stops unless the superclass asks for onRebind.
        serviceRunning = result;
        return result;
    }
}
