/*
 * Opens the save dialog on click whenever the name field's text is non-null, so an empty name
 * still passes this check.
 */
package cn.gallevia.call.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	private Information information;
	
	SubmitClickListener(Information i) {
		information = i;
	}

	@Override
	public final void onClick(View v) {
		if (information.nameInput.getText()!=null )
		{
			information.showSaveDialog(information); 
		}
		
	} 
}
