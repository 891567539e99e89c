/*
 * Callback receiving the trimmed real name and ID card number from AuthDialog.
 */
package com.melnovio.dida.dialog.auth;

public interface AuthDialogListener {
    public void onSubmitUserInfo(String name, String id);

}
