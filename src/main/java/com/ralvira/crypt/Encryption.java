/*
 * Hybrid encryption and signature checking built on the RSA public key of an X.509 certificate
 * loaded from a file. encrypt AES-encrypts data with the caller's key, wraps that key with RSA and
 * returns both as Base64url in a Message; decrypt reverses that layout, and verify checks
 * SHA1withRSA signatures. Every public method except getCertificateExpireDate catches its
 * exceptions, printing the trace and returning null, false or a partly filled Message.
 */
package com.ralvira.crypt;

import com.ralvira.http.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class Encryption implements EncryptionInterface {

    private static final int IV_SIZE=16;
    private Certificate certificate=null;
    private PublicKey publicKey=null;

    /**
     * On any failure the certificate and key stay null, so later rsaCipher calls return null and
     * verify returns false.
     */
    public Encryption(String certificate_path){
        FileInputStream in=null;
        try {
            in=new FileInputStream(certificate_path);
            CertificateFactory certFactory=CertificateFactory.getInstance("X.509");
            this.certificate=certFactory.generateCertificate(in);
            in.close();
            this.publicKey=((X509Certificate) this.certificate).getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes toUrlSafeBase64 by restoring '+' and '/' and padding to a multiple of four, so a
     * 6-character input gains "==" and a 7-character one "="; a length mod 4 of 0 or 1 is left
     * unchanged.
     */
    private static String toStandardBase64(String base64) {
        base64 = base64.replace('_', '/').replace('-', '+');
        switch (base64.length() % 4) {
            case 2:
                base64 += "==";
                break;
            case 3:
                base64 += "=";
                break;
        }
        return base64;
    }


    private boolean verifySignature(byte[] data,byte[] sign){
        boolean result=false;
        try {
            Signature verifyObj = Signature.getInstance("SHA1withRSA");
            verifyObj.initVerify(this.publicKey);
            verifyObj.update(data);
            result=verifyObj.verify(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * encrypt_or_decrypt is Cipher.ENCRYPT_MODE or DECRYPT_MODE, and both use the certificate's
     * public key; adding the provider again is a no-op once it is installed.
     */
    private byte[] rsaCipher(byte[] data,int encrypt_or_decrypt){
        byte[] output=null;
        try {
            Security.addProvider(new BouncyCastleProvider());
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1PADDING", "BC");
            cipher.init(encrypt_or_decrypt, this.publicKey);
            output=cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public String decrypt(String data, String key) {
        String output=null;
        try {
            // Both inputs are Base64url; the key decodes to the RSA-wrapped AES key bytes.
            byte[] enc_data=Base64.decode(Encryption.toStandardBase64(data).getBytes());
            byte[] enc_key=Base64.decode(Encryption.toStandardBase64(key).getBytes());

            byte[] real_key=this.rsaCipher(enc_key,Cipher.DECRYPT_MODE);

            // The first 16 decoded bytes are the IV and the rest the ciphertext, e.g. 48 bytes
            // give a 16-byte IV and 32 bytes of ciphertext, which must be a multiple of 16 since
            // no padding is removed.
            byte[] iv=Arrays.copyOf(enc_data,IV_SIZE);
            byte[] real_data=Arrays.copyOfRange(enc_data,IV_SIZE,enc_data.length);

            SecretKey secretKey=new SecretKeySpec(real_key,"AES");
            Cipher cipher=Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE,secretKey,new IvParameterSpec(iv));
            byte[] data_byte=cipher.doFinal(real_data);
            output=new String(data_byte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  output;
    }

    private static String toUrlSafeBase64(String base64) {
        base64 = base64.replace("=", "");
        base64 = base64.replace('+', '-');
        base64 = base64.replace('/', '_');
        return base64;
    }

    @Override
    public Message encrypt(String data, String key) {
        Message message=new Message();
        // The raw key string bytes serve both as the RSA payload and as the AES key, so they must
        // be 16, 24 or 32 bytes long; otherwise init throws and the Message keeps its key but gets
        // no data.
        byte[] enc_key=this.rsaCipher(key.getBytes(),Cipher.ENCRYPT_MODE);
        message.setKey(Encryption.toUrlSafeBase64(new String(Base64.encode(enc_key))));
        try{
            Cipher cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecureRandom random=new SecureRandom();
            byte[] iv_bytes=new byte[IV_SIZE];
            random.nextBytes(iv_bytes);
            IvParameterSpec iv=new IvParameterSpec(iv_bytes);
            cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec(key.getBytes(), "AES"),iv);
            byte[] enc_data=cipher.doFinal(data.getBytes());
            // Output is the IV followed by the ciphertext; e.g. 20 bytes of data pad to 32, plus
            // the 16-byte IV gives 48 bytes, or 64 Base64 characters with nothing stripped.
            ByteArrayOutputStream data_stream=new ByteArrayOutputStream();
            data_stream.write(cipher.getIV());
            data_stream.write(enc_data);
            message.setData(Encryption.toUrlSafeBase64(new String(Base64.encode(data_stream.toByteArray()))));
        }catch (Exception e){
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Both arguments are Base64url; any failure, including a key that never loaded, yields false.
     */
    public boolean verify(String data, String signature){
        return this.verifySignature(Base64.decode(Encryption.toStandardBase64(data).getBytes()),Base64.decode(Encryption.toStandardBase64(signature).getBytes()));
    }

    /**
     * Throws if the certificate failed to load, since this call has no catch.
     */
    public Date getCertificateExpireDate(){
        return ((X509Certificate) this.certificate).getNotAfter();
    }
}
