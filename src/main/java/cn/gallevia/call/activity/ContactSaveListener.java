/*
 * Checks and saves the contact form of the Information screen when the dialog button is pressed.
 * The name and the first contact's phone must be filled in, and that phone must start with 1 and
 * have at least 11 characters. Then every field goes to SharedPreferences, the phone is copied to
 * MyApp.contactOnePhone, an SMS summary and a server request are sent, and the screen closes. A
 * first run registers with an "n" request, while later saves send "u" with MyApp.userId, or fall
 * back to "n" when no id is known.
 */
package cn.gallevia.call.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.gallevia.call.bean.MyApp;

final class ContactSaveListener implements DialogInterface.OnClickListener {
    ContactSaveListener(Information information) {
        this.information = information;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The empty checks come first, so substring(0, 1) below never runs on an empty phone
        // string.
        if (information.contactOnePhoneInput.getText().toString().equals("") || information.nameInput.getText().toString().equals("")) {
            Toast.makeText(information.getApplicationContext(), "\u59D3\u540D\u6216\u4EB2\u5C5E1\u53F7\u7801\u4E0D\u80FD\u7A7A", Toast.LENGTH_LONG).show();
            return;
        }
        String firstDigit = information.contactOnePhoneInput.getText().toString().substring(0, 1);
        // For example, an 11-character value starting with 1 passes, one starting with 2 fails on
        // the first digit, and a 7-character one fails on length; longer values are not rejected.
        if (!firstDigit.equals("1") || information.contactOnePhoneInput.getText().length() < 11) {
            Toast.makeText(information.getApplicationContext(), "\u624B\u673A\u53F7\u7801\u4E0D\u6B63\u786E", Toast.LENGTH_LONG).show();
            information.contactOnePhoneInput.requestFocus();
            return;
        }
        // commit writes the values synchronously before any request thread starts, so the stored
        // values match what is sent.
        information.prefsEditor = information.prefs.edit();
        information.prefsEditor.putString("name", information.nameInput.getText().toString());
        information.prefsEditor.putString("password", information.passwordInput.getText().toString());
        information.prefsEditor.putString("f1", information.contactOneInput.getText().toString());
        information.prefsEditor.putString("f1p", information.contactOnePhoneInput.getText().toString());
        information.prefsEditor.putString("f2", information.contactTwoInput.getText().toString());
        information.prefsEditor.putString("f2p", information.contactTwoPhoneInput.getText().toString());
        information.prefsEditor.putString("address", information.addressInput.getText().toString());
        information.prefsEditor.commit();
        MyApp.contactOnePhone = information.contactOnePhoneInput.getText().toString();
        if (information.firstRun) {
            // Layout of the summary: FN and the name; F1 with the first contact's name and phone
            // separated by a comma; F2 with the second contact's name and phone joined with no
            // separator; then AD and the address. The SN variant below differs only in its prefix.
            String smsText = "FN," + information.nameInput.getText().toString() + ",F1" + information.contactOneInput.getText().toString() + "," + information.contactOnePhoneInput.getText().toString() + ",F2" + information.contactTwoInput.getText().toString() + information.contactTwoPhoneInput.getText().toString() + "AD" + information.addressInput.getText().toString();
            information.sendSms("13000000000", smsText);
            // The server request is comma-separated: type letter, name, first contact phone and
            // password, sent off the UI thread by ServerRequestThread.
            String registerRequest = "n," + information.nameInput.getText().toString() + "," + information.contactOnePhoneInput.getText().toString() + "," + information.passwordInput.getText().toString();
            (new ServerRequestThread(registerRequest)).start();
        } else {
            String smsText = "SN," + information.nameInput.getText().toString() + ",F1" + information.contactOneInput.getText().toString() + "," + information.contactOnePhoneInput.getText().toString() + ",F2" + information.contactTwoInput.getText().toString() + information.contactTwoPhoneInput.getText().toString() + "AD" + information.addressInput.getText().toString();
            if (MyApp.userId != null) {
                String updateRequest = "u," + MyApp.userId + "," + information.nameInput.getText().toString() + "," + information.contactOnePhoneInput.getText().toString() + "," + information.passwordInput.getText().toString();
                (new ServerRequestThread(updateRequest)).start();
            } else {
                String registerRequest = "n," + information.nameInput.getText().toString() + "," + information.contactOnePhoneInput.getText().toString() + "," + information.passwordInput.getText().toString();
                (new ServerRequestThread(registerRequest)).start();
                // Shown only in the fallback case, when no user id is known and a register request
                // was sent instead of an update.
                Toast.makeText(information, "\u8FDC\u7A0B\u672A\u6CE8\u518C\u6210\u529F", Toast.LENGTH_LONG).show();
            }
            information.sendSms("13000000000", smsText);
        }
        // The screen closes only after a successful save; the validation failures above return
        // early and leave the form open.
        information.finish();
    }

    private Information information;
}
