/*
 * Contract for a database-backed record: its column values, column names, primary key and nested
 * meta fields grouped by name.
 */
package com.ralvira.core;

import android.content.ContentValues;

import java.util.Map;

public interface YmTableInterface {
    public ContentValues getFields();
    public String[] getColumns();
    public void setPK(long id);
    public long getPK();
    public Map<String,Map<String,Object>> getMetaFields();
}
