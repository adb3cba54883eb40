/*
 * Sets modelClass to UserDetails so the inherited YmModel methods work on that table class.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.UserDetails;
import com.ralvira.core.YmModel;

public class UserDetailsModel extends YmModel {

    public UserDetailsModel(){
        super();
        this.modelClass = UserDetails.class;
    }
}
