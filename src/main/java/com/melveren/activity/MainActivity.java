/*
 * Builds the main screen (toolbar, drawer, sliding panel and two floating buttons), then sets up
 * storage and the shared helper contexts for permissions, GPS, broadcasts and the map. It talks to
 * the rest of the app through the default EventBus. Buttons and the drawer post UserShareEvent or
 * LocationLockEvent. Its subscribers answer by opening LocationShareFragment for a new or modified
 * share, updating the greeting and showing toasts. Lifecycle hooks register and unregister it on
 * the bus, and pause and stop post GpsListenActionEvent for "activity" so GPS can stop when
 * nothing else needs it.
 */
package com.melveren.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.melveren.R;
import com.melveren.dao.UserHandler;
import com.melveren.events.BroadcastEvent;
import com.melveren.events.GpsListenActionEvent;
import com.melveren.events.LocationLockEvent;
import com.melveren.events.ModifiedShareEvent;
import com.melveren.events.ModifyShareRequestEvent;
import com.melveren.events.ToastEvent;
import com.melveren.events.UserRegCompleteEvent;
import com.melveren.events.UserShareEvent;
import com.melveren.fragments.LocationShareFragment;
import com.melveren.helpers.NestedScrollableViewHelper;
import com.melveren.storage.DBSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private TextView dorkUserName;

    private void buildInterface() {

        dorkUserName = findViewById(R.id.dorkUserName);

        UserHandler.initialize();

        final SlidingUpPanelLayout control = findViewById(R.id.main_layout);
        NestedScrollableViewHelper svh = new NestedScrollableViewHelper();
        control.setScrollableViewHelper(svh);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handled by createEventFragment below, which opens the dialog for a new share.
                EventBus.getDefault().post(new UserShareEvent("New Space Time Event"));
            }
        });


        FloatingActionButton floatingActionButtonMyLocation = findViewById(R.id.currentLocationLock);
        floatingActionButtonMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MapContext applies a true lock at once and recentres on the marker.
                EventBus.getDefault().post(new LocationLockEvent(true));
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs after the views exist, since MapContext needs the map fragment from the layout.
        setup();

    }

    private void initializeHelpers() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // PermissionContext comes first so that, when location permission is already granted, the
        // Gps instance exists before GpsContext starts listening; when it must ask, listening
        // starts only on a later setupGps call, such as from onResume.
        PermissionContext.initialize(this);
        initializeLocationService();
        BroadcastContext.initialize(this);
        // Each new activity brings a new map fragment, so the map context is built for it.
        MapContext.initialise(this, mapFragment);
        new RecyclerViewContext(this);

    }

    private void initializeLocationService() {
        // Built with the application context, so the process-wide GpsContext keeps no reference to
        // this activity.
        GpsContext.initialize(this.getApplicationContext());
    }

    private void setUsername(String username) {
        String text = "Hello <b>" + username + "</b>";
        // Html.fromHtml turns the b tag into a bold span around the name.
        Spanned formattedText = Html.fromHtml(text);

        dorkUserName.setText(formattedText);
    }

    /**
     * MAIN mode because the handler writes to a view, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserRegCompleteEventListener(UserRegCompleteEvent event){
        setUsername(event.getName());
    }

    /**
     * Default mode runs on the posting thread; the posts shown here come from click handlers on
     * the UI thread, where the dialog can be shown.
     */
    @Subscribe
    public void createEventFragment(final UserShareEvent e) {
        FragmentManager fragmentManager = getFragmentManager();
        LocationShareFragment df = new LocationShareFragment();
        // A plain BroadcastEvent marks this as a new share, while createModifyShareFragment passes
        // a ModifiedShareEvent.
        df.setIDurationEvent(new BroadcastEvent());
        df.show(fragmentManager, "tt");
    }

    @Subscribe
    public void createModifyShareFragment(final ModifyShareRequestEvent event){
        // A stop action opens no dialog.
        if(event.getAction() != ModifyShareRequestEvent.Action.stop){
            FragmentManager fragmentManager = getFragmentManager();
            LocationShareFragment df = new LocationShareFragment();
            ModifiedShareEvent modifiedShareEvent = new ModifiedShareEvent();
            // Carrying the event id over ties the new duration to the share being changed.
            modifiedShareEvent.setEventId(event.getEventId());
            df.setIDurationEvent(modifiedShareEvent);
            df.show(fragmentManager, "tt");
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Guarded because onResume registers too, and EventBus throws if an object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        buildInterface();
        new Contacts(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Same post as the share button, so both open the new-share dialog.
        if (id == R.id.shareLocation) {
            EventBus.getDefault().post(new UserShareEvent("New Space Time Event"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // Marks only the "activity" flag; GpsContext still keeps GPS on while broadcasting or
        // while the broadcast flag is false.
        EventBus.getDefault().post(new GpsListenActionEvent(false, "activity"));
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionContext acts only on request code 3, the code it uses when asking.
        PermissionContext pc = PermissionContext.getPermissionContext();
        pc.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets GpsContext's stop flags and starts listening again, undoing the stop posted on
        // pause.
        if (GpsContext.getContext() != null) {
            GpsContext.getContext().setupGps();
        }
        String username = UserHandler.getName();
        setUsername(username);
        super.onResume();
    }

    @Override
    public void onStop() {
        // Posted before unregistering; while stopped the activity gets no toasts or share requests
        // until onResume registers it again.
        EventBus.getDefault().post(new GpsListenActionEvent(false, "activity"));
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setup() {
        DBSingleton.initialize(this);
        initializeHelpers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toastReceiver(ToastEvent toastEvent) {
        Toast.makeText(this, toastEvent.getMessage(), Toast.LENGTH_LONG).show();
    }

}
