/*
 * Shows one saved clip and lets the user copy, edit, favourite or delete it. The clip and its
 * source are not passed in an Intent. They are read from Globalvar, where Globalvar.clickfrom
 * picks either the history item with table tbl_clip or the favourites item with table
 * tbl_favourite. onResume loads the clip into the two text views and sets a listener on each of
 * the five buttons. Every button ends by calling finish(), so each screen handles a single action.
 * The copy, favourite and delete buttons simply close the screen when there is no clip.
 */
package hk.lorvodex.copyandpaste;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import hk.lorvodex.copyandpaste.model.ClipItem;
import hk.lorvodex.copyandpaste.model.ClipType;

public class ViewClipActivity extends Activity {

	private String TAG = "ViewClipActivity";
	LinearLayout layout;
	Context mContext = this;
	private AdView mAdView = null;
	private boolean showingIGTAds=false;
	private boolean network_error=false;
	private InterstitialAd mInterstitial; 
	WebView wvIGTbanner;
    AdView adView;
    LinearLayout  linAdContainer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call, or those lookups return null.
		setContentView(R.layout.viewclipactivity);
		// Admob
		
		 linAdContainer = findViewById(R.id.container);
		// Both views are looked up once here, and onResume later passes linAdContainer to the ad
		// banner helper.
		wvIGTbanner = findViewById(R.id.banner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_viewclipactivity, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No menu item is handled here, so every selection goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// This check runs on every resume, and a banner is requested only when ad removal has not
		// been bought and Globalvar.ad_time has reached the threshold.
		if (!Globalvar.purchased_removal_ad) {
			// Ad
 			if (Globalvar.ad_time >=  Globalvar.PROMPT_TO_PURCHASE_THRESHOLD)
 			   Ad.createAdmobBanner(mContext, linAdContainer);			
		} 
		// tbl and clickedItem are final so that the anonymous listeners can capture them. Any
		// clickfrom value other than "ClipHistory", such as "ClipFav", selects the favourites item
		// and table.
		final String tbl;
		final ClipItem clickedItem;
		// load selected clip then display
		if (Globalvar.clickfrom.equals("ClipHistory")) {
			clickedItem = Globalvar.ClipHistoryListclickeditem;
			tbl = "tbl_clip";
		} else {
			clickedItem = Globalvar.ClipFavListclickeditem;
			tbl = "tbl_favourite";
		}

		// loadData also accepts a null item, in which case it shows empty text and the current
		// time.
		loadData(clickedItem);

		ImageButton btnCopy = findViewById(R.id.btnCopy);
		// The listeners are set again on every resume, and each new one replaces the earlier one
		// on the same button.
		btnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View v) {
				// With no clip there is nothing to copy
				if (clickedItem == null) { ViewClipActivity.this.finish(); return; }
				// Get a handle to the Clipboard (API level 11+)

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// On API 11 and later, the text goes on the clipboard as a plain-text ClipData
					// labelled "label".
					ClipData clip = ClipData.newPlainText("label", clickedItem.cliptext);
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(clip);
				} else {
					// Gets a handle to the clipboard service.
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Older platforms only have the text ClipboardManager, which takes the string
					// directly.
					clipboard.setText(clickedItem.cliptext);
				}

				// The confirmation is shown before finish(), and it uses mContext, which is this
				// activity.
				GlobalFunction.ShowMessageBox(mContext, getResources().getString(R.string.copied));
				ViewClipActivity.this.finish();
			}
		});

		ImageButton btnEdit = findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// REORDER_TO_FRONT brings an existing EditClipActivity to the front instead of
				// stacking a new one. The intent carries no extras.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(ViewClipActivity.this,
						EditClipActivity.class);
				startActivity(intent);
				ViewClipActivity.this.finish();
			}
		});

		ImageButton btnArchive = findViewById(R.id.btnArchive);
		// The favourite button is hidden for clips opened from favourites, because its handler
		// always inserts into tbl_favourite.
		if (Globalvar.clickfrom.equals("ClipFav")) {
			btnArchive.setVisibility(View.GONE);
		} else {
			btnArchive.setVisibility(View.VISIBLE);
		}
		btnArchive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickedItem == null) { ViewClipActivity.this.finish(); return; }

				DataAdapter myDbHelper = new DataAdapter(mContext);

				// createDatabase is called before open on every click, and the delete handler
				// follows the same order.
				myDbHelper.createDatabase();
				myDbHelper.open("write");
				// This stores a new favourite row from the clip's text and date, always with type
				// TEXT, while the original history row remains.
				myDbHelper.addnew("tbl_favourite",
						GlobalFunction.prepareToSerialize(clickedItem.cliptext, ClipType.TEXT, clickedItem.date));
				myDbHelper.close();

				GlobalFunction.ShowMessageBox(mContext, getResources().getString(R.string.added_to_fav));
				ViewClipActivity.this.finish();
			}
		});

		ImageButton btnDelete = findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickedItem == null) { ViewClipActivity.this.finish(); return; }
				DataAdapter myDbHelper = new DataAdapter(ViewClipActivity.this);

				myDbHelper.createDatabase();

				myDbHelper.open("write");
				// delete the selected clip from clipboard item
				String where = "pkey=" + clickedItem.pkey;
				// The filter is built from the integer key, so pkey 42 gives "pkey=42". It applies
				// to whichever table onResume chose.
				myDbHelper.deleterecord(tbl, where);
				myDbHelper.close();

				// Unlike copy and favourite, deleting shows no message before closing.
				ViewClipActivity.this.finish();
			}
		});

		ImageButton btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewClipActivity.this.finish();
			}
		});

	}

	/**
	 * This fills the clip text and date views. It is called from onResume with the item chosen
	 * there.
	 */
	public void loadData(final ClipItem clickedItem) {
		// display selected clip to the interface
		TextView cliptext = findViewById(R.id.cliptext);
		TextView date = findViewById(R.id.date);

		if (clickedItem == null) {
			// When there is no clip, the date field shows the current local time as a 14-digit
			// stamp: year, month, day, hour, minute and second.
			Time now = new Time(Time.getCurrentTimezone());
			now.setToNow();
			cliptext.setText("");
			date.setText(now.format("%Y%m%d%H%M%S"));

		} else {
			cliptext.setText(clickedItem.cliptext);
			// The stored date string is shown as it is, without reformatting.
			date.setText(clickedItem.date);

		}
	}
}
