/*
 * Checks the licence in the app's files folder and reports the result as a JSON object with a
 * boolean status and a message. The checks run in order and stop at the first failure: the
 * certificate exists, the licence exists, the licence decrypted by YmGate with that certificate
 * equals the package name, and the certificate has not expired.
 */
package com.ralvira.utility;

import android.content.Context;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the licence in the app's files folder: the certificate signature.crt and the licence
 * message license.txt, which must decrypt with that certificate to the app's package name while
 * the certificate has not expired.
 */
public class LicenseValidator {

    public static final String CERTIFICATE_FILE = "signature.crt";
    public static final String LICENSE_FILE = "license.txt";

    public static JSONObject check(Context context) {
        File certificate = new File(context.getFilesDir(), CERTIFICATE_FILE);
        File license = new File(context.getFilesDir(), LICENSE_FILE);
        String message;
        // Status becomes true only on the branch where every check passed.
        boolean status = false;
        if (!certificate.isFile()) {
            message = "The licence certificate is missing.";
        } else if (!license.isFile()) {
            message = "The licence is missing.";
        } else {
            YmGate gate = new YmGate(certificate.getAbsolutePath());
            // The trim strips surrounding whitespace, such as a trailing newline, before
            // decryption.
            String owner = gate.decrypt(AppHelper.readText(license).trim());
            // A null decryption counts as a licence for another app.
            if (owner == null || !owner.trim().equals(context.getPackageName())) {
                message = "The licence is not valid for this app.";
            } else if (gate.getCertificateExpireDate().before(new Date())) {
                message = "The licence certificate has expired.";
            } else {
                status = true;
                message = "The licence is valid.";
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
