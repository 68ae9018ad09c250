/*
 * Stand-in for the app's backend (the ApiReference endpoints), on loopback, with the JDK's HttpServer.
 * It works on the data in stubs/data (developments by state with their images, their buyers, the
 * stores), serves the 360° tour page (tour/) and the online chat page (chat?token=), and keeps in
 * memory what the app sends, so a run can read it.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    /** The port of the api_base_url setting (src/main/res/values/config.xml). */
    public static final int PORT = 8088;
    public static final String DATA = "stubs/data/";
    /** The income and age bands of the buyer profile, which the simulation's buyers count matches too. */
    static final double[] RENDAS = {1500, 2000, 2500, 3000}, IDADES = {45, 55, 65};

    /** What the app sent, one entry per request: the path and the body. */
    public final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
    /** Notifications by device token. */
    public final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /** Stored simulations and document analyses by id. */
    public final Map<Long, JsonObject> simulacoes = new HashMap<>();
    public final Map<Long, JsonObject> analises = new HashMap<>();
    /** Ratings of the simulator's texts (informacaoFeedback) by token and identificador. */
    public final Map<String, Boolean> avaliacoes = new ConcurrentHashMap<>();
    /** Whether the simulation service is on (statusCaixa); a run may switch it off. */
    public volatile boolean caixaOnline = true;
    /** Milliseconds each answer waits, as on a slow network; a run may set it. */
    public volatile long atraso;

    final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    final JsonArray empreendimentos;
    JsonArray compradores;
    private final AtomicLong ids = new AtomicLong();
    private final HttpServer server;
    private final String base;

    interface Handler {
        /** Returns the response body, to be written as JSON, or a Reply for another status. */
        Object handle(String body, Map<String, String> query) throws Exception;
    }

    static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + port + "/api/";
        empreendimentos = JsonParser.parseString(read("empreendimentos.json")).getAsJsonArray();
        for (JsonElement e : empreendimentos) {
            JsonObject emp = e.getAsJsonObject().getAsJsonObject("empreendimento");
            for (String image : new String[]{"smallImage", "bigImage", "bigImage2", "bigImage1Full"}) {
                emp.addProperty(image, base + emp.get(image).getAsString());
            }
            JsonArray plantas = new JsonArray();
            for (JsonElement planta : emp.getAsJsonArray("plantas")) {
                plantas.add(base + planta.getAsString());
            }
            emp.add("plantas", plantas);
        }
        routes();
        server.createContext("/api/", this::serve);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(PORT);
        backend.server.start();
        return backend;
    }

    /** Bodies the app sent to the given path, oldest first. */
    public List<String> bodies(String path) {
        List<String> bodies = new ArrayList<>();
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].equals(path)) bodies.add(r[1]);
            }
        }
        return bodies;
    }

    /** Adds an unread notification for the token and returns it. */
    public synchronized JsonObject notify(String token, int tipoNotificacao, long idEntidade, String titulo, String mensagem) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ids.incrementAndGet());
        n.addProperty("token", token);
        n.addProperty("idEntidade", idEntidade);
        n.addProperty("tipoNotificacao", tipoNotificacao);
        n.addProperty("titulo", titulo);
        n.addProperty("mensagem", mensagem);
        n.add("criadoEm", gson.toJsonTree(new Date()));
        n.addProperty("lido", false);
        notifications.computeIfAbsent(token, t -> new ArrayList<>()).add(0, n);
        return n;
    }

    /** Stores a document analysis for the token and notifies it (notification type 2). */
    public synchronized long analise(String token, boolean aprovado, String protocolo) {
        long id = ids.incrementAndGet();
        JsonObject a = new JsonObject();
        a.addProperty("aprovado", aprovado);
        a.addProperty("protocolo", protocolo);
        analises.put(id, a);
        notify(token, 2, id, "Análise de documentos", aprovado ? "Seus documentos foram aprovados" : "Seus documentos foram reprovados");
        return id;
    }

    private void routes() throws IOException {
        routes.put("app-v2/labs/lancamentos", (body, q) -> {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String uf = request.has("userState") ? request.get("userState").getAsString() : null;
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : empreendimentos) {
                if (uf == null || uf.equals(e.getAsJsonObject().get("uf").getAsString())) found.add(e);
            }
            return page(found, request);
        });
        routes.put("app-v2/notificacao/quantidade", (body, q) -> {
            int unread = 0;
            for (JsonObject n : list(q.get("token"))) {
                if (!n.get("lido").getAsBoolean()) unread++;
            }
            return unread;
        });
        routes.put("app-v2/notificacao/listar", (body, q) -> {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonObject response = new JsonObject();
            response.add("records", gson.toJsonTree(page(list(request.get("token").getAsString()), request)));
            return response;
        });
        routes.put("app-v2/notificacao/ler", (body, q) -> {
            long id = Long.parseLong(body.trim());
            synchronized (this) {
                for (List<JsonObject> list : notifications.values()) {
                    for (JsonObject n : list) {
                        if (n.get("id").getAsLong() == id) {
                            n.addProperty("lido", true);
                            return null;
                        }
                    }
                }
            }
            return new Reply(404, error("Notificação não encontrada"));
        });
        routes.put("app-v2/simulacao", (body, q) -> byId(simulacoes, q, "Simulação não encontrada"));
        routes.put("app-v2/analise", (body, q) -> byId(analises, q, "Análise não encontrada"));
        routes.put("app-v2/labs/tracking", (body, q) -> null);
        routes.put("app-v2/labs/chatUrl", (body, q) -> base + "chat?token=");
        routes.put("app-v2/labs/estados", (body, q) -> {
            TreeSet<String> ufs = new TreeSet<>();
            for (JsonElement e : empreendimentos) ufs.add(e.getAsJsonObject().get("uf").getAsString());
            return ufs;
        });
        routes.put("app-v2/labs/statusCaixa", (body, q) -> caixaOnline);
        routes.put("app-v2/simularCaixa", (body, q) -> simular(body, false));
        routes.put("app-v2/simularCaixaEstado", (body, q) -> simular(body, true));
        routes.put("app-v2/labs/informacaoFeedback", (body, q) -> {
            JsonObject info = JsonParser.parseString(body).getAsJsonObject();
            avaliacoes.put(info.get("token") + " " + info.get("identificador"), info.get("util").getAsBoolean());
            return null;
        });
        routes.put("app-v2/labs/avaliouInformacaoFeedback", (body, q) -> {
            JsonObject info = JsonParser.parseString(body).getAsJsonObject();
            return avaliacoes.containsKey(info.get("token") + " " + info.get("identificador")) ? null : new Reply(404, error("Não avaliado"));
        });
        // The place text against each development's name, neighbourhood, city and state; the user's
        // state first. When nothing matches, all of them as others to look at.
        routes.put("app-v2/labs/empreendimentos", (body, q) -> {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String uf = text(request, "userState");
            String busca = normal(text(request, "busca"));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : empreendimentos) {
                JsonObject emp = e.getAsJsonObject().getAsJsonObject("empreendimento");
                String place = emp.get("name").getAsString() + " " + emp.get("neighborhood").getAsString() + " " + emp.get("city").getAsString()
                        + " " + emp.get("estadoNome").getAsString() + " " + emp.get("estadoSigla").getAsString();
                if (normal(place).contains(busca)) found.add(e);
            }
            JsonObject result = new JsonObject();
            result.addProperty("semResultado", found.isEmpty());
            if (found.isEmpty()) empreendimentos.forEach(found::add);
            found.sort(Comparator.comparing(e -> !e.getAsJsonObject().get("uf").getAsString().equals(uf)));
            result.add("empreendimentos", gson.toJsonTree(page(found, request)));
            return result;
        });
        // The buyer profile, summed up from the development's buyers: [code, sex, income, entry, age, profession].
        compradores = JsonParser.parseString(read("compradores.json")).getAsJsonArray();
        routes.put("app-v2/labs/perfilComprador", (body, q) -> {
            JsonObject perfil = new JsonObject();
            Map<String, Integer> profissoes = new HashMap<>();
            int n = 0, homens = 0;
            for (JsonElement e : compradores) {
                JsonArray c = e.getAsJsonArray();
                if (!c.get(0).getAsString().equals(q.get("codigoEmpreendimento"))) continue;
                n++;
                if (c.get(1).getAsString().equals("M")) homens++;
                faixa(perfil, c.get(2).getAsDouble(), RENDAS, "rendaAte1500", "renda1500Ate2000", "renda2000Ate2500", "renda2500Ate3000", "rendaMais3000");
                faixa(perfil, c.get(3).getAsDouble(), new double[]{200, 300, 500}, "entradaAte200", "entradaAte300", "entradaAte500", "entradaMais500");
                faixa(perfil, c.get(4).getAsDouble(), IDADES, "idadeAte45", "idadeAte55", "idadeAte65", "idadeMais65");
                profissoes.merge(c.get(5).getAsString(), 1, Integer::sum);
            }
            if (n == 0) return new Reply(404, error("Perfil não encontrado"));
            perfil.addProperty("propostas", n);
            perfil.addProperty("proponentes", n);
            perfil.addProperty("proponentesHomens", homens);
            perfil.addProperty("proponentesMulheres", n - homens);
            perfil.addProperty("proponentesHomensPorcentagem", Math.round(100f * homens / n));
            perfil.addProperty("proponentesMulheresPorcentagem", 100 - Math.round(100f * homens / n));
            List<String> ordem = new ArrayList<>(profissoes.keySet());
            ordem.sort(Comparator.comparing(p -> -profissoes.get(p)));
            for (int i = 0; i < Math.min(6, ordem.size()); i++) perfil.addProperty("profissao" + (i + 1), ordem.get(i));
            return perfil;
        });
        JsonArray lojas = JsonParser.parseString(read("lojas.json")).getAsJsonArray();
        routes.put("app-v2/labs/lojas", (body, q) -> {
            String uf = text(JsonParser.parseString(body).getAsJsonObject(), "userState");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement l : lojas) {
                if (l.getAsJsonObject().get("stateCode").getAsString().equals(uf)) found.add(l);
            }
            return found;
        });
        // Call, e-mail and store-visit requests: kept in received.
        for (String contato : new String[]{"solicitacaoContato", "solicitacaoContatoEventual", "solicitacaoContatoLoja"}) {
            routes.put("app-v2/labs/" + contato, (body, q) -> null);
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String normal(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Counts the value in the first band whose limit it doesn't pass, or the last band. */
    static void faixa(JsonObject perfil, double value, double[] limits, String... keys) {
        int i = faixa(value, limits);
        for (String key : keys) {
            if (!perfil.has(key)) perfil.addProperty(key, 0);
        }
        perfil.addProperty(keys[i], perfil.get(keys[i]).getAsInt() + 1);
    }

    /** The first band whose limit the value doesn't pass, or the last band. */
    static int faixa(double value, double[] limits) {
        int i = 0;
        while (i < limits.length && value > limits[i]) i++;
        return i;
    }

    /*
     * The simulation's plain rules (the stand-in's own, not a bank's):
     * - reference: the chosen development, or for a state its development with the lowest minimum
     *   income ("renda"); none -> 404;
     * - income below that minimum -> RENDA_ABAIXO; above 8000 -> RENDA_ACIMA; age under 18 or over 75
     *   (age and term add up to 80 years at most, the term is 5 years at least) -> NAO_ELEGIVEL;
     * - else SUCESSO: price = the development's "valorImovel"; subsidy = its "subsidio" for an income
     *   up to 4000, else 0; financed = price - subsidy - FGTS - down payment (not below 0); term =
     *   min(360, (80 - age) * 12) months; first instalment (constant amortisation, 0.5% a month) =
     *   financed / term + financed * 0.005, in cents; buyers like you = the buyers in compradores.json
     *   of the development, or of all the state's developments, in the income and age bands of the request.
     * A success is kept and notified to the token (type 1, Simulacao) so that simulacao?id= returns it.
     */
    synchronized Object simular(String body, boolean isState) {
        JsonObject s = JsonParser.parseString(body).getAsJsonObject();
        String chave = s.get(isState ? "estado" : "codigoEmpreendimento").getAsString();
        JsonObject ref = null;
        Set<String> codigos = new HashSet<>();
        for (JsonElement e : empreendimentos) {
            JsonObject emp = e.getAsJsonObject();
            if (chave.equals(emp.get(isState ? "uf" : "codigoEmpreendimento").getAsString())) {
                codigos.add(emp.get("codigoEmpreendimento").getAsString());
                if (ref == null || emp.get("renda").getAsDouble() < ref.get("renda").getAsDouble()) ref = emp;
            }
        }
        if (ref == null) return new Reply(404, error("Empreendimento não encontrado"));
        double renda = s.get("rendaFamiliar").getAsDouble();
        double fgts = s.get("valorFgts").getAsDouble();
        double entrada = s.get("valorEntrada").getAsDouble();
        LocalDate nascimento = gson.fromJson(s.get("dataNascimento"), Date.class).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        int idade = Period.between(nascimento, LocalDate.now()).getYears();
        JsonObject r = new JsonObject();
        r.addProperty("resultado", renda < ref.get("renda").getAsDouble() ? "RENDA_ABAIXO" : renda > 8000 ? "RENDA_ACIMA"
                : idade < 18 || idade > 75 ? "NAO_ELEGIVEL" : "SUCESSO");
        if (!r.get("resultado").getAsString().equals("SUCESSO")) return r;
        double preco = ref.get("valorImovel").getAsDouble();
        double subsidio = renda <= 4000 ? ref.get("subsidio").getAsDouble() : 0;
        double financiado = Math.max(0, preco - subsidio - fgts - entrada);
        int prazo = Math.min(360, (80 - idade) * 12);
        r.addProperty("valorImovel", preco);
        r.addProperty("subsidio", subsidio);
        r.addProperty("valorFgts", fgts);
        r.addProperty("valorEntrada", entrada);
        r.addProperty("valorFinanciamento", financiado);
        r.addProperty("prazo", prazo);
        r.addProperty("valorPrimeiraParcela", Math.round((financiado / prazo + financiado * 0.005) * 100) / 100.0);
        int comoVoce = 0;
        for (JsonElement e : compradores) {
            JsonArray c = e.getAsJsonArray();
            if (codigos.contains(c.get(0).getAsString()) && faixa(c.get(2).getAsDouble(), RENDAS) == faixa(renda, RENDAS)
                    && faixa(c.get(4).getAsDouble(), IDADES) == faixa(idade, IDADES)) comoVoce++;
        }
        r.addProperty("quantidadeCompradores", comoVoce);

        JsonObject kept = r.deepCopy();
        kept.addProperty("uf", ref.get("uf").getAsString());
        kept.addProperty("isState", isState);
        kept.addProperty("rendaFamiliar", renda);
        kept.addProperty("valorEntradaUsuario", entrada);
        if (!isState) {
            kept.addProperty("codigoEmpreendimento", chave);
            kept.addProperty("nomeEmpreendimento", ref.get("nomeEmpreendimento").getAsString());
            kept.add("empreendimento", ref.get("empreendimento"));
        }
        long id = ids.incrementAndGet();
        simulacoes.put(id, kept);
        if (s.has("token")) notify(s.get("token").getAsString(), 1, id, "Simulação", "O resultado da sua simulação está pronto");
        return r;
    }

    synchronized List<JsonObject> list(String token) {
        return new ArrayList<>(notifications.getOrDefault(token, Collections.emptyList()));
    }

    static <T> List<T> page(List<T> all, JsonObject request) {
        int start = request.has("start") ? request.get("start").getAsInt() : 0;
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : 10;
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + size, all.size())));
    }

    synchronized Object byId(Map<Long, JsonObject> map, Map<String, String> q, String notFound) {
        JsonObject found = map.get(Long.parseLong(q.get("id")));
        return found != null ? found : new Reply(404, error(notFound));
    }

    static JsonObject error(String message) {
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(m);
        JsonObject e = new JsonObject();
        e.add("errors", errors);
        return e;
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA + name).toPath()), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        received.add(new String[]{path, body});
        int status = 200;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try {
            Thread.sleep(atraso);
            if (path.startsWith("img/") || path.startsWith("tour/")) {
                bytes = Files.readAllBytes(new File(DATA + path).toPath());
                type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            } else if (path.equals("chat")) {
                bytes = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Chat online</title></head>\n<body><h1>Chat online</h1><p>Token: "
                        + query(exchange).get("token") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Handler handler = routes.get(path);
                Object result = handler == null ? new Reply(404, error("Não encontrado")) : handler.handle(body, query(exchange));
                if (result instanceof Reply) {
                    status = ((Reply) result).status;
                    result = ((Reply) result).body;
                }
                bytes = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = gson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
