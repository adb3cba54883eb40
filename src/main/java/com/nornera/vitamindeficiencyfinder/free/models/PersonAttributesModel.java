/*
 * Sets modelClass to PersonAttributes so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.PersonAttributes;
import com.ralvira.core.YmModel;

public class PersonAttributesModel extends YmModel {
    public PersonAttributesModel(){
        super();
        this.modelClass = PersonAttributes.class;
    }
}
