/*
 * Sets modelClass to Person so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.Person;
import com.ralvira.core.YmModel;

public class PersonModel extends YmModel {
    public PersonModel(){
        super();
        this.modelClass = Person.class;
    }
}
