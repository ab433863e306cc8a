/*
 * Carries a public-key string and an RsaOn switch as raw Strings, and neither parses the key nor
 * checks the switch.
 */
package com.welmenix.insurance.bean;

/**
 * 密钥Bean
 */
public class RSAPublicKeyInfo {

    public String publicKey;
    public String RsaOn;

    public String getPublicKey() {
        return publicKey;
    }

    public String getRsaOn() {
        return RsaOn;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRsaOn(String rsaOn) {
        RsaOn = rsaOn;
    }
}
