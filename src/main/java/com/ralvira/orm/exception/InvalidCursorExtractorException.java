package com.ralvira.orm.exception;

/**
 * Exception thrown when the supplied {@link com.ralvira.orm.interfaces.CursorExtractor}
 * for converting a {@link android.database.Cursor} to an object is invalid.
 *
 */
public class InvalidCursorExtractorException extends InvalidCursorException {

    private static final long serialVersionUID = 323422738996859681L;

    /**
     * The class is handed to InvalidCursorException, which builds the message.
     */
    public InvalidCursorExtractorException(Class<? extends Object> clazz) {
        super(clazz);
    }
}
