/*
 * Shows a list of ClipItem objects as rows built from R.layout.clipfavlist, putting each item's
 * clip text and date in the row's cliptext and date views. getView reuses a recycled row when one
 * is given and inflates a new one otherwise. A null item leaves the recycled row showing its old
 * text.
 */
package hk.lorvodex.copyandpaste;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hk.lorvodex.copyandpaste.model.ClipItem;

import java.util.ArrayList;

public class ClipFavListAdapter extends ArrayAdapter<ClipItem> {
	/**
	 * The same list object passed to the superclass, so getView reads from the list whose size the
	 * adapter reports.
	 */
	private ArrayList<ClipItem> itemlist;

	public ClipFavListAdapter(Context context, int textViewResourceId, ArrayList<ClipItem> itemlist) {

		super(context, textViewResourceId, itemlist);
		this.itemlist = itemlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.clipfavlist, null);
		}
		ClipItem item = itemlist.get(position);
		if (item != null) {
			
			TextView cliptextView = v.findViewById(R.id.cliptext);
			TextView dateView = v.findViewById(R.id.date);
			
			
			cliptextView.setText(item.cliptext);
			dateView.setText(item.date);
		}

		return v;
	}

}
