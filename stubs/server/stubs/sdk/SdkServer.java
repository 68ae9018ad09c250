// Stands in for the server of the SDK com.fennevik.ceclient.retail: its web services on loopback, as src/main/res/raw/ct_cfg_default configures them.
package stubs.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One handler per web service of the default configuration. Bodies are decrypted and answers
 * encrypted (AES-GCM, key from the file's first line) where the service has encryptionEnabled.
 * "installation" answers a new installation number, "info" a new app user id, "configuration"
 * the configuration below, the others (token, error, events) "OK". Each decrypted body is kept,
 * by service name, and printed.
 */
public class SdkServer {

    public static final String CONFIG_FILE = "src/main/res/raw/ct_cfg_default";

    private final SecretKeySpec chave;
    private final JSONObject configuracaoPadrao;
    private final AtomicLong instalacoes = new AtomicLong();
    private final AtomicLong usuarios = new AtomicLong();
    private HttpServer http;

    /** Served by "configuration": the default one with the next version, unless a test sets another. */
    public volatile JSONObject configuracao;
    private final Map<String, List<String>> recebidos = new ConcurrentHashMap<>();

    public SdkServer(Path arquivo) throws Exception {
        List<String> linhas = Files.readAllLines(arquivo, StandardCharsets.UTF_8);
        // the app's key: line 1 XOR-folded into 16 bytes (ConfigurationHelper.fillPdqPattern)
        byte[] pdq = new byte[16];
        int i = 0;
        for (byte b : linhas.get(0).getBytes(StandardCharsets.UTF_8)) {
            pdq[i++ % 16] ^= b;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(new String(pdq).getBytes(StandardCharsets.UTF_8));
        chave = new SecretKeySpec(hash, 0, 16, "AES");
        configuracaoPadrao = new JSONObject(decriptar(String.join("", linhas.subList(1, linhas.size()))));
        configuracao = new JSONObject(configuracaoPadrao.toString())
                .put("version", String.valueOf(configuracaoPadrao.getInt("version") + 1));
    }

    /** What the web service received, decrypted. */
    public List<String> recebidos(String servico) {
        List<String> lista = recebidos.get(servico);
        return lista == null ? Collections.<String>emptyList() : new ArrayList<>(lista);
    }

    /** Binds the port of the configured URLs on loopback, waiting up to 30 s while it is taken. */
    public SdkServer start() throws Exception {
        JSONArray servicos = configuracaoPadrao.getJSONArray("webServices");
        URL primeira = new URL(servicos.getJSONObject(0).getString("url"));
        for (int tentativa = 0; http == null; tentativa++) {
            try {
                http = HttpServer.create(new InetSocketAddress(primeira.getHost(), primeira.getPort()), 0);
            } catch (BindException e) {
                if (tentativa == 60) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        for (int i = 0; i < servicos.length(); i++) {
            final JSONObject servico = servicos.getJSONObject(i);
            http.createContext(new URL(servico.getString("url")).getPath(), exchange -> atender(exchange, servico));
        }
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void atender(HttpExchange exchange, JSONObject servico) {
        String nome = servico.optString("name");
        boolean cifrado = servico.optBoolean("encryptionEnabled", true);
        int status = 200;
        String resposta;
        try {
            String corpo = ler(exchange.getRequestBody());
            if (cifrado) {
                corpo = decriptar(corpo);
            }
            new JSONTokener(corpo).nextValue();
            recebidos.computeIfAbsent(nome, k -> Collections.synchronizedList(new ArrayList<>())).add(corpo);
            System.out.println(nome + " <- " + corpo);
            if (nome.equals("installation")) {
                resposta = String.valueOf(instalacoes.incrementAndGet());
            } else if (nome.equals("info")) {
                resposta = String.valueOf(usuarios.incrementAndGet());
            } else if (nome.equals("configuration")) {
                resposta = configuracao.toString();
            } else {
                resposta = "OK";
            }
            if (cifrado) {
                resposta = encriptar(resposta);
            }
        } catch (Exception e) {
            status = 400;
            resposta = String.valueOf(e);
        }
        try {
            byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream saida = exchange.getResponseBody();
            saida.write(bytes);
            saida.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    private String encriptar(String texto) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, chave, new GCMParameterSpec(128, iv));
        byte[] cifrado = cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8));
        byte[] saida = new byte[12 + cifrado.length];
        System.arraycopy(iv, 0, saida, 0, 12);
        System.arraycopy(cifrado, 0, saida, 12, cifrado.length);
        return Base64.getEncoder().encodeToString(saida);
    }

    private String decriptar(String texto) throws Exception {
        byte[] dados = Base64.getMimeDecoder().decode(texto);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, chave, new GCMParameterSpec(128, dados, 0, 12));
        return new String(cipher.doFinal(dados, 12, dados.length - 12), StandardCharsets.UTF_8);
    }

    private static String ler(InputStream entrada) throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int lidos; (lidos = entrada.read(buffer)) > 0; ) {
            saida.write(buffer, 0, lidos);
        }
        return saida.toString("UTF-8");
    }

    /** Starts the server; the argument is the configuration file (default: CONFIG_FILE). */
    public static void main(String[] args) throws Exception {
        Path arquivo = Paths.get(args.length > 0 ? args[0] : CONFIG_FILE);
        new SdkServer(arquivo).start();
        System.out.println("SDK server stand-in listening as " + arquivo + " configures it");
    }
}
