/*
 * End-to-end install tests. Each test builds an install medium in a temporary folder and points
 * user.dir at it so the installer reads from there. It then walks the wizard past the option
 * screen and up to Instalar. Afterwards it checks the copied files, the rewritten config files,
 * the recorded system commands and the install log. user.dir is saved before the change and
 * restored after each test, so later tests see the original working directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Modelo.Informacoes52;

/**
 * Instalação no Windows substituto, a partir de uma mídia de instalação feita pelo
 * teste, atrás da licença: principal.buscaProxEtapa().
 */
public class InstalacaoTest {

    /**
     * The folder and everything created in it are deleted after each test.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    private String userDir;
    private File midia;
    private Principal principal;

    @BeforeClass
    public static void windows() throws Exception {
        Telas.preparaWindows();
    }

    /**
     * Missing parent folders are created first, so nested paths such as Servidor/bin/conf can be
     * written. Content is saved as UTF-8.
     */
    private File arquivo(File dir, String nome, String conteudo) throws Exception {
        File f = new File(dir, nome);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), conteudo.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String le(File f) throws Exception {
        // ISO-8859-1 maps every byte to one character, so binary files such as the serialized
        // servidor.conf can still be searched for text.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Before
    public void midiaEAssistente() throws Exception {
        midia = pasta.newFolder("midia");
        arquivo(midia, "Cliente/cfgcliente/configuracao.properties", "servidor=localhost\n");
        arquivo(midia, "Servidor/Banco/sgp.frm", "banco");
        // servidor.conf is a serialized Informacoes52 object, written over the empty file that
        // arquivo has just created.
        ObjectOutputStream conf = new ObjectOutputStream(new FileOutputStream(arquivo(midia, "Servidor/bin/conf/servidor.conf", "")));
        conf.writeObject(new Informacoes52());
        conf.close();
        // my.ini starts with old basedir and datadir paths, so the test can check that they are
        // rewritten to the install folder.
        arquivo(midia, "Mysql Server 5.0/my.ini", "[mysqld]\nbasedir=\"C:/Antigo/Mysql Server 5.0/\"\ndatadir=\"C:/Antigo/banco/\"\n");
        arquivo(midia, "docs/menu.html", "<html>SGP</html>");
        arquivo(midia, "Programas/DesinstalarSGP.exe", "desinstalador");
        arquivo(midia, "cliente/pontoall.cat", "cat");
        arquivo(midia, "cliente/PontoAll-vcom.inf", "inf");
        userDir = System.getProperty("user.dir");
        // The working directory points at the medium for the whole test; fecha puts the saved
        // value back.
        System.setProperty("user.dir", midia.getPath());

        principal = Telas.noEdt(() -> {
            Principal p = new Principal();
            p.setVisible(true);
            p.buscaProxEtapa();
            return p;
        });
        tela("Selecione o tipo de instalação");
        clica("Instalação Padrão");
        tela("Selecione a opção de instalação desejada");
    }

    @After
    public void fecha() throws Exception {
        // The property is restored before the windows are closed, so it is reset even if closing
        // fails.
        System.setProperty("user.dir", userDir);
        Telas.fechaTudo();
    }

    private void tela(String conteudo) throws Exception {
        Telas.espera("tela \"" + conteudo + "\"", () -> Telas.texto(principal).contains(conteudo));
    }

    private void clica(String botao) throws Exception {
        Telas.clica(principal, botao);
    }

    private void outroLocal(String caminho) throws Exception {
        tela("Selecione o local de instalação");
        clica("Outro local");
        Telas.escreve(principal, 0, caminho);
        clica("Avançar");
    }

    private void instala() throws Exception {
        tela("Confira as opções de instalação");
        clica("Instalar");
        tela("Instalação do SGP concluída com sucesso!");
    }

    @Test
    public void padraoNoLocalPadrao() throws Exception {
        clica("Avançar");
        tela("Selecione o local de instalação");
        clica("Avançar");
        instala();

        // The default location is expected under the ProgramFiles folder, in SGP.
        String sgp = System.getenv("ProgramFiles") + "\\SGP";
        JSONObject config = new JSONObject(le(new File(sgp, "config.txt")));
        assertEquals("GMT-03:00", config.getJSONObject("timezone").getString("string"));
        String myIni = le(new File(sgp, "Mysql Server 5.0/my.ini"));
        // my.ini paths use forward slashes, so the expected path is converted. For example,
        // C:\Program Files\SGP becomes C:/Program Files/SGP.
        String barras = sgp.replace('\\', '/');
        assertTrue(myIni, myIni.contains("basedir=\"" + barras + "/Mysql Server 5.0/\""));
        assertTrue(myIni, myIni.contains("datadir=\"" + barras + "/Servidor/banco/\""));
        assertTrue(new File(sgp, "Cliente/cfgcliente/configuracao.properties").isFile());
        assertTrue(new File(sgp, "Servidor/Banco/sgp.frm").isFile());
        assertTrue(new File(sgp, "docs/menu.html").isFile());
        // The serialized config must now hold the new database path under the install folder.
        assertTrue("servidor.conf com o novo banco", le(new File(sgp, "Servidor/bin/conf/servidor.conf")).contains(sgp + "/Servidor/banco/"));
        assertTrue(new File(System.getenv("windir"), "inf/PontoAll-vcom.inf").isFile());
        assertTrue(new File(System.getenv("windir"), "inf/pontoall.cat").isFile());
        assertTrue(new File(System.getenv("ProgramFiles"), "SGP/DesinstalarSGP.exe").isFile());
        assertTrue(new File(sgp, "licenca.txt").isFile());

        String comandos = le(new File(Telas.DISCO, "comandos.log"));
        // One inbound TCP firewall rule is expected per port, each named after its port.
        for (String porta : new String[]{"8001", "1099", "3307", "12000"}) {
            assertTrue(comandos, comandos.contains("netsh advfirewall firewall add rule name= \"" + porta + " - SGP\" dir=in protocol=TCP localport=" + porta));
        }
        // The database service must be stopped and then started as two consecutive commands.
        assertTrue(comandos, comandos.contains("NET STOP MYSQLSGP\nNET START MYSQLSGP"));
        assertTrue(comandos, comandos.contains("RUNDLL32.EXE SETUPAPI.DLL,InstallHinfSection DefaultInstall 128 " + System.getenv("windir") + "/inf/PontoAll-vcom.inf"));

        // The log is read as UTF-8 because it holds accented text such as Padrão.
        String log = new String(Files.readAllBytes(new File(sgp + "\\loginstalacao.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Tipo de instalacao: Padrão"));
        assertTrue(log, log.contains("Armazena e Consulta"));
        assertTrue(log, log.contains("Local de instalação: Padrão"));

        //oferta do backup em nuvem, sem credencial guardada
        clica("Backup em nuvem");
        // The offer dialog is answered with Login. The test then waits for a stored credential
        // file and an SGP folder to appear under the data folder.
        Telas.responde("backup dos dados em nuvem através do Google Drive", "Login");
        Telas.espera("credencial guardada e pasta SGP no Drive", () -> new File(Principal.getDirDriveSGP() + "\\StoredCredential").isFile()
                && new File(Principal.getDirDriveSGP(), "Drive/SGP").isDirectory());
    }

    @Test
    public void apenasConsultaEmOutraPasta() throws Exception {
        File destino = new File(pasta.getRoot(), "sgp");
        clica("APENAS PARA");
        Telas.escreve(principal, 0, "servidor-sgp");
        clica("Avançar");
        outroLocal(destino.getPath());
        instala();

        Properties cliente = new Properties();
        cliente.load(new FileInputStream(new File(destino, "Cliente/cfgcliente/configuracao.properties")));
        assertEquals("servidor-sgp", cliente.getProperty("servidor"));
        // A consulta-only install creates neither the server folder nor the database folder.
        assertFalse(new File(destino, "Servidor").exists());
        assertFalse(new File(destino, "Mysql Server 5.0").exists());
        String log = new String(Files.readAllBytes(new File(destino.getPath() + "\\loginstalacao.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Apenas Consulta"));
        assertTrue(log, log.contains("IP: servidor-sgp"));
    }

    @Test
    public void servidorSemServidorConfConclui() throws Exception {
        // Without servidor.conf on the medium, the install must still finish and create one that
        // points at the new database path.
        new File(midia, "Servidor/bin/conf/servidor.conf").delete();
        File destino = new File(pasta.getRoot(), "sgp");
        clica("Avançar");
        outroLocal(destino.getPath());
        instala();
        assertTrue(le(new File(destino, "Servidor/bin/conf/servidor.conf")).contains(destino.getPath() + "/Servidor/banco/"));
    }

    @Test
    public void pastaQueNaoPodeSerCriadaAvisaOErro() throws Exception {
        clica("APENAS PARA");
        Telas.escreve(principal, 0, "servidor-sgp");
        clica("Avançar");
        // With nova/sgp under the temporary folder, the client and documentation steps are each
        // expected to show one error dialog, and the wizard must still reach the finish screen.
        outroLocal(new File(pasta.getRoot(), "nova/sgp").getPath());
        tela("Confira as opções de instalação");
        clica("Instalar");
        Telas.responde("Erro ao instalar o Cliente SGP", "OK");
        Telas.responde("Erro ao instalar a Documentação SGP", "OK");
        tela("Instalação do SGP concluída com sucesso!");
    }

    @Test
    public void documentacaoNoNavegador() throws Exception {
        // The Documentação button must record a browser command for the manual page inside the
        // medium folder.
        clica("Documentação");
        Telas.espera("página no navegador", () -> new File(Telas.DISCO, "comandos.log").isFile()
                && le(new File(Telas.DISCO, "comandos.log")).contains("navegador /" + midia.getPath() + "/docs/menu.html"));
    }
}
