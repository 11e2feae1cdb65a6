/*
 * Exercises TokenCompleteTextView inside a themed AppCompatActivity, using a TokenAdapter of
 * Person tokens. Text is appended straight to the view's Editable, which runs its text handling as
 * typing would. Suggestions are filtered asynchronously, so the tests wait on the main looper
 * until the adapter's count settles before typing a separator. The second test wires the adapter's
 * searchListener to the view's suggestionListener, so typed text is reported through the token
 * listener.
 */
package com.jaltetec.didgah.chipsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.MainLooper;
import testing.StandInApp;

/**
 * The chips input: typing filters the suggestions, a separator turns the first one into a chip,
 * the limit holds, deleting a chip drops its token, and remote search reports the typed text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TokenCompleteTextViewTest {

    /**
     * A Token that can be selected once, with equality by name, so List.equals can compare the
     * view's tokens with freshly built ones.
     */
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

    TokenCompleteTextView view;
    TokenAdapter adapter;

    @Before
    public void setUp() {
        AppCompatActivity activity = StandInApp.themed(Robolectric.buildActivity(AppCompatActivity.class));
        view = new TokenCompleteTextView(activity);
        activity.setContentView(view);
    }

    private void type(CharSequence text) {
        // Appending to the Editable goes through the view's text watchers, just as typed
        // characters would.
        view.getText().append(text);
    }

    private void waitForSuggestions(int count) throws InterruptedException {
        // Polls first and then asserts, so a timeout fails with the expected and actual counts
        // instead of silently.
        MainLooper.await(() -> adapter.getCount() == count);
        assertEquals(count, adapter.getCount());
    }

    @Test
    public void separatorCompletesWithTheFirstSuggestionUpToTheLimit() throws InterruptedException {
        adapter = new TokenAdapter(view.getContext(), new ArrayList<>(Arrays.asList(
                new Person("Ali Rezaei"), new Person("Sara Moradi"), new Person("Reza Kian"))), false);
        view.setAdapter(adapter);
        view.setTokenLimit(2);

        // "rez" matches "Ali Rezaei" and "Reza Kian" regardless of case, giving two suggestions,
        // and the comma then takes the first of them.
        type("rez");
        waitForSuggestions(2);
        type(",");
        assertEquals(List.of(new Person("Ali Rezaei")), view.getTokens());
        assertTrue(view.getText().toString().startsWith("Ali Rezaei"));

        type("kia");
        waitForSuggestions(1);
        // The semicolon works as a separator too. It turns the single match "Reza Kian" into the
        // second chip.
        type(";");
        assertEquals(List.of(new Person("Ali Rezaei"), new Person("Reza Kian")), view.getTokens());

        // The limit is reached, so nothing more can be typed.
        type("sa");
        assertEquals(2, view.getTokens().size());
        // With the limit of 2 reached, the typed "sa" must not appear in the text.
        assertTrue(!view.getText().toString().contains("sa"));

        // Deleting over the first chip removes its token.
        view.getText().delete(0, 3);
        assertEquals(List.of(new Person("Reza Kian")), view.getTokens());
    }

    @Test
    public void remoteSearchReportsTheLastTypedText() throws InterruptedException {
        adapter = new TokenAdapter(view.getContext(), new ArrayList<>(), true);
        // The adapter's remote search is routed back into the view, which passes the query to the
        // token listener.
        adapter.searchListener = view.suggestionListener;
        view.setAdapter(adapter);
        List<String> searched = new ArrayList<>();
        view.setTokenListener(query -> searched.add(query.toString()));

        type("m");
        type("o");
        MainLooper.await(() -> !searched.isEmpty());
        // Two quick keystrokes lead to a single report, holding only the latest text "mo".
        assertEquals(List.of("mo"), searched);
    }
}
