/*
 * Holds the texts and target URL for a message dialog, set through chained setters, and shows it
 * with createDialog. The fields must be set before createDialog, because the builder reads the
 * texts then, while the action listener reads the URL field later, at click time. Pressing the
 * action button opens the URL in a viewing activity, and the cancel button only closes the dialog.
 */
package dk.tv2.lifecycle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class LifeCycleDialog {
	private Context mContext;
	private String mDialogTitle;
	private String mDialogMessage;
	private String mDialogCancelButton;
	private String mDialogActionButton;
	private String mDialogActionUrl;

	public LifeCycleDialog(Context context) {
		mContext = context;
	}

	public void createDialog() {

		// create the AlertDialog builder, and provide the detail text to use
		// in the dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

		dialogBuilder.setTitle(mDialogTitle).setMessage(mDialogMessage);

		// the user cannot dismiss the dialog without pressing a button
		dialogBuilder.setCancelable(false);
		
		// set the text for the positive dialog button
		dialogBuilder.setPositiveButton(mDialogActionButton,
			new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	if (!mDialogActionUrl.startsWith("http://") && 
		        		!mDialogActionUrl.startsWith("https://") && 
		        		!mDialogActionUrl.startsWith("market://")) {
		        		mDialogActionUrl = "http://" + mDialogActionUrl;
		        	}
           			Intent browseIntent = new Intent(Intent.ACTION_VIEW);
        			browseIntent.setData(Uri.parse(mDialogActionUrl));
        			mContext.startActivity(browseIntent);
		        }
		   });
		
		// set the text for the negative dialog button
		dialogBuilder.setNegativeButton(mDialogCancelButton,
			new DialogInterface.OnClickListener() {
		        // Empty body: the button's default dismissal is all that happens.
		        public void onClick(DialogInterface dialog, int id) {
		        }
		   }
		);

		AlertDialog dialog = dialogBuilder.create();

		dialog.show();
	}

	public String getDialogTitle() {
		return mDialogTitle;
	}
	
	public LifeCycleDialog setDialogTitle(String dialogTitle) {
		this.mDialogTitle = dialogTitle;
		return this;
	}

	public String getDialogMessage() {
		return mDialogMessage;
	}
	
	public LifeCycleDialog setDialogMessage(String dialogMessage) {
		this.mDialogMessage = dialogMessage;
		return this;
	}
	
	public String getDialogCancelButton() {
		return mDialogCancelButton;
	}

	public LifeCycleDialog setDialogCancelButton(String dialogCancelButton) {
		this.mDialogCancelButton = dialogCancelButton;
		return this;
	}

	public String getDialogActionButton() {
		return mDialogActionButton;
	}
	
	public LifeCycleDialog setDialogActionButton(String dialogActionButton) {
		this.mDialogActionButton = dialogActionButton;
		return this;
	}
	
	public String getDialogActionUrl() {
		return mDialogActionUrl;
	}

	public LifeCycleDialog setDialogActionUrl(String dialogActionUrl) {
		this.mDialogActionUrl = dialogActionUrl;
		return this;
	}
}
