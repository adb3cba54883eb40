/*
 * Points the generic YmModel at the Address table class so inherited queries use it.
 */
package com.nornera.vitamindeficiencyfinder.free.models;

import com.nornera.vitamindeficiencyfinder.free.tables.Address;
import com.ralvira.core.YmModel;

public class AddressModel extends YmModel {

    public AddressModel(){
        super();
        this.modelClass = Address.class;
    }

}
