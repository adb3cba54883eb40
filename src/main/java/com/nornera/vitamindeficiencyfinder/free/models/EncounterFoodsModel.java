/*
 * Sets modelClass to EncounterFoods so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.EncounterFoods;
import com.ralvira.core.YmModel;

public class EncounterFoodsModel extends YmModel {
    public EncounterFoodsModel(){
        super();
        this.modelClass = EncounterFoods.class;
    }
}
