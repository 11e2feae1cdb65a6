package com.jaltetec.didgah.chipsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.bpms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.MainLooper;
import testing.StandInApp;

/**
 * The token picker: search narrows the single tab, two checked rows come back with the view id
 * on Done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectTokenActivityTest {

    static final class Person extends Token {
        final String name;

        Person(String name) {
            this.name = name;
        }

        @Override
        public String getText() {
            return name;
        }

        @Override
        public SelectMode getSelectMode() {
            return SelectMode.SINGLE;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Person && ((Person) other).name.equals(name);
        }
    }

    @Test
    public void searchThenTwoCheckedRowsReturnOnDone() throws InterruptedException {
        SelectTokenActivity.allTokens = new ArrayList<>(Arrays.asList(new Person("Ali Rezaei"), new Person("Sara Moradi"), new Person("Reza Kian")));
        Intent intent = new Intent().putExtra("view_id", 42).putExtra("page_title", "Staff")
                .putExtra("select_mode", SelectMode.SINGLE).putExtra("token_limit", -1);
        SelectTokenActivity activity = StandInApp.themed(Robolectric.buildActivity(SelectTokenActivity.class, intent));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.fragment_select_token__list);
        ((SearchView) activity.findViewById(R.id.fragment_select_token_container__search_view)).setQuery("rez", false);
        MainLooper.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();

        shadowOf(activity).clickMenuItem(R.id.menu_fragment_multi_select_token__item_done);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(42, shadow.getResultIntent().getIntExtra("view_id", -1));
        List<?> tokens = (List<?>) shadow.getResultIntent().getSerializableExtra("selected_tokens");
        assertEquals(2, tokens.size());
        assertTrue(tokens.contains(new Person("Ali Rezaei")) && tokens.contains(new Person("Reza Kian")));
        assertTrue(activity.isFinishing());
    }
}
