package com.ralvira.orm.exception;

import android.database.SQLException;

/**
 * Exception thrown when {@link android.database.sqlite.SQLiteDatabase} has an {@link android.database.SQLException}.
 *
 */
public class DatabaseSqlException extends DataAccessException {
    private static final long serialVersionUID = 6224888640967229700L;

    /**
     * Keeps the Android SQLException as the cause so the original failure stays visible.
     */
    public DatabaseSqlException(String message, SQLException e) {
        super(message, e);
    }
}
