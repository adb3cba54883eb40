package com.ralvira.orm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates a field to define a joined column for persistence, together with the {@link com.ralvira.orm.interfaces.Meta}
 * class listing its columns and the joined table's name and keys.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MetaColumn {

    String value(); // column name

    /**
     * Must be a class implementing Meta with a no-argument constructor, since it is instantiated
     * reflectively.
     */
    Class<?> columns();

    String table();

    /**
     * Key under which createMetaValues stores the owning object's id.
     */
    String primaryKey();

    String foreignKey();

}
