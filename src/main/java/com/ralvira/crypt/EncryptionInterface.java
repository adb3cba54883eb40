/*
 * Contract for turning a key and payload into an encrypted Message and back.
 */
package com.ralvira.crypt;

import com.ralvira.http.Message;

public interface EncryptionInterface {
    public String decrypt(String data,String key);
    public Message encrypt(String data,String key);
}
