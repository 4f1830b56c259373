/*
 * Shows a dialog with two fields, name and password. On the positive button it hands the typed
 * values to the subclass's send, together with the callback from setCallback. That field is read
 * when the button is pressed, so setCallback must come before the user confirms, and a null
 * callback is passed on as null. LoginDialog's send logs in; RegisterDialog's send registers.
 */
package com.zeus.account.impl.session.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zeus.core.impl.base.net.Callback;

/**
 * A name and password AlertDialog built in code; the subclass sends what was typed. Public only so
 * that callers elsewhere can chain setCallback(..).show().
 */
public abstract class AccountDialog {

    private final Activity activity;
    private final String title;
    private Callback<String> callback;

    /**
     * Package-private, so only the subclasses in this package can build a dialog.
     */
    AccountDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public AccountDialog setCallback(Callback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        final EditText name = new EditText(activity);
        name.setHint("账号");
        name.setSingleLine();
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(password);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed but the password is taken as typed, so spaces around
                        // a password count. A builder button closes the dialog on every press,
                        // even when the check below fails, so the user has to reopen it after
                        // leaving a field empty.
                        String userName = name.getText().toString().trim();
                        String passWord = password.getText().toString();
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                            // Nothing is sent without both fields.
                            Toast.makeText(activity, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        send(userName, passWord, callback);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    abstract void send(String userName, String passWord, Callback<String> callback);
}
