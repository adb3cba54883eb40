/*
 * Sets modelClass to EncounterFindings so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.EncounterFindings;
import com.ralvira.core.YmModel;

public class EncounterFindingsModel extends YmModel {
    public EncounterFindingsModel(){
        super();
        this.modelClass = EncounterFindings.class;
    }
}
