/*
 * Sets modelClass to UserRecords so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.UserRecords;
import com.ralvira.core.YmModel;

public class UserRecordsModel extends YmModel {
    public UserRecordsModel(){
        super();
        this.modelClass = UserRecords.class;
    }
}
