package com.ralvira.orm.exception;

/**
 * Exception thrown when an {@link Object} does not contain
 * a primary key field.
 *
 */
public class NoPrimaryKeyFieldException extends DataAccessException {
    private static final long serialVersionUID = -442347181326281845L;

    /**
     * Also thrown by getMetaField when no MetaColumn field exists, not only for missing keys.
     */
    public NoPrimaryKeyFieldException(Class<? extends Object> clazz) {
        super("No primary key field found in class " + clazz.getSimpleName());
    }

}
