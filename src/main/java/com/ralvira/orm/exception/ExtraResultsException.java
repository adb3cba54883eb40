package com.ralvira.orm.exception;

/**
 * Exception to throw when an attempt to query for a single row returns more than one.
 *
 */
public class ExtraResultsException extends DataAccessException {
    private static final long serialVersionUID = 4713562069583405202L;

    /**
     * resultCount is the number of rows actually returned, above one.
     */
    public ExtraResultsException(int resultCount) {
        super("Expected one row returned by query but received " + resultCount);
    }
}
