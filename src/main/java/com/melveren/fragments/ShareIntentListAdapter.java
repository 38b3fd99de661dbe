/*
 * Builds the rows of the share dialog, each showing an app label and an icon taken from two
 * parallel lists at the same position. The names list passed to the superclass sets the row count,
 * so appImages must hold at least as many entries, in the same order.
 */
package com.melveren.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveren.R;

import java.util.List;

public class ShareIntentListAdapter extends ArrayAdapter {
  Activity context;
  List<String> appNames;
  List<Drawable> appImages;

	public ShareIntentListAdapter(Activity context,
	    List<String> names, List<Drawable> appImages) {
		super(context, R.layout.social_share, names);
		this.context = context;
    this.appNames = names;
    this.appImages = appImages;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on every call, and the passed-in view is not reused.
		View rowView = inflater.inflate(R.layout.social_share, null, true);
		TextView txtTitle = rowView.findViewById(R.id.shareName);

    ImageView imageView = rowView.findViewById(R.id.shareImage);
    txtTitle.setText(appNames.get(position));
    imageView.setImageDrawable(appImages.get(position));
		return rowView;
	}
}
