/*
 * Plain holder for the string parts of an encrypted payload, each set on its own.
 */
package com.ralvira.http;

public class Message {
    private String data;
    private String key;
    private String iv;
    private String signature;

    public String getData() {
        return this.data;
    }

    public String getIv() {
        return this.iv;
    }

    public String getKey() {
        return this.key;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Joins data, key and signature with dots; iv is left out, and an unset part prints as
        // "null".
        return this.data + "." + this.key + "." + this.signature;
    }
}
