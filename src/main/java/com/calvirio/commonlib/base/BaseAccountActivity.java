/*
 * Gives screens a single check that an account is stored, showing the login dialog when none is.
 */
package com.calvirio.commonlib.base;

import com.calvirio.commonlib.db.DatabaseManager;

/**
 * A screen that needs a signed-in account.
 */
public class BaseAccountActivity extends BaseAppCompatActivity {

    /** True when an account is stored; otherwise shows the login dialog. */
    protected boolean checkHasLoginedCache() {
        if (new DatabaseManager(this).getAccount() != null) {
            return true;
        }
        showLoginDialog();
        return false;
    }
}
