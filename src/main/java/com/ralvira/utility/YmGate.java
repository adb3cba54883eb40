/*
 * Wraps an Encryption object built from a certificate file, decrypting messages in a dot-separated
 * or JSON form and encrypting new ones. The certificate path is static, so a construction or
 * update whose file is missing falls back to the last path that existed. If no path has ever
 * existed, encryption stays null, and encrypt and getCertificateExpireDate need it to be set.
 */
package com.ralvira.utility;

import com.ralvira.crypt.Encryption;
import com.ralvira.http.Message;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YmGate
{
	private static String certPath;
	Encryption encryption = null;
	File certFile;

	public YmGate(String certPath)
	{
		certFile = new File(certPath);
		if (certFile.exists())
			YmGate.certPath = certFile.getAbsolutePath();
		
		if (YmGate.certPath != null)
			encryption = new Encryption(YmGate.certPath);
	}

	public String decrypt(String strMessage)
	{
		String decryptString = "";
		try
		{
			// "a.b.c" gives data "a", key "b", signature "c". Fewer than three parts throws, and
			// the method returns "". The signature is stored but not used to decrypt.
			String[] tokens = strMessage.split("\\.");
			Message message = new Message();
			message.setData(tokens[0]);
			message.setKey(tokens[1]);
			message.setSignature(tokens[2]);
			decryptString = encryption.decrypt(message.getData(),
					message.getKey());
		} catch (Exception e)
		{
			decryptString = "";
			e.printStackTrace();
		}

		return decryptString;
	}

	public String decryptOld(String strMessage)
	{
		String decryptString = "";
		try
		{
			JSONObject json_data = new JSONObject(strMessage);
			Message message = new Message();
			message.setData(json_data.getString("data"));
			message.setKey(json_data.getString("key"));
			message.setSignature(json_data.getString("signature"));
			decryptString = encryption.decrypt(message.getData(),
					message.getKey());
		} catch (JSONException e)
		{
			decryptString = "";
			e.printStackTrace();
		}
		return decryptString;
	}

	public String encrypt(String strPrivateKey, String password)
	{
		Message message = encryption.encrypt(strPrivateKey, password);
		// Replaces the signature with a random UUID before the message is turned into a string.
		message.setSignature(UUID.randomUUID().toString());
		return message.toString();
	}

	public Date getCertificateExpireDate()
	{
		return encryption.getCertificateExpireDate();
	}
	
	/**
	 * Repeats the constructor's logic, so a missing file keeps the previous certificate.
	 */
	public void updateCertificate(String certPath)
	{
		certFile = new File(certPath);
		if (certFile.exists())
			YmGate.certPath = certFile.getAbsolutePath();
		
		if (YmGate.certPath != null)
			encryption = new Encryption(YmGate.certPath);
	}
}
