package com.ralvira.orm.exception;

/**
 * Exception thrown when the supplied row mapper
 * for converting a {@link android.database.Cursor} to an object is invalid.
 *
 */
public class InvalidCursorRowMapperException extends InvalidCursorException {

    private static final long serialVersionUID = 1L;

    /**
     * Same shape as the extractor variant; only the exception type differs.
     */
    public InvalidCursorRowMapperException(Class<? extends Object> clazz) {
        super(clazz);
    }
}
