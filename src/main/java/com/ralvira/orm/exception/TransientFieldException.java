package com.ralvira.orm.exception;

import java.lang.reflect.Field;

/**
 * Exception thrown when an {@link Object} contains a transient field.
 *
 */
public class TransientFieldException extends DataAccessException {
    private static final long serialVersionUID = -442347181326281845L;

    /**
     * Only the field name is reported, not its declaring class.
     */
    public TransientFieldException(Field field) {
        super("Cannot persist transient field " + field.getName());
    }
}
