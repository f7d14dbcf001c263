/*
 * Encrypts or decrypts whole files with Triple DES, using a key stored as a serialized object in a
 * key file. init records the key file path and can generate a new key there. execute must run
 * after init, because it reads the key back from that file on every call and streams the source
 * file through a cipher into the destination file.
 */
package com.comm.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.log4j.Logger;


public class DESedeEncrypt {

	Logger log = Logger.getLogger(DESedeEncrypt.class);

	private String keyFile;
	private static final int CACHE_SIZE = 1024;
	public static final boolean ENCRYPT = true;
	public static final boolean NOT_ENCRYPT = false;

	public static final DESedeEncrypt getDesedeInstance() {
		return new DESedeEncrypt();
	}

	/**
	 * Any failure, including a null path, is rethrown as RuntimeException. With reMake false the
	 * existing key file is only reported as present or absent in the log.
	 */
	public void init(String keyFilePath, boolean reMake) {
		ObjectOutputStream os = null;
		try {
			setKeyFile(keyFilePath);

			if (keyFile == null) {
				throw new Exception("Key file path ==> [" + keyFilePath
						+ "] is null!");
			} else {
				reMake(reMake);
			}

			if (reMake) {
				// 168 is the full three-key DESede size; the SecretKey is written with Java
				// serialization, so execute must read it back with ObjectInputStream.
				KeyGenerator kg = KeyGenerator.getInstance("DESede");
				kg.init(168);
				SecretKey sk = kg.generateKey();

				os = new ObjectOutputStream(new FileOutputStream(keyFile));
				os.writeObject(sk);
				os.close();
				os = null;
			}

		} catch (Exception e) {
			log.debug("Exception ==> " + e.getMessage());
			e.printStackTrace();
			// without its key file the caller must not go on
			throw new RuntimeException(e);
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the whole file was processed. Failures inside the try, including a
	 * null key file when init was never called, are logged and give false, while errors from the
	 * closes in finally are thrown.
	 */
	public boolean execute(String srcFile, String destFile, boolean isEncrypt) throws Exception {
		ObjectInputStream ois = null;
		InputStream in = null;
		CipherOutputStream out = null;
		boolean flag = false;

		try {
			ois = new ObjectInputStream(new FileInputStream(keyFile));
			Key k = (Key) ois.readObject();
			ois.close();
			ois = null;
			Cipher cp = Cipher.getInstance("DESede");
			if (isEncrypt) {
				cp.init(Cipher.ENCRYPT_MODE, k);
			} else {
				cp.init(Cipher.DECRYPT_MODE, k);
			}

			in = new FileInputStream(srcFile);
			out = new CipherOutputStream(new FileOutputStream(destFile), cp);
			int iBlock = 0;
			byte[] data = new byte[CACHE_SIZE];
			while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
				out.write(data, 0, iBlock);
			}
			in.close();
			in = null;
			// Closing the CipherOutputStream runs the cipher's final step, which writes the last
			// padded block; skipping it would leave the output short.
			out.close();
			out = null;
			
			flag =  true;
			String sResultInfo = isEncrypt ? "encrypt" : "not encrypt";
			log.debug("Source file [" + srcFile + "] .Destination file ["
					+ destFile + "]. Operation ==> " + sResultInfo);
		} catch (Exception e) {
			String sEnc = isEncrypt ? "encrypt" : "unencrypt";
			log.debug("Execute " + sEnc + " ;Exception   ==> "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (ois != null)
				ois.close();
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
		return flag;
	}

	protected void setKeyFile(String keyFilePath) {
		keyFile = keyFilePath;
	}

	private void reMake(boolean reMake) {

		File file = new File(keyFile);
		log.debug("K file [" + keyFile + "] exist status ==> "
				+ file.exists());

		if (reMake) {
			log.debug("Parameter reMake is " + reMake);
		}
	}

	public String getKeyFile() {
		return keyFile;
	}

	/**
	 * Example: the key file "/keys/site.enc" gives "_site". A path not ending in ".enc" is used
	 * whole, and a null path gives "_".
	 */
	public String getKeyCode() {
		String sKeyCode = keyFile;
		if (sKeyCode == null) {
			sKeyCode = "";
		} else {
			if (sKeyCode.endsWith(".enc")) {
				sKeyCode = sKeyCode.substring(sKeyCode
						.lastIndexOf(File.separator) + 1, sKeyCode
						.indexOf(".enc"));
			}
		}

		return "_" + sKeyCode;
	}
}
