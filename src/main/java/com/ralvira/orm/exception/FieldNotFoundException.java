package com.ralvira.orm.exception;

/**
 * Exception thrown when an object field supplied in an operation or lookup cannot be found.
 *
 */
public class FieldNotFoundException extends DataAccessException {
    private static final long serialVersionUID = 4572576123276903345L;

    /**
     * The message should name the missing field or column.
     */
    public FieldNotFoundException(String message) {
        super(message);
    }
}
