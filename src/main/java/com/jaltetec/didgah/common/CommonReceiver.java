/*
 * Hands each received broadcast to a one-time WorkManager job that runs CommonWorker, forwarding
 * the intent's integer "key_mode" as the job's input.
 */
package com.jaltetec.didgah.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;

public class CommonReceiver extends BroadcastReceiver {

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void onReceive(Context context, Intent intent) {
        // The BaseApplication check has no effect on scheduling, which happens for any application
        // type.
        Context applicationContext = context.getApplicationContext();

        if (applicationContext instanceof BaseApplication) {
            BaseApplication baseApplication = (BaseApplication) applicationContext;
            baseApplication.getClass();
        }

        // Schedule CommonWorker with the mode passed in the intent
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CommonWorker.class);
        LinkedHashMap inputValues = new LinkedHashMap<>();
        // A missing extra becomes 0, which the worker treats like mode 1.
        inputValues.put("key_mode", intent.getIntExtra("key_mode", 0));
        Data inputData = new Data.Builder().putAll(inputValues).build();
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();
        // enqueue returns at once, and the worker runs later on a background thread.
        WorkManager.getInstance(context).enqueue(request);
    }
}
