package com.ralvira.orm.exception;

/**
 * Base of the ORM's exceptions: unchecked, so mappers and models throw it without declaring it.
 */
public class DataAccessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DataAccessException(String message) {
        super(message);
    }

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
