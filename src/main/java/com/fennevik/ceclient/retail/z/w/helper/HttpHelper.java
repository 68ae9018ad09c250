/*
 * Sends one JSON payload per call as an HTTP POST and returns a (body, reason) pair instead of
 * throwing. It can encrypt the body and decrypt the reply with EncryptionHelper, and can check
 * certificate pins taken from ConfigurationHelper. Callers detect failure by comparing the body
 * with ERROR_RESPONSE. The reason holds the status code and message, or the exception text. Each
 * call opens and disconnects its own connection and blocks the calling thread while it runs.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class HttpHelper {

    /**
     * Body returned on every failure path; callers compare against it.
     */
    private static final String ERROR_RESPONSE = "ERROR_RESPONSE";

    /**
     * POST sincrono do json. Nunca lanca excecao.
     *
     * @return (corpo da resposta, motivo); o corpo e ERROR_RESPONSE em qualquer falha
     */
    public static Pair<String, String> post(Context context, String url, String json,
                                            boolean encryptionEnabled, boolean pinnerEnabled) {
        HttpURLConnection connection = null;
        try {
            String body = encryptionEnabled ? EncryptionHelper.encriptar(json, context) : json;
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 30 seconds each for connect and read, so one stalled call can take about a minute
            // before it returns.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // An encrypted body is Base64 text, hence text/plain instead of application/json.
            connection.setRequestProperty("Content-Type", encryptionEnabled ? "text/plain" : "application/json");
            if (pinnerEnabled && connection instanceof HttpsURLConnection) {
                // Connecting explicitly completes the TLS handshake, so the server chain is
                // available before any body byte is written. A failed pin check throws here, and
                // the body is never sent.
                connection.connect();
                checkPins(context, connection.getURL().getHost(), ((HttpsURLConnection) connection).getServerCertificates());
            }
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.close();

            int code = connection.getResponseCode();
            String reason = code + " " + connection.getResponseMessage();
            // Any status outside 200 to 299, such as 404 or 500, returns ERROR_RESPONSE with a
            // reason like "500 Internal Server Error", without reading the body.
            if (code < 200 || code > 299) {
                return new Pair<>(ERROR_RESPONSE, reason);
            }
            String response = read(connection.getInputStream()).trim();
            // An empty success body is returned as is. A non-empty one that fails decryption ends
            // in the catch as ERROR_RESPONSE.
            if (encryptionEnabled && !response.isEmpty()) {
                response = EncryptionHelper.decriptar(response, context).trim();
            }
            return new Pair<>(response, reason);
        } catch (Exception e) {
            LogHelper.w(HttpHelper.class, "post " + url, e);
            return new Pair<>(ERROR_RESPONSE, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Another name for post, with identical behaviour and return value.
     */
    public static Pair<String, String> sendNow(Context context, String url, String json,
                                               boolean encryptionEnabled, boolean pinnerEnabled) {
        return post(context, url, json, encryptionEnabled, pinnerEnabled);
    }

    /**
     * Aceita a conexao quando o dominio nao tem pins ou quando a chave publica (sha256 em Base64)
     * de um certificado da cadeia esta entre os pins do dominio
     */
    private static void checkPins(Context context, String host, Certificate[] certificates) throws Exception {
        // Pins from every matching pinner are merged, so a host covered by both an exact entry and
        // a parent-domain entry accepts either set.
        List<String> pins = new ArrayList<>();
        ArrayList<Configuration.Pinner> pinners = ConfigurationHelper.getInstance(context).getPinners();
        if (pinners != null) {
            for (Configuration.Pinner pinner : pinners) {
                // Domain d covers host d and any host ending in ".d". The leading dot keeps a host
                // that merely ends in the same letters from matching.
                if (host.equals(pinner.domain) || host.endsWith("." + pinner.domain)) {
                    pins.addAll(pinner.pins);
                }
            }
        }
        // No pins configured for this host means pinning is skipped, not failed.
        if (pins.isEmpty()) {
            return;
        }
        for (Certificate certificate : certificates) {
            // SHA-256 of the certificate's encoded public key (the X.509 SubjectPublicKeyInfo),
            // encoded in Base64 without line breaks.
            String pin = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
            // Pins are accepted with or without the "sha256/" prefix. One match anywhere in the
            // chain, leaf or issuer, is enough.
            if (pins.contains(pin) || pins.contains("sha256/" + pin)) {
                return;
            }
        }
        throw new SSLPeerUnverifiedException("certificate pinning failure for " + host);
    }

    private static String read(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Copies until read returns -1 at end of stream.
        while ((read = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, read);
        }
        inputStream.close();
        // The bytes are decoded as UTF-8 only at the end, so a multibyte character split across
        // two buffer reads stays intact.
        return outputStream.toString("UTF-8");
    }
}
