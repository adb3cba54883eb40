package com.ralvira.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate a class to indicate the table name to persist data to and its primary key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * Table that rows of the annotated class are persisted to.
     */
    String tableName();

    /**
     * Primary key column name for that table.
     */
    String primaryKey();
}
