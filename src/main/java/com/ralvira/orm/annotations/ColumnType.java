/*
 * Binds each column type to one shared mapper instance, so code holding a Column annotation can
 * call type().getMapper() to convert a field to and from the database.
 */
package com.ralvira.orm.annotations;

import com.ralvira.orm.interfaces.ColumnTypeMapper;
import com.ralvira.orm.reflection.DateMapper;
import com.ralvira.orm.reflection.IntegerMapper;
import com.ralvira.orm.reflection.LongMapper;
import com.ralvira.orm.reflection.RealMapper;
import com.ralvira.orm.reflection.StringMapper;

/**
 * Maps types to database types
 */
public enum ColumnType {
    STRING(StringMapper.INSTANCE),
    INTEGER(IntegerMapper.INSTANCE),
    LONG(LongMapper.INSTANCE),
    DATE(DateMapper.INSTANCE),
    REAL(RealMapper.INSTANCE);

    private final ColumnTypeMapper mapper;

    private <T> ColumnType(ColumnTypeMapper<T> mapper) {
        this.mapper = mapper;
    }


    /**
     * The stored mapper is raw, so the caller's T is unchecked here.
     */
    public final <T> ColumnTypeMapper<T> getMapper(){
        return this.mapper;
    }
}
