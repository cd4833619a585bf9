/*
 * Fills the framework's two-line list row with each IGT's name (first line) and description
 * (second line), reusing a recycled row when the list passes one in.
 */
package hk.lorvodex.copyandpaste;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows show each app's name and description.
 */
public class IGTAdapter extends ArrayAdapter<IGT> {

	public IGTAdapter(Context context, int textViewResourceId, ArrayList<IGT> itemlist) {
		super(context, textViewResourceId, itemlist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// The row is inflated against the parent for its layout parameters, but it is not
			// attached, because the ListView adds it itself.
			v = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		IGT item = getItem(position);
		((TextView) v.findViewById(android.R.id.text1)).setText(item.appname);
		((TextView) v.findViewById(android.R.id.text2)).setText(item.appdesc);
		return v;
	}
}
