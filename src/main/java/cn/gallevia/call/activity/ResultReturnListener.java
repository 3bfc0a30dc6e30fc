package cn.gallevia.call.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultReturnListener implements DialogInterface.OnClickListener {
    ResultReturnListener(Information information) {
        information2 = information;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.putExtra("result", "My name is zhangsan");
        information2.setResult(5, intent);
        information2.finish();
    }

    private Information information2;
}
