package com.ralvira.orm.exception;

/**
 * Exception thrown when no rows are returned but one was expected for a query.
 *
 */
public class NoRowsReturnedException extends DataAccessException {
    private static final long serialVersionUID = -5416130249258941267L;

    /**
     * The query text is embedded in the message.
     */
    public NoRowsReturnedException(String query) {
        super("No rows returned for query " + query);
    }
}
