package cn.gallevia.call.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.gallevia.call.bean.MyApp;

final class ContactSaveListener implements DialogInterface.OnClickListener {
    ContactSaveListener(Information information) {
        information2 = information;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (information2.contactOnePhoneInput.getText().toString().equals("") || information2.nameInput.getText().toString().equals("")) {
            Toast.makeText(information2.getApplicationContext(), "\u59D3\u540D\u6216\u4EB2\u5C5E1\u53F7\u7801\u4E0D\u80FD\u7A7A", 1).show();
            return;
        }
        String s = information2.contactOnePhoneInput.getText().toString().substring(0, 1);
        if (!s.equals("1") || information2.contactOnePhoneInput.getText().length() < 11) {
            Toast.makeText(information2.getApplicationContext(), "\u624B\u673A\u53F7\u7801\u4E0D\u6B63\u786E", 1).show();
            information2.contactOnePhoneInput.requestFocus();
            return;
        }
        information2.prefsEditor = information2.prefs.edit();
        information2.prefsEditor.putString("name", information2.nameInput.getText().toString());
        information2.prefsEditor.putString("password", information2.passwordInput.getText().toString());
        information2.prefsEditor.putString("f1", information2.contactOneInput.getText().toString());
        information2.prefsEditor.putString("f1p", information2.contactOnePhoneInput.getText().toString());
        information2.prefsEditor.putString("f2", information2.contactTwoInput.getText().toString());
        information2.prefsEditor.putString("f2p", information2.contactTwoPhoneInput.getText().toString());
        information2.prefsEditor.putString("address", information2.addressInput.getText().toString());
        information2.prefsEditor.commit();
        MyApp.userPin = information2.contactOnePhoneInput.getText().toString();
        if (information2.firstRun) {
            String s1 = "FN," + information2.nameInput.getText().toString() + ",F1" + information2.contactOneInput.getText().toString() + "," + information2.contactOnePhoneInput.getText().toString() + ",F2" + information2.contactTwoInput.getText().toString() + information2.contactTwoPhoneInput.getText().toString() + "AD" + information2.addressInput.getText().toString();
            information2.sendSms("13000000000", s1);
            String s2 = "n," + information2.nameInput.getText().toString() + "," + information2.contactOnePhoneInput.getText().toString() + "," + information2.passwordInput.getText().toString();
            (new ServerRequestThread(s2)).start();
        } else {
            String s3 = "SN," + information2.nameInput.getText().toString() + ",F1" + information2.contactOneInput.getText().toString() + "," + information2.contactOnePhoneInput.getText().toString() + ",F2" + information2.contactTwoInput.getText().toString() + information2.contactTwoPhoneInput.getText().toString() + "AD" + information2.addressInput.getText().toString();
            if (MyApp.userId != null) {
                String s5 = "u," + MyApp.userId + "," + information2.nameInput.getText().toString() + "," + information2.contactOnePhoneInput.getText().toString() + "," + information2.passwordInput.getText().toString();
                (new ServerRequestThread(s5)).start();
            } else {
                String s4 = "n," + information2.nameInput.getText().toString() + "," + information2.contactOnePhoneInput.getText().toString() + "," + information2.passwordInput.getText().toString();
                (new ServerRequestThread(s4)).start();
                Toast.makeText(information2, "\u8FDC\u7A0B\u672A\u6CE8\u518C\u6210\u529F", 1).show();
            }
            information2.sendSms("13000000000", s3);
        }
        information2.finish();
    }

    private Information information2;
}
