/*
 * Sets modelClass to EncounterTopResult so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.EncounterTopResult;
import com.ralvira.core.YmModel;

public class EncounterTopResultModel extends YmModel {
    public EncounterTopResultModel(){
        super();
        this.modelClass = EncounterTopResult.class;
    }
}
