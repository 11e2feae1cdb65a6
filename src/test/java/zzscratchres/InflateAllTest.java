package zzscratchres;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class InflateAllTest {
    public static class Host extends AppCompatActivity {
        @Override protected void onCreate(android.os.Bundle b) { setTheme(com.jaltetec.didgah.bpms.R.style.AppTheme); super.onCreate(b); }
    }
    @Test public void inflate() throws Exception {
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        String only = System.getProperty("layouts", "");
        for (Field f : com.jaltetec.didgah.bpms.R.layout.class.getFields()) {
            String n = f.getName();
            if (!java.nio.file.Files.exists(java.nio.file.Paths.get("src/main/res/layout/" + n + ".xml"))) continue;
            try { LayoutInflater.from(a).inflate(f.getInt(null), parent, false); System.out.println("OK layout " + n); }
            catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); System.out.println("FAIL layout " + n + ": " + c); }
        }
        for (Field f : com.jaltetec.didgah.bpms.R.menu.class.getFields()) {
            String n = f.getName();
            if (!java.nio.file.Files.exists(java.nio.file.Paths.get("src/main/res/menu/" + n + ".xml"))) continue;
            try { PopupMenu p = new PopupMenu(a, parent); p.getMenuInflater().inflate(f.getInt(null), p.getMenu()); System.out.println("OK menu " + n + " " + p.getMenu().size()); }
            catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); System.out.println("FAIL menu " + n + ": " + c); }
        }
        System.out.println("bool rtl " + a.getResources().getBoolean(0x7f05000a) + " font " + androidx.core.content.res.ResourcesCompat.getFont(a, com.jaltetec.didgah.bpms.R.font.iran_sans_mobile_light));
        System.out.println("asset " + new String(a.getAssets().open("OnBoardingItems.json").readAllBytes()).length());
        System.out.println("pref xml " + a.getResources().getXml(com.jaltetec.didgah.bpms.R.xml.preference_settings));
    }
}
