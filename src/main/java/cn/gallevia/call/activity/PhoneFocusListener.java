/*
 * Shows a long warning toast when focus leaves and the contact phone field holds 4 to 10
 * characters. Lengths of 3 or fewer, or 11 and up, pass without a message.
 */
package cn.gallevia.call.activity;

import android.view.View;
import android.widget.Toast;

final class PhoneFocusListener implements View.OnFocusChangeListener {

	private Information information;
	
	PhoneFocusListener(Information i) {
		information = i;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (information.contactOnePhoneInput.getText().length()>3 && information.contactOnePhoneInput.getText().length()<11 && !hasFocus)
		{
			Toast.makeText(information.getApplicationContext(), "输入位数不够", Toast.LENGTH_LONG).show();
		} 
		
	}

}
