/*
 * Sets modelClass to EncounterComplaints so the inherited YmModel methods work on that table
 * class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.EncounterComplaints;
import com.ralvira.core.YmModel;

public class EncounterComplaintsModel extends YmModel {
    public EncounterComplaintsModel(){
        super();
        this.modelClass = EncounterComplaints.class;
    }
}
