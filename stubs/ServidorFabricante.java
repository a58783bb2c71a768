/*
 * SUBSTITUTO (stub) do site do fabricante e do seu servidor de licenças, numa porta desta máquina.
 * /SgpWS/licenca/ativar sempre recusa a licença; qualquer outro caminho responde uma página curta, no
 * lugar do site. Também atende como proxy: os pedidos com endereço completo (http://site/...) chegam
 * aos mesmos tratadores. Uso: java -cp target/instalador-sgp-8.0.8.jar ServidorFabricante PORTA
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ServidorFabricante {

    public static final String RECUSA = "Licença recusada pelo servidor de licenças substituto.";

    /**
     * Inicia o servidor na porta informada (0: uma porta livre).
     */
    public static HttpServer inicia(int porta) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", responde("<html><body>SGP</body></html>"));
        servidor.createContext("/SgpWS/licenca/ativar", responde(RECUSA));
        servidor.start();
        return servidor;
    }

    private static HttpHandler responde(final String texto) {
        return new HttpHandler() {
            public void handle(HttpExchange troca) throws IOException {
                byte[] corpo = texto.getBytes("ISO-8859-1");
                troca.sendResponseHeaders(200, corpo.length);
                OutputStream saida = troca.getResponseBody();
                saida.write(corpo);
                saida.close();
            }
        };
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Servidor do fabricante (substituto) em 127.0.0.1:" + inicia(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
