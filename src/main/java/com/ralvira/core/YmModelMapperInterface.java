/*
 * Contract for converting between table objects with nested meta fields and flat ContentValues
 * rows.
 */
package com.ralvira.core;

import android.content.ContentValues;

public interface YmModelMapperInterface{
    public String[] bindMetaColumns(String[] columns);
    public ContentValues exchangeColumns(YmTableInterface table);
    public YmTableInterface exchangeTable(ContentValues values,YmTableInterface new_table);
}
