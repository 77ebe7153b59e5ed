/*
 * Wraps the platform's "RSA" cipher and key pair generator in static helpers that encrypt with a
 * public key, decrypt with a private key and create key pairs; each returns null after printing
 * the trace if RSA is unavailable.
 */
package com.norsato.api.v4.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA {

	public static byte[] encrypt(byte[] text, PublicKey publicKey) throws NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        try {
            // The bare "RSA" name leaves mode and padding to the provider default; doFinal handles
            // one block, so oversized text throws IllegalBlockSizeException.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
             
            return cipher.doFinal(text);
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        
        return null;
    }
	public static byte[] decrypt(byte[] text, PrivateKey privateKey) throws NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        try {
            // Same transformation name as encrypt, so the padding matches.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
             
            return cipher.doFinal(text);
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        
        return null;
    }
	public static KeyPair generateRSAKeyPair (int bitLength) throws InvalidAlgorithmParameterException {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			// F4 is the public exponent 65537; bitLength sets the modulus size, such as 2048.
			kpg.initialize(new RSAKeyGenParameterSpec(bitLength, RSAKeyGenParameterSpec.F4));
			return kpg.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
}
