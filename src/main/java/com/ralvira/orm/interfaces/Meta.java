package com.ralvira.orm.interfaces;

import java.util.Map;

/**
 * Each CRUD object can implement this class to offer full annotation support for joined new Tables
 */
public interface Meta {

    /**
     * Keys have the form "group.name.type"; values are database column names.
     */
    public Map<String,String> getColumns();

}
