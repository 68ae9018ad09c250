/*
 * Encrypts request bodies and decrypts responses for HttpHelper with AES-GCM. The key is derived
 * again on every call from the PDQ_PATTERN preference, so both directions throw until that
 * preference is written. Each encryption draws a fresh random IV and puts it in front of the
 * output. Decryption reads the first 12 bytes back as the IV and authenticates the rest.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM com a chave derivada do PDQ_PATTERN: Base64(iv de 12 bytes + texto cifrado + tag)
 */
public class EncryptionHelper {

    private static final String CIFRA = "AES/GCM/NoPadding";

    public static String encriptar(String texto, Context context) throws Exception {
        // 12 bytes is the standard GCM nonce size. A new random IV per message matters, because
        // reusing an IV with the same key breaks GCM.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIFRA);
        // 128 is the tag length in bits, so the output is 16 bytes longer than the UTF-8 text. A
        // 5-byte text gives 12 + 5 + 16 = 33 bytes before Base64.
        cipher.init(Cipher.ENCRYPT_MODE, chave(context), new GCMParameterSpec(128, iv));
        byte[] cifrado = cipher.doFinal(texto.getBytes("UTF-8"));
        byte[] saida = new byte[iv.length + cifrado.length];
        System.arraycopy(iv, 0, saida, 0, iv.length);
        System.arraycopy(cifrado, 0, saida, iv.length, cifrado.length);
        return Base64.encodeToString(saida, Base64.NO_WRAP);
    }

    /**
     * Lanca excecao quando o texto nao foi cifrado com esta chave
     */
    public static String decriptar(String texto, Context context) throws Exception {
        // DEFAULT decoding accepts line breaks, so both NO_WRAP output and wrapped input decode.
        byte[] dados = Base64.decode(texto, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(CIFRA);
        cipher.init(Cipher.DECRYPT_MODE, chave(context), new GCMParameterSpec(128, dados, 0, 12));
        // doFinal verifies the tag and throws AEADBadTagException when the data or the key do not
        // match.
        return new String(cipher.doFinal(dados, 12, dados.length - 12), "UTF-8");
    }

    /**
     * Os 16 primeiros bytes do SHA-256 do PDQ_PATTERN (gravado por ConfigurationHelper.fillPdqPattern)
     */
    private static SecretKeySpec chave(Context context) throws Exception {
        String pdqPattern = PreferenceHelper.getInstance(context).getString(PreferenceHelper.OPTIONS.PDQ_PATTERN);
        if (pdqPattern.isEmpty()) {
            throw new IllegalStateException("PDQ pattern not filled");
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(pdqPattern.getBytes("UTF-8"));
        // Only 16 of the 32 hash bytes are used, which makes this an AES-128 key.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
