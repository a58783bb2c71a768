/*
 * Exercises the licence screen of a Principal window created on the EDT before each test and
 * disposed after it. valida types a licence into the first text field, clicks Validar Licença,
 * answers the expected refusal with OK and checks that the screen still asks for the licence.
 * Licences are built with Criptografia from 14 Unique Computer digits, 3 version digits and 2
 * more. The Ctrl+R address dialog points validation at ServidorFabricante or at a closed port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Tela da licença. Nenhum teste faz uma licença que passe: cada caso é recusado.
 */
public class ValidarLicencaTest {

    private Principal principal;

    @BeforeClass
    public static void windows() throws Exception {
        Telas.preparaWindows();
    }

    @Before
    public void abre() throws Exception {
        // Built and shown on the EDT as Swing requires; the wait below ensures the licence screen
        // is showing before a test types into it.
        principal = Telas.noEdt(() -> {
            Principal p = new Principal();
            p.setVisible(true);
            return p;
        });
        Telas.janela("Informe a licença de instalação");
    }

    @After
    public void fecha() throws Exception {
        Telas.fechaTudo();
    }

    /** Licença de 21 caracteres com os 19 dígitos (unique, versão, tipo) criptografados. */
    private static String licenca(String digitos) throws Exception {
        // For example, uid 12345678901234 plus 808 plus 98 gives 19 digits, and their encrypted
        // text followed by "00" is the licence.
        return new Criptografia().criptografa(digitos) + "00";
    }

    private void valida(String licenca, String recusa) throws Exception {
        Telas.escreve(principal, 0, licenca);
        Telas.clica(principal, "Validar Licença");
        Telas.responde(recusa, "OK");
        assertTrue("continua na licença", Telas.noEdt(() -> Telas.texto(principal)).contains("Informe a licença"));
    }

    @Test
    public void recusaLicencas() throws Exception {
        String uid = UniqueComputer.getUid(14);
        // Any 14-digit uid that differs from this machine's; if the machine's uid is all 1s, all
        // 2s are used instead.
        String outroUid = uid.equals("11111111111111") ? "22222222222222" : "11111111111111";
        valida("", "Preencha o campo da licença!");
        // Twenty plain digits, not made by Criptografia, are refused as invalid.
        valida("12345678901234567890", "Licença Inválida");
        valida(licenca(outroUid + "808" + "98"), "A licença informada não corresponde ao Unique Computer.");
        // The same uid with 807 in the version digits is refused with a message naming 807.
        valida(licenca(uid + "807" + "98"), "A licença informada permite instalação até a versão 807");
    }

    /** Ctrl+R troca o endereço do servidor de licenças. */
    private void enderecoDoServidor(String endereco) throws Exception {
        ValidarLicenca tela = Telas.componente(principal, ValidarLicenca.class, "");
        // Fetches the action bound to Ctrl+R in the window-wide input map and runs it later on the
        // EDT, so the test thread is not held while the address dialog opens.
        Object chave = tela.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        EventQueue.invokeLater(() -> tela.getActionMap().get(chave).actionPerformed(null));
        Window dialogo = Telas.janela("Informe o endereço de validação:");
        Telas.escreve(dialogo, 0, endereco);
        Telas.clica(dialogo, "OK");
    }

    @Test
    public void servidorDeLicencas() throws Exception {
        String online = licenca(UniqueComputer.getUid(14) + "808" + "01");
        HttpServer servidor = ServidorFabricante.inicia(0);
        try {
            enderecoDoServidor("127.0.0.1:" + servidor.getAddress().getPort());
            // This licence is sent to the server, which always answers RECUSA, and that text is
            // expected as the refusal shown.
            valida(online, ServidorFabricante.RECUSA);
        } finally {
            servidor.stop(0);
        }

        // The free port is closed at once, so nothing answers there and the connection must fail.
        ServerSocket livre = new ServerSocket(0);
        livre.close();
        enderecoDoServidor("127.0.0.1:" + livre.getLocalPort());
        valida(online, "Falha ao conectar com servidor.");
    }

    @Test
    public void uniqueComputer() throws Exception {
        String uid = UniqueComputer.getUid(14);
        assertTrue(uid, uid.matches("\\d{14}"));
        // A second call must give the same 14 digits.
        assertEquals(uid, UniqueComputer.getUid(14));

        JLabel rotulo = Telas.noEdt(() -> Telas.componente(principal, JLabel.class, "Unique computer"));
        assertEquals("Unique computer: " + uid, rotulo.getText());
        Telas.noEdt(() -> {
            // A single left click at (5,5) is dispatched straight to the label, after which the
            // test expects the uid on the system clipboard.
            rotulo.dispatchEvent(new MouseEvent(rotulo, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertEquals(uid, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
