/*
 * Asks how many minutes to share and hands the answer to whichever IDurationEvent the caller
 * injected. The spinner of preset durations only fills the text field, and the number used is
 * parsed from that field when OK is pressed. A value in range is written into the injected event,
 * which is then posted on the default EventBus. Any other value, including non-numbers, posts an
 * InvalidDurationEvent instead.
 */
package com.melveren.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.melveren.R;
import com.melveren.events.IDurationEvent;
import com.melveren.events.InvalidDurationEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationShareFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

  /**
   * Kept as a field so that onItemSelected can read the preset text at the chosen position.
   */
  private ArrayAdapter<CharSequence> adapter;

  EditText input;

  /**
   * Supplied through setIDurationEvent and changed in place before posting; if it is null, a valid
   * entry closes the dialog but nothing is posted.
   */
  IDurationEvent iDurationEvent;

  private void setupSpinner(View view) {
    Spinner spinner = view.findViewById(R.id.spacetime_duration_spinner);

    adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spacetime_duration_array, android.R.layout.simple_spinner_item);

    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    spinner.setAdapter(adapter);

    spinner.setOnItemSelectedListener(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Minutes to share");

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    final View view = inflater.inflate(R.layout.location_share_prompt,(ViewGroup) getView(), false);

    setupSpinner(view);

    // Assigned here and read by onItemSelected, so it must be set before the spinner reports a
    // selection.
    input = view.findViewById(R.id.input);
    builder.setView(view);

    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Integer minutes;
        try {
          minutes = Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
          // Non-numeric input is treated as an invalid duration
          minutes = 0;
        }

        // Accepts 1 to 1439 minutes: "90" posts 90, while "0", "1440" or "abc" (parsed as 0) post
        // an InvalidDurationEvent.
        if ( minutes > 0 && minutes < 1440) {
          if (iDurationEvent != null) {
            iDurationEvent.setDuration(minutes);
            EventBus.getDefault().post(iDurationEvent);

          }
          dialog.dismiss();
        } else
          EventBus.getDefault().post(new InvalidDurationEvent());

      }
    });

    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
      }
    });
    return builder.create();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // Overwrites whatever the user typed, but a later manual edit still wins because OK reads the
    // field and not the spinner.
    input.setText(adapter.getItem(pos));
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  public void setIDurationEvent(IDurationEvent iDurationEvent) {
    this.iDurationEvent = iDurationEvent;
  }
}
