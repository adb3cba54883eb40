/*
 * Sets modelClass to EncounterCorrelations so the inherited YmModel methods work on that table
 * class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.EncounterCorrelations;
import com.ralvira.core.YmModel;

public class EncounterCorrelationsModel extends YmModel {

    public EncounterCorrelationsModel(){
        super();
        this.modelClass = EncounterCorrelations.class;
    }
}
