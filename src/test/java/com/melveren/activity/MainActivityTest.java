/*
 * Smoke test that launching MainActivity builds the main screen. It checks the toolbar is shown
 * and set as the action bar, the drawer has a Share location item, the sliding panel is present,
 * the list has an adapter, the fab and the location lock button are visible, and a map fragment is
 * in place. No server or owner profile is set up, so only layout and wiring are checked.
 */
package com.melveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melveren.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheMainScreen() {
        // setupActivity runs create, start and resume and makes the activity visible, so the views
        // are laid out before the checks.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // isShown needs the toolbar and all its ancestors to be visible and attached, which is
        // stronger than checking its own visibility.
        assertTrue(toolbar.isShown());
        assertNotNull(activity.getSupportActionBar());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Compares the title text, so changing the menu string breaks this test.
        assertEquals("Share location", drawer.getMenu().findItem(R.id.shareLocation).getTitle().toString());
        SlidingUpPanelLayout panel = activity.findViewById(R.id.main_layout);
        assertNotNull(panel);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.currentLocationLock).getVisibility());
        // The lookup finds the fragment only if it was added under R.id.map.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) != null);
    }
}
