package com.ralvira.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates a field to define the column name/type for persistence. The type defaults to STRING
 * and the field is not a primary key unless stated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Name written as the ContentValues key and read back by column lookup; AbstractMapper matches
     * it ignoring case.
     */
    String value(); // column name

    boolean primaryKey() default false;

    /**
     * Selects the mapper used for both writing and reading this field.
     */
    ColumnType type() default ColumnType.STRING;

}
