/*
 * Dialog button handler that returns to the caller of Information with result code 5 and a fixed
 * string under the "result" extra, then closes the screen.
 */
package cn.gallevia.call.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultReturnListener implements DialogInterface.OnClickListener {
    ResultReturnListener(Information information) {
        this.information = information;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("result", "My name is zhangsan");
        information.setResult(5, intent);
        information.finish();
    }

    private Information information;
}
