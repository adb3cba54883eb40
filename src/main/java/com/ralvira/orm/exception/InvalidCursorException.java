package com.ralvira.orm.exception;

/**
 * Exception thrown when a {@link android.database.Cursor} cannot be converted to the given class.
 */
public class InvalidCursorException extends DataAccessException {
    private static final long serialVersionUID = 1L;

    public InvalidCursorException(Class<? extends Object> clazz) {
        super("Invalid cursor conversion for class " + clazz.getName());
    }
}
