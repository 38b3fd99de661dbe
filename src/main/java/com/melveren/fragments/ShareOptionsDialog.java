/*
 * Lists the apps that can handle a stored share intent and launches the one the user picks, after
 * recording that choice. The intent and the ShareEventCreatedEvent live in the MemoryStorage store
 * under fixed keys rather than in fields. setIntent must therefore run before the dialog is
 * created, and setEvent before an app is tapped. Each tap saves a SharedMedium through
 * SharedMediumDao and posts it on the default EventBus.
 */
package com.melveren.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.melveren.dao.SharedMediumDao;
import com.melveren.events.ShareEventCreatedEvent;
import com.melveren.share.SharedMedium;
import com.melveren.singleton.MemoryStorage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareOptionsDialog extends DialogFragment {

  private AlertDialog getAlertDialog() {
    final Intent intent = getIntent();
    // With flags of 0, every matching activity is listed, and an empty result gives an empty
    // dialog.
    final List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, 0);

    List<String> appsAvailable = new ArrayList<>();
    List<Drawable> drawables = new ArrayList<>();

    // Labels and icons are added in the same order as activities, so a clicked row index maps back
    // through activities.get(item).
    for (ResolveInfo app : activities) {
      appsAvailable.add(app.loadLabel(getActivity().getPackageManager()).toString());
      drawables.add(app.loadIcon(getActivity().getPackageManager()));
    }

    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

    ListAdapter adapter = new ShareIntentListAdapter(getActivity(),appsAvailable, drawables);

    alertDialog.setTitle("Complete Action using...");
    alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int item) {
        ResolveInfo app = activities.get(item);
        SharedMedium medium = new SharedMedium();
        // Needs an event already stored by setEvent; the medium links this share's id to the
        // chosen app's label.
        medium.setEventId(getEvent().getShareEvent().getId());
        medium.setName(app.loadLabel(getActivity().getPackageManager()).toString());

        SharedMediumDao.getDao().put(medium);
        EventBus.getDefault().post(medium);
        // Facebook and Twitter get no special handling
        if (app.activityInfo.packageName.equals("com.facebook.katana")) {

        } else if (app.activityInfo.packageName.equals("com.twitter.android")) {

        }
        // Makes the intent explicit, so only the chosen app's activity receives it.
        intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        startActivity(intent);
      }
    });

    return alertDialog.create();
  }

  public ShareEventCreatedEvent getEvent() {
   // Returns whatever was last stored under this key, which any instance reading the store can
   // see.
   return (ShareEventCreatedEvent) MemoryStorage.getStore().get("ShareOptionsDialog_Event");
  }

  public Intent getIntent() {
   return (Intent) MemoryStorage.getStore().get("ShareOptionsDialog_Intent");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return getAlertDialog();
  }

  public void setEvent(ShareEventCreatedEvent event) {
    MemoryStorage.getStore().add("ShareOptionsDialog_Event", event);
  }

  public void setIntent(Intent intent) {
    MemoryStorage.getStore().add("ShareOptionsDialog_Intent", intent);
  }
}
