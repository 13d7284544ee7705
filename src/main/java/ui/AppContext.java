/*
 * Every activity that extends this class replaces the process-wide default uncaught-exception
 * handler in onCreate, so the most recently created one is in force. The handler opens
 * ExceptionActivity with the stack trace as a text extra, then kills the process.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import master.ds.app.activities.ExceptionActivity;

import u.StringDecoder;

/**
 * The app's base activity: an uncaught exception opens ExceptionActivity with its stack trace,
 * then ends the process.
 */
public class AppContext extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable error) {
                Intent intent = new Intent(getApplicationContext(), ExceptionActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), Log.getStackTraceString(error));
                // CLEAR_TASK together with NEW_TASK clears the task's existing stack, so the crash
                // screen is left as its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends the process right after the start request, so no code keeps running in the
                // state that threw.
                Process.killProcess(Process.myPid());
            }
        });
    }
}
