/*
 * Tests YmGate, Encryption and YmCrypto with one RSA key pair per class. writeCertificate stores a
 * self-signed certificate for the public key. message builds the three-part string the gate
 * decrypts, with the AES key encrypted under the private key so the certificate's public key
 * recovers it. The first test covers decryption, the expiry date, a string without dots and
 * SHA1withRSA verification. The second encrypts a document with the configured key and checks that
 * the result is a .ydoc file without the plain text that decrypts to the original bytes, leaving
 * the original unchanged.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ralvira.utility.AppConfig;
import com.ralvira.utility.YmCrypto;
import com.ralvira.utility.YmGate;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Messages made with a test key pair: its certificate is written where the code reads one.
 */
public class CryptoTest extends AppTestBase {

    /**
     * Generated once and shared, so every certificate and message in the class matches.
     */
    static final KeyPair KEYS = keyPair();

    static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // With 1024 bits, PKCS1 padding allows up to 128 - 11 = 117 bytes, far more than the
            // 16-byte AES key.
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a certificate of the test key pair, valid until notAfter. */
    public static File writeCertificate(File file, Date notAfter) throws Exception {
        X500Name name = new X500Name("CN=Test");
        // Issuer and subject are the same name and the certificate is signed with its own private
        // key, so it is self-signed, valid from the epoch up to notAfter.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0), notAfter, name, KEYS.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(KEYS.getPrivate())));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // getEncoded gives the certificate's DER bytes.
        out.write(certificate.getEncoded());
        out.close();
        return file;
    }

    static String urlSafe(byte[] bytes) {
        // Switches Base64 to the URL-safe alphabet without padding; bytes 0xFB 0xFF encode to
        // "+/8=", which becomes "-_8".
        return new String(Base64.encode(bytes)).replace("=", "").replace('+', '-').replace('/', '_');
    }

    /** A message "data.key.signature" whose AES key is encrypted with the private key. */
    public static String message(byte[] text) throws Exception {
        byte[] aesKey = "0123456789abcdef".getBytes();
        // The 16-byte IV is written in front of the ciphertext, so a reader takes it from the
        // start of the data part.
        byte[] iv = new byte[16];
        // With NoPadding the text must fill whole 16-byte blocks; the message used below is
        // exactly 32 bytes.
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(iv);
        data.write(aes.doFinal(text));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Encrypting with the private key means only the certificate's public key can recover the
        // AES key.
        rsa.init(Cipher.ENCRYPT_MODE, KEYS.getPrivate());
        // The third part is the literal word "signature".
        return urlSafe(data.toByteArray()) + "." + urlSafe(rsa.doFinal(aesKey)) + ".signature";
    }

    @Test
    public void gateDecryptsAndVerifiesMessagesOfTheCertificate() throws Exception {
        File certificate = writeCertificate(new File(app().getFilesDir(), "test.crt"), new Date(4102444800000L));
        YmGate gate = new YmGate(certificate.getPath());
        assertEquals("thirty-two bytes of secret text.", gate.decrypt(message("thirty-two bytes of secret text.".getBytes())));
        assertEquals(new Date(4102444800000L), gate.getCertificateExpireDate());
        // A string without dots gives "" rather than an exception.
        assertEquals("", gate.decrypt("no-dots"));

        // A signature over "signed" must verify for that text and fail for any other.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(KEYS.getPrivate());
        signer.update("signed".getBytes());
        byte[] signature = signer.sign();
        com.ralvira.crypt.Encryption encryption = new com.ralvira.crypt.Encryption(certificate.getPath());
        assertTrue(encryption.verify(urlSafe("signed".getBytes()), urlSafe(signature)));
        assertFalse(encryption.verify(urlSafe("forged".getBytes()), urlSafe(signature)));
    }

    @Test
    public void fileEncryptedWithTheConfiguredKeyDecryptsToTheSameBytes() throws Exception {
        // Called for its side effect: building the bridge sets AppConfig.documentPath.
        bridge();
        File document = new File(AppConfig.documentPath, "report.txt");
        byte[] original = "Vitamin D: low\nB12: normal\n".getBytes("UTF-8");
        Files.write(document.toPath(), original);

        YmCrypto crypto = new YmCrypto(app());
        Uri encrypted = crypto.encrypt(document);
        File sealed = new File(encrypted.getPath());
        // The sealed copy keeps the document's base name with the .ydoc extension.
        assertEquals("report.ydoc", sealed.getName());
        // Encryption leaves the source file's bytes as they were.
        assertArrayEquals(original, Files.readAllBytes(document.toPath()));
        // No plain text from the report appears in the sealed bytes.
        assertFalse(new String(Files.readAllBytes(sealed.toPath()), "UTF-8").contains("Vitamin"));
        // decrypt returns a file holding exactly the original bytes.
        assertArrayEquals(original, Files.readAllBytes(crypto.decrypt(sealed).toPath()));
    }
}
