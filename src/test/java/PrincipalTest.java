/*
 * Drives the installer's start-up through Principal.main and its proxy dialog as a user would,
 * with Telas answering dialogs and typing into fields. Before each test, proxy.conf points the
 * proxy at a port that was just freed, so the site check fails. ServidorFabricante runs on another
 * free port and can act as the proxy. Principal.main or Principal.testaAcessoSiteSoltefen runs on
 * its own thread while the test thread answers the warning and fills in the proxy dialog. Each
 * test then checks proxy.conf, the values ProxyResolver reads back and the http.proxy system
 * properties, which the teardown clears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import proxy.ProxyResolver;
import proxy.ProxyUtil;

/**
 * Início do instalador e configuração do proxy. O site do fabricante é o substituto
 * ServidorFabricante, alcançado como proxy; uma porta fechada desta máquina faz o site não responder.
 */
public class PrincipalTest {

    private String proxyConf;
    private String portaFechada;
    private HttpServer fabricante;

    @BeforeClass
    public static void windows() throws Exception {
        Telas.preparaWindows();
    }

    @Before
    public void proxySemResposta() throws Exception {
        proxyConf = ProxyUtil.getSgpDir() + "\\proxy.conf";
        // Binding to port 0 takes any free port, and closing it at once leaves nothing listening
        // there, so any connection through this proxy is refused.
        ServerSocket livre = new ServerSocket(0);
        portaFechada = "" + livre.getLocalPort();
        livre.close();
        // The leading field is 1, and the uncheck test expects it to become 0; user and password
        // are empty, and the tests compare against this exact line.
        ProxyUtil.writeLocalTextFile(proxyConf, "1 127.0.0.1 " + portaFechada + " \"\" \"\"");
        fabricante = ServidorFabricante.inicia(0);
    }

    @After
    public void fecha() throws Exception {
        fabricante.stop(0);
        Telas.fechaTudo();
        new File(proxyConf).delete();
        // Clears the proxy properties so a value set while one test ran cannot reach the next
        // test's asserts.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static Thread inicia() {
        // Principal.main runs on its own thread so the test thread stays free to answer the
        // dialogs that main waits on.
        Thread main = new Thread(() -> Principal.main(new String[0]));
        main.start();
        return main;
    }

    @Test
    public void inicioSemSiteOfereceProxyEContinua() throws Exception {
        inicia();
        Telas.responde("Não foi possível verificar as novidades do SGP!", "Continuar");
        Telas.janela("Informe a licença de instalação");
        assertTrue(new File(ProxyUtil.getSgpDir()).isDirectory());
        assertEquals("proxy.conf lido", portaFechada, System.getProperty("http.proxyPort"));
    }

    @Test
    public void configurarProxySalvaEAcessaOSite() throws Exception {
        String porta = "" + fabricante.getAddress().getPort();
        inicia();
        Telas.responde("Não foi possível verificar as novidades do SGP!", "Configurar Proxy");
        Window janela = Telas.janela("Usar um servidor proxy na rede local.");
        //campos: senha, usuário, endereço, porta
        Telas.escreve(janela, 0, "s3nha");
        Telas.escreve(janela, 1, "ana");
        Telas.escreve(janela, 3, porta);
        Telas.clica(janela, "Salvar");
        //o site é verificado de novo, pelo proxy, e responde: a janela abre sem outro aviso
        Telas.janela("Informe a licença de instalação");

        assertEquals("1 127.0.0.1 " + porta + " \"ana\" \"s3nha\"", ProxyUtil.readLocalTextFile(proxyConf));
        ProxyResolver lido = new ProxyResolver(proxyConf);
        assertEquals("127.0.0.1", lido.getHost());
        assertEquals(porta, lido.getPort());
        assertEquals("ana", lido.getUser());
        assertEquals("s3nha", lido.getPass());

        //o próximo início lê o proxy.conf e acessa o site sem o aviso
        Telas.fechaTudo();
        Thread main = inicia();
        // Waits at most 20 s; with no warning dialog to hold it, main is expected to return while
        // the licence window stays open.
        main.join(20000);
        assertFalse("sem o aviso, main termina", main.isAlive());
        Telas.janela("Informe a licença de instalação");
    }

    @Test
    public void cancelarNaoSalva() throws Exception {
        // Starts as true, so a check that does not finish within the join leaves true and fails
        // the assert.
        AtomicBoolean acessou = new AtomicBoolean(true);
        Thread verifica = new Thread(() -> acessou.set(Principal.testaAcessoSiteSoltefen(new ProxyResolver(proxyConf))));
        verifica.start();
        Telas.responde("Não foi possível verificar as novidades do SGP!", "Configurar Proxy");
        Window janela = Telas.janela("Usar um servidor proxy na rede local.");
        Telas.escreve(janela, 3, "" + fabricante.getAddress().getPort());
        Telas.clica(janela, "Cancelar");
        verifica.join(20000);
        assertFalse(acessou.get());
        // After Cancel, the file must still hold the closed port written in the setup.
        assertEquals("1 127.0.0.1 " + portaFechada + " \"\" \"\"", ProxyUtil.readLocalTextFile(proxyConf));
    }

    @Test
    public void desmarcarProxyDeixaDeUsalo() throws Exception {
        Thread verifica = new Thread(() -> Principal.testaAcessoSiteSoltefen(new ProxyResolver(proxyConf)));
        verifica.start();
        Telas.responde("Não foi possível verificar as novidades do SGP!", "Configurar Proxy");
        Window janela = Telas.janela("Usar um servidor proxy na rede local.");
        // Clicks the checkbox by its label, turning the proxy off before saving; the site is then
        // checked without it, and the warning is expected again.
        Telas.clica(janela, "Usar um servidor proxy na rede local.");
        Telas.clica(janela, "Salvar");
        Telas.responde("Não foi possível verificar as novidades do SGP!", "Continuar");
        verifica.join(20000);
        assertTrue(ProxyUtil.readLocalTextFile(proxyConf).startsWith("0 127.0.0.1 "));
        assertNull(System.getProperty("http.proxyHost"));
    }
}
