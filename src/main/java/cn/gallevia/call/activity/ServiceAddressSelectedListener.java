/*
 * Stores the chosen service city as a short code in preferences and sets the matching server phone
 * number in MyApp. Only the two listed city names are handled, and any other item changes nothing.
 */
package cn.gallevia.call.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.gallevia.call.bean.MyApp;

final class ServiceAddressSelectedListener implements AdapterView.OnItemSelectedListener {

	Information information;
	
	ServiceAddressSelectedListener(Information i){
		information = i;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
		String value = information.addressSpinner.getItemAtPosition(pos).toString();

		if (value.equals("江门"))
		{
			information.prefsEditor = information.prefs.edit();
			information.prefsEditor.putString("serviceaddress", "JM");
			// commit writes synchronously, and each branch takes a fresh editor from prefs.
			information.prefsEditor.commit();
			MyApp.serverPhone = "07500000002";  //江门
		}
		if (value.equals("广州"))
		{
			information.prefsEditor = information.prefs.edit();
			information.prefsEditor.putString("serviceaddress", "GZ");
			information.prefsEditor.commit();
			MyApp.serverPhone = "13000000001";  //广州
		}
	}
    @Override
	public final void onNothingSelected(AdapterView parent) {
    }    	
}
