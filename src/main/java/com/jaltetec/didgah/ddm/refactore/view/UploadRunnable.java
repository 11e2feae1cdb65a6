/*
 * Runs one of two deferred jobs, chosen by type, with its four inputs held as plain objects. Type
 * 0 uploads files for a file field: it picks a version controller from the resolved common
 * version, builds the upload options and starts an UploadTask with the field's TaskCallback and a
 * cookie header. Any other type cancels a WorkManager work id on each given scheduler, then
 * schedules again through the same list.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.work.impl.WorkDatabase;

import com.jaltetec.didgah.common.version.SoftwareType;
import com.jaltetec.didgah.common.version.VersionResolver;

import controller.CommonVersionController;
import app.callback.ListenerAdapter;
import app.network.ApiClient;
import app.network.UploadTask;
import app.connection.DescribedValue;
import versions.CommonVersion20220830Controller;
import versions.CommonVersion20230517Controller;
import versions.CommonVersion20230807Controller;
import versions.CommonVersion20231130Controller;
import versions.CommonVersion20260310Controller;
import versions.CommonVersion20260721Controller;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.ArrayList;
import java.util.List;

public final class UploadRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * For type 0 the arguments are the item view, the application, the cookie and the file list.
     * For the other type they are the scheduler list, the work id, the configuration and the
     * database.
     */
    public UploadRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                FileLayoutItemView itemView = (FileLayoutItemView) first;
                Application application = (Application) second;
                String cookie = (String) third;
                ArrayList files = (ArrayList) fourth;
                ListenerAdapter context = itemView.context;
                // Nothing is uploaded once the field's activity is gone, and the dialog opened by
                // FileLayoutCallback is left as it is.
                if (context.getActivity2() != null) {
                    ApiClient apiClient = ApiClient.getInstance(context.getActivity2());
                    TaskCallback callback = itemView.taskCallback;
                    CommonVersionController controller;
                    // With no application or an empty version, the base controller is used; every
                    // controller is built with the same argument, 16.
                    if (application == null) {
                        controller = new CommonVersionController(16);
                    } else {
                        // Upload settings depend on the server's common version
                        String version = VersionResolver.getVersion(application, SoftwareType.COMMON);
                        if (TextUtils.isEmpty(version)) {
                            controller = new CommonVersionController(16);
                        } else {
                            switch (version) {
                                case "V20220830":
                                    controller = new CommonVersion20220830Controller(16);
                                    break;
                                case "V20230517":
                                    controller = new CommonVersion20230517Controller(16);
                                    break;
                                case "V20230807":
                                    controller = new CommonVersion20230807Controller(16);
                                    break;
                                case "V20231130":
                                    controller = new CommonVersion20231130Controller(16);
                                    break;
                                case "V20260310":
                                    controller = new CommonVersion20260310Controller(16);
                                    break;
                                case "V20260721":
                                    controller = new CommonVersion20260721Controller(16);
                                    break;
                                // An unrecognised version throws IllegalArgumentException out of
                                // run, and no upload is started.
                                default:
                                    throw new IllegalArgumentException("There is no common version controller for version: "
                                            .concat(version));
                            }
                        }
                    }
                    boolean alternateUpload;
                    // The options carry the controller's endpoint, the fixed value 2 and the
                    // alternate-upload flag, and that flag also chooses the task mode below.
                    DescribedValue options = new DescribedValue(controller.getUploadEndpoint(), 2,
                            alternateUpload = controller.useAlternateUpload());
                    // Both branches build the same cookie pair; only the last UploadTask argument
                    // differs, 1 for alternate upload and 0 otherwise.
                    if (alternateUpload) {
                        Pair pair = new Pair<>("Cookie", cookie);
                        new UploadTask(apiClient, application, pair, files, callback, options, 1).execute(new Void[0]);
                    } else {
                        Pair pair = new Pair<>("Cookie", cookie);
                        new UploadTask(apiClient, application, pair, files, callback, options, 0).execute(new Void[0]);
                    }
                }
                return;
            }
            default: {
                List list = (List) first;
                WorkGenerationalId workId = (WorkGenerationalId) second;
                Configuration configuration = (Configuration) third;
                WorkDatabase database = (WorkDatabase) fourth;
                // Each scheduler first cancels the given work spec id, so the work is dropped from
                // all of them before Schedulers.schedule hands pending work to the same list.
                for (Scheduler scheduler : (List<Scheduler>) list) {
                    scheduler.cancel(workId.getWorkSpecId());
                }
                Schedulers.schedule(configuration, database, list);
                return;
            }
        }
    }
}
