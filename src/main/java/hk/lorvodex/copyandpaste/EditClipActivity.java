/*
 * Lets the user view and edit one clip's text from either the history list or the favourites list.
 * onResume calls loadData, which picks the table and clicked item from Globalvar and fills the
 * text box; a null item means a new clip. Each menu action opens its own DataAdapter to save,
 * delete or add to favourites, or copies the text to the clipboard.
 */
package hk.lorvodex.copyandpaste;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import hk.lorvodex.copyandpaste.model.ClipItem;
import hk.lorvodex.copyandpaste.model.ClipType;

public class EditClipActivity extends Activity{
	private String TAG="EditClipActivity";
	EditText txt_edit;
	ClipItem clickedItem;
	Context mContext = this;
	String tbl = "tbl_clip";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editclipactivity);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_editclipactivity, menu);
		// Relies on the menu resource's order: item 0 is taken as Delete and item 1 as Archive.
		MenuItem menuDelete = menu.getItem(0);
		MenuItem menuArchive = menu.getItem(1);
		if(clickedItem==null || tbl.equals("tbl_favourite")){
			menuArchive.setVisible(false);
		}
		else{
			menuArchive.setVisible(true);
		}
		
		if(clickedItem==null){
			menuDelete.setVisible(false);
		}
		else{
			menuDelete.setVisible(true);
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The time is read once per selection. Archive formats it as digits only, but Save uses
		// dashes, spaces and colons, so the two tables get dates in different shapes.
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();					
		
		DataAdapter dataAdapter = new DataAdapter(mContext);	
		// Runs for every menu choice, including Copy, which never opens the database.
		dataAdapter.createDatabase() ;
		switch (item.getItemId()) {
			case R.id.menuArchive:
				dataAdapter.open("write");
				dataAdapter.addnew("tbl_favourite",GlobalFunction.prepareToSerialize(txt_edit.getText().toString(), ClipType.TEXT,today.format("%Y%m%d%H%M%S")));
				dataAdapter.close();
				GlobalFunction.ShowMessageBox(mContext, getResources().getString(R.string.added_to_fav));
				break;	
			case R.id.menuCopy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(txt_edit.getText().toString());
				GlobalFunction.ShowMessageBox(this, getResources().getString(R.string.copied));
				finish();
				break;	
			case R.id.menuSave :
				dataAdapter.open("write");
				ContentValues cv = GlobalFunction.prepareToSerialize(txt_edit.getText().toString(), ClipType.TEXT,today.format("%Y-%m-%d %H:%M:%S"));
				// An empty table name falls back to tbl_clip.
				if(tbl.equals(""))tbl="tbl_clip";
				// An existing item is updated by its pkey; a new clip is inserted instead.
				if(clickedItem!=null){
					dataAdapter.updaterow(tbl,"pkey="+clickedItem.pkey,cv);
				}
				else{
					dataAdapter.addnew(tbl,cv);
				}
				dataAdapter.close();
				finish();
				break;
			case R.id.menuDelete :
				dataAdapter.open("write");
				// clickedItem.pkey is read here, so this depends on Delete staying hidden when no
				// item was clicked.
				dataAdapter.deleterecord(tbl,"pkey="+clickedItem.pkey);
				dataAdapter.close();
				finish();
				break;		
		}
		
		
		
		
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
		// Reloading on each resume picks up whichever item the list screens last stored in
		// Globalvar.
		loadData();
	}
	
	public void loadData(){
		// Any value other than "ClipHistory" selects the favourites table, and a null clickfrom
		// throws NullPointerException.
		if(Globalvar.clickfrom.equals("ClipHistory")){
			tbl = "tbl_clip";
			clickedItem=Globalvar.ClipHistoryListclickeditem;
		}
		else{
			tbl = "tbl_favourite";
			clickedItem=Globalvar.ClipFavListclickeditem;
		}
		txt_edit = this.findViewById(R.id.txt_edit);
		if(clickedItem!=null)txt_edit.setText(clickedItem.cliptext);
		else txt_edit.setText("");
	}
	
}
