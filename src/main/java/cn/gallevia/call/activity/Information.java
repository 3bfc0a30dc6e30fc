/*
 * Form screen for the user's name, password, two contacts with phone numbers, and address, kept in
 * the preferences file the map screen also reads. onCreate treats the run as the first one when no
 * name is saved. It selects the saved service region in the spinner and prefills the fields only
 * on later runs. The OK button, the spinner, the first contact's phone field and the save dialog
 * each hand off to their own listener class, which reach this activity's fields. sendSms and
 * showSaveDialog serve those listeners.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import cn.gallevia.blecall.R;

import java.util.Iterator;

public class Information extends Activity {
	EditText nameInput;
	EditText passwordInput;
	EditText contactOneInput;
	EditText contactOnePhoneInput;
	EditText contactTwoInput;
	EditText contactTwoPhoneInput;
	EditText addressInput;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * True when no name is saved yet.
	 */
	boolean firstRun;
	private ImageButton okButton;
	Spinner addressSpinner;
	private ArrayAdapter addressAdapter;

	/** 弹出是否修改并发送的确认对话框 */
	void showSaveDialog(Context context) {
		// Yes goes to ContactSaveListener to save and send; No goes to ResultReturnListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("修改保存");
		builder.setMessage("是否修改并发送至服务中心");
		builder.setPositiveButton("是", new ContactSaveListener(this));
		builder.setNegativeButton("否", new ResultReturnListener(this));
		builder.show();
	}

	/** 发送短信，超过70个字符时分段发送 */
	void sendSms(String number, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// Same rule as in CallActivity: 71 characters or more are split by divideMessage and sent
		// part by part.
		if (message.length() > 70) {
			Iterator<String> iterator = smsManager.divideMessage(message).iterator();
			while (iterator.hasNext()) {
				smsManager.sendTextMessage(number, null, iterator.next(), null, null);
			}
			return;
		}
		smsManager.sendTextMessage(number, null, message, null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		// 先获取存在的Preferences
		prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE); // 私有数据
		/** 是否是首次运行 */
		String cachedName = prefs.getString("name", null);
		if (cachedName == null) {
			firstRun = true; // 第一次运行
		} else {
			firstRun = false;
		}
		// 服务器地址
		addressSpinner = (Spinner) findViewById(R.id.addressSpinner);
		// Entries come from the address_choose array; their order must match the indices 0 and 1
		// selected below.
		addressAdapter = ArrayAdapter
				.createFromResource(this, R.array.address_choose, R.layout.simple_spinner_adress);
		addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addressSpinner.setAdapter(addressAdapter);
		// A missing value defaults to JM, which selects index 0, and GZ selects index 1; any other
		// stored value leaves the spinner's default item.
		String address = prefs.getString("serviceaddress", "JM");
		if ("JM".equals(address))
			addressSpinner.setSelection(0, true);
		if ("GZ".equals(address))
			addressSpinner.setSelection(1, true);
		addressSpinner.setOnItemSelectedListener(new ServiceAddressSelectedListener(this));
		nameInput = (EditText) findViewById(R.id.input1);
		passwordInput = (EditText) findViewById(R.id.password);
		contactOneInput = (EditText) findViewById(R.id.input2);
		contactOnePhoneInput = (EditText) findViewById(R.id.input2p);
		contactOnePhoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		contactTwoInput = (EditText) findViewById(R.id.input3);
		contactTwoPhoneInput = (EditText) findViewById(R.id.input3p);
		addressInput = (EditText) findViewById(R.id.input4);

		// 非首次运行，填入已保存的信息
		if (!firstRun) {
			// A missing key yields null, which setText shows as an empty field.
			nameInput.setText(prefs.getString("name", null));
			passwordInput.setText(prefs.getString("password", null));
			contactOneInput.setText(prefs.getString("f1", null));
			contactOnePhoneInput.setText(prefs.getString("f1p", null));
			contactTwoInput.setText(prefs.getString("f2", null));
			contactTwoPhoneInput.setText(prefs.getString("f2p", null));
			addressInput.setText(prefs.getString("address", null));
		}
		okButton = (ImageButton) findViewById(R.id.infor_ok_btn);
		okButton.setOnClickListener(new SubmitClickListener(this));

	}
}
