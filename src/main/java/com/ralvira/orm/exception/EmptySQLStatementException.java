package com.ralvira.orm.exception;

/**
 * Exception thrown when an SQL statement is invalid eg it is empty, blank or null.
 *
 */
public class EmptySQLStatementException extends DataAccessException {
    private static final long serialVersionUID = 2355823153622503357L;

    /**
     * Fixed message; thrown for empty, blank or null SQL.
     */
    public EmptySQLStatementException() {
        super("Invalid SQL. Please supply an SQL query string.");
    }
}
