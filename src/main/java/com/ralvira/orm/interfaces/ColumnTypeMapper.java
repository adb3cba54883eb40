package com.ralvira.orm.interfaces;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * Interface to map a type to/from the database
 *
 */
public interface ColumnTypeMapper<T> {

    /**
     * Retrive the columnType - eg TEXT, BIT, TIME_STAMP etc
     *
     * @return
     */
    String getDatabaseColumnType();


    /**
     * Converts model to value persisted within the database
     *
     * @param columnName
     * @param model
     * @param contentValues
     */
    void modelToDatabase(String columnName, Object model, ContentValues contentValues);

    /**
     * Converts model to value persisted within the database
     *
     * @param field
     * @param model
     * @param contentValues
     */
    void modelToDatabase(Field field, Object model, ContentValues contentValues);


    /**
     * Converts database column value to the correct type for the model.
     *
     * @param cursor
     * @param columnName
     * @param model
     */
    void databaseToModel(Cursor cursor, String columnName, Object model);


    /**
     * Converts database column value to the correct type for the model.
     *
     * @param cursor
     * @param field
     * @param model
     */
    void databaseToModel(Cursor cursor, Field field, Object model);

    /**
     * Returns the value required to be used as a parameter in query statements
     *
     * @param target
     * @return
     */
    Object asSqlQueryParameter(final T target);
}
