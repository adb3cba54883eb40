/*
 * Encrypts and decrypts byte arrays, files and strings with AES in ECB mode with PKCS5 padding,
 * keyed by the bytes of the "api_encryption_key" property read through AppConfig. Building an
 * instance stores the app's files directory in a static field and then loads a public key from an
 * X.509 certificate in that directory, caching it statically. The file methods read the whole file
 * into memory, pass it through the static byte helpers and write the result to a new file.
 * Failures are printed and come back as null.
 */
package com.ralvira.utility;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class YmCrypto
{
	private Context context;
	/**
	 * Static, so every construction overwrites it for all instances, and it must be set before
	 * loadPublicKey runs.
	 */
	private static String filesDirPath;
	private static PublicKey publicKey;
	private static Certificate cert;

	public YmCrypto(Context context)
	{
		this.context = context;
		filesDirPath = context.getFilesDir() + "/";
		loadPublicKey();
	}

	private static PublicKey loadPublicKey()
	{
		// The key is loaded at most once; a failed load leaves it null, so the next construction
		// tries again.
		if (publicKey == null)
		{
			try
			{
				// Load the public key from .crt
				FileInputStream inStream = new FileInputStream(filesDirPath
						+ "signature.crt");
				BufferedInputStream bis = new BufferedInputStream(inStream);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				// Parses each certificate in the stream in turn; only the last one parsed is kept
				// in cert.
				while (bis.available() > 0)
				{
					cert = cf.generateCertificate(bis);
				}

				// Get public key
				publicKey = ((X509Certificate) cert).getPublicKey();

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return publicKey;
	}

	private static byte[] readFileBytes(File file)
	{
		// Sized from the file length so the whole file is read in one call; the buffer is returned
		// even if reading fails.
		byte[] fileContent = new byte[(int) file.length()];
		try
		{
			FileInputStream fin = new FileInputStream(file);
			fin.read(fileContent);
			fin.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return fileContent;
	}

	public static byte[] decryptBytes(byte[] fileContent, String apiKey)
	{
		byte[] decryptedFileContent = null;
		try
		{
			// The key is the string's bytes in the platform default charset; unless that is 16, 24
			// or 32 bytes, init throws and null is returned.
			SecretKeySpec sks = new SecretKeySpec(apiKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sks);
			// A wrong key or corrupt padding throws here, leaving the result null.
			decryptedFileContent = cipher.doFinal(fileContent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return decryptedFileContent;
	}

	public static byte[] encryptBytes(byte[] fileContent, String apiKey)
	{
		byte[] encryptedContent = null;
		try
		{
			SecretKeySpec sks = new SecretKeySpec(apiKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			encryptedContent = cipher.doFinal(fileContent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return encryptedContent;
	}

	public File decrypt(File file)
	{
		AppConfig ac = AppConfig.getConfig(context);
		String apiKey = ac.getProperty("api_encryption_key", "");
		byte[] fileContent = readFileBytes(file);
		byte[] decryptedContent = decryptBytes(fileContent, apiKey);
		// Each call writes to the same fixed name in AppConfig.documentPath and overwrites it.
		File destFile = new File(AppConfig.documentPath, "test.ye");
		try (FileOutputStream fileout = new FileOutputStream(destFile, false))
		{
			// If decryption failed, writing the null array throws, which is caught below and gives
			// null.
			fileout.write(decryptedContent);

		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return destFile;
	}

	public Uri encrypt(File file)
	{
		String fileFolder = file.getParent();
		String fileName = file.getName();
		// Strips only the last extension: "report.v2.pdf" gives "report.v2", so the output is
		// "report.v2.ydoc"; a name with no dot is kept whole.
		int pos = fileName.lastIndexOf(".");
		String fileNameOnly = pos < 0 ? fileName : fileName.substring(0, pos);

		AppConfig ac = AppConfig.getConfig(context);
		String apiKey = ac.getProperty("api_encryption_key", "");
		byte[] fileContent = readFileBytes(file);
		byte[] encryptedContent = encryptBytes(fileContent, apiKey);
		String destPath = fileFolder + "/" + fileNameOnly + ".ydoc";
		File destFile = new File(destPath);
		try (FileOutputStream fileout = new FileOutputStream(destFile, false))
		{
			fileout.write(encryptedContent);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return Uri.fromFile(destFile);
	}

	public byte[] encrypt(String strToEncrypt)
	{
		AppConfig ac = AppConfig.getConfig(context);
		String apiKey = ac.getProperty("api_encryption_key", "");

		// Returns raw ciphertext bytes, not text; null if encryption fails.
		byte[] fileContent = strToEncrypt.getBytes();
		return encryptBytes(fileContent, apiKey);
	}
}
