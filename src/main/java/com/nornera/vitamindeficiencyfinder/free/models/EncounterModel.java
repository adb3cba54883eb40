/*
 * Sets modelClass to Encounter so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.Encounter;
import com.ralvira.core.YmModel;

public class EncounterModel extends YmModel {
    public EncounterModel(){
        super();
        this.modelClass = Encounter.class;
    }
}
