/*
 * Checked exception that DBController.getDB throws when no database helper can be created yet.
 */
package com.lannoren.android.db.repostory;

/**
 * * DB异常
 *
 * @Description: DB异常
 */
public class DBNotInitializeException extends Exception {

    private static final long serialVersionUID = 5502128780973894350L;

    public DBNotInitializeException(String string) {
        super(string);
    }

}
