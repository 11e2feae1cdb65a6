/*
 * Walks the app's start screens under Robolectric. follow builds the launcher intent and hands
 * each intent to show. show drives the activity through its lifecycle, prints its title, latest
 * toast and visible texts, and renders its decor view to a PNG. It then returns the activity, so
 * follow can take the next started intent from its shadow. The screenshot counter is shared by
 * both walks, so file numbers keep rising from the first run into the second. A failure inside an
 * activity's lifecycle is printed instead of thrown, so the walk still reports that screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.BaseAppStandIn;
import standin.StandInServer;
import testing.StandInApp;

/**
 * The program's start, as the host does it (README: "Start the program"); an example, not a
 * test. It starts the stand-in server, installs the stand-in base app with its signed-in account,
 * launches the launcher activity and follows the activities each screen starts, printing what
 * each shows and writing a PNG of it under target/start/. It runs twice: on a first install
 * (splash, then the main screen) and after an update from version 1 (splash, then the what's-new
 * onboarding).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Loaded by name through reflection in show, like every activity the walk reaches.
     */
    private static final String LAUNCHER = "com.jaltetec.didgah.bpms.SplashActivity";

    /**
     * Numbers the PNG files across both walks.
     */
    private int screenshot;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInApp.start();
        try {
            Application application = RuntimeEnvironment.getApplication();
            System.out.println("== stand-in server at " + server.serverName() + ", base app "
                    + BaseAppStandIn.PACKAGE + " " + BaseAppStandIn.VERSION_CODE + " with its account");

            System.out.println("== first install");
            follow(application);

            System.out.println("== after an update from version 1");
            // Committed before the second walk, so the launcher starts with a stored last
            // onboarding version of 1.
            application.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                    .putString("key_last_on_boarding_version", "1").commit();
            follow(application);
        } finally {
            server.stop();
        }
    }

    /**
     * Launches the launcher activity and then each activity the shown one starts.
     */
    private void follow(Application application) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(application, LAUNCHER);
        // At most 6 screens per walk, so activities that keep starting one another cannot loop
        // forever. The walk ends early when the shown activity started nothing.
        for (int step = 0; intent != null && step < 6; step++) {
            Activity activity = show(intent);
            intent = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component; the cast is unchecked because forName
        // returns a plain Class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Cleared so the latest toast is one this activity showed.
        ShadowToast.reset();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Taken before create, so the activity can still be reported when its creation throws.
        Activity activity = controller.get();
        try {
            // Like the system, an activity that finishes in onCreate is not started.
            controller.create();
            if (!activity.isFinishing())
                controller.start().postCreate(null).resume().visible();
            // Runs work posted during the lifecycle, so the screen is settled before it is read.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            System.out.println("   " + type.getSimpleName() + " failed: " + t);
        }

        System.out.println("-> " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   title: " + activity.getTitle());
        if (ShadowToast.getLatestToast() != null)
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("   texts: " + texts);
        System.out.println("   screenshot: " + writePng(root, type.getSimpleName()));
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are GONE or INVISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    private String writePng(View root, String name) throws Exception {
        // A fixed 1080 by 1920 size gives every screen the same exact measure and bitmap.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Drawing into a real bitmap depends on the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Prefixes a two-digit counter, so the third screen is written as 03-<name>.png.
        File file = new File("target/start", String.format(java.util.Locale.ROOT, "%02d-%s.png", ++screenshot, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
