package com.ralvira.orm.interfaces;

import android.database.Cursor;

/**
 * Extracts data from a {@link Cursor}.
 *
 */
public interface CursorExtractor<T> {

    /**
     * Builds the result from the supplied {@link Cursor}.
     *
     * @param cursor
     * @return
     */
    T extractData(Cursor cursor);
}
