/*
 * Applies a birth date picked in a selector: it is shown on the account screen, stored in the
 * shared static user account entity, and then sent with that whole entity as a user update
 * request.
 */
package com.hh.loseface.activity;

import listener.ItemSelectedListener;
import request.RequestManager;

/**
 * 作用：生日变化监听
 */
class AccountSetBirthListener implements ItemSelectedListener {
    final AccountSetActivity activity;

    AccountSetBirthListener(AccountSetActivity accountSetActivity) {
        activity = accountSetActivity;
    }

    @Override
    public void onselected(String string) {
        activity.tv_birth.setText(string);
        // Must come before the request, because the request sends the whole entity.
        AccountSetActivity.userAccountEntity.birth = string;
        RequestManager.requestUpdateUser(activity.handler,AccountSetActivity.userAccountEntity,false);
    }
}
