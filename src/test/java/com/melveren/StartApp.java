/*
 * Output goes to standard output instead of assertions, and the result of waitFor is ignored. The
 * run therefore fails only if a call throws, not on what the screen shows.
 */
package com.melveren;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melveren.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the API server stand-in and launches MainActivity on a
 * device whose owner grants both permissions, then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        final MainActivity activity = Device.launch(true).get();
        final TextView greeting = activity.findViewById(R.id.dorkUserName);
        // The greeting first reads a default ending in Space Creature. It starts with Hello and no
        // longer ends that way only once the owner's name has been filled in. After 20 s the
        // screen is printed as it is.
        Device.waitFor(() -> greeting.getText().toString().startsWith("Hello") && !greeting.getText().toString().endsWith("Space Creature"));
        RecyclerView cards = activity.findViewById(R.id.recyclerView);
        // getItemCount counts every card in the adapter, while the loop below reads only the child
        // views that are laid out, so the two figures can differ.
        System.out.println("Main screen: " + greeting.getText() + "; " + cards.getAdapter().getItemCount() + " share card(s)");
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("  card: " + text(cards.getChildAt(i)));
        }
    }

    /**
     * Joins the text of every TextView under view, depth first, each followed by a space. For
     * example, a TextView showing A next to a layout holding one showing B gives "A B ". A view
     * that is neither a TextView nor a ViewGroup gives an empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once
        // and the cast is reached only for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
