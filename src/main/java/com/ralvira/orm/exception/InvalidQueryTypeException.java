package com.ralvira.orm.exception;

/**
 * Exception thrown when the wrong query type is attempted against incorrect return types eg.
 * attempting an SQL update query and trying to return a cursor, when it should be a long.
 *
 */
public class InvalidQueryTypeException extends DataAccessException {
    private static final long serialVersionUID = 5051391018559950899L;

    /**
     * Both arguments are free-form labels placed into the message, e.g. expected "long", received
     * "cursor".
     */
    public InvalidQueryTypeException(String expectedQueryType, String attemptedQueryType) {
        super("Invalid Query type. Was expecting a " + expectedQueryType + " but received a " + attemptedQueryType);
    }
}
