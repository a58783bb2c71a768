/*
 * GUI tests that drive the wizard screens after the licence step through clicks, typing and dialog
 * answers. Before each test a new Principal is created and shown inside Telas.noEdt, moved one
 * step with buscaProxEtapa, and the test waits until the install-type screen appears. After each
 * test all windows are closed. Each path checks both the shared instalacao array and the summary
 * text built from it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Etapas do assistente atrás da licença: começam onde ValidarLicenca passa
 * adiante depois de uma licença válida, principal.buscaProxEtapa().
 */
public class AssistenteTest {

    private Principal principal;

    @BeforeClass
    public static void windows() throws Exception {
        // Runs once, before any test in the class creates a window.
        Telas.preparaWindows();
    }

    @Before
    public void abreAtrasDaLicenca() throws Exception {
        // Creating, showing and advancing the window all happen inside the same Telas.noEdt block,
        // which returns the window to the test.
        principal = Telas.noEdt(() -> {
            Principal p = new Principal();
            p.setVisible(true);
            p.buscaProxEtapa();
            return p;
        });
        // Waits for the first screen so that no test clicks before it is showing.
        tela("Selecione o tipo de instalação");
    }

    @After
    public void fecha() throws Exception {
        Telas.fechaTudo();
    }

    private void tela(String conteudo) throws Exception {
        // Matches a substring of Telas.texto(principal), so a leading phrase of a screen's title
        // is enough.
        Telas.espera("tela \"" + conteudo + "\"", () -> Telas.texto(principal).contains(conteudo));
    }

    private void clica(String botao) throws Exception {
        Telas.clica(principal, botao);
    }

    @Test
    public void padraoArmazenaEConsultaEmOutroLocal() throws Exception {
        clica("Instalação Padrão");
        tela("Selecione a opção de instalação desejada");
        clica("Avançar");
        tela("Selecione o local de instalação");
        // The standard install sets all six slots to true, while the custom screen writes only
        // slots 0 to 3.
        assertArrayEquals(new boolean[]{true, true, true, true, true, true}, principal.getInstalacao());

        clica("Outro local");
        clica("Avançar");
        // Outro local with an empty field must raise the dialog and leave the wizard on the
        // location screen.
        Telas.responde("É necessário informar o local de instalação", "OK");
        tela("Selecione o local de instalação");
        Telas.escreve(principal, 0, "/opt/sgp");
        clica("Avançar");
        tela("Confira as opções de instalação");
        String resumo = Telas.noEdt(() -> Telas.texto(principal));
        assertTrue(resumo, resumo.contains("Tipo de instalação: Padrão"));
        assertTrue(resumo, resumo.contains("Administrador SGP: Sim"));
        assertTrue(resumo, resumo.contains("IP/Host do servidor: localhost"));
        assertTrue(resumo, resumo.contains("Local de instalação: /opt/sgp"));
        assertTrue(resumo, resumo.contains("Instalar"));
    }

    @Test
    public void apenasConsultaPedeIp() throws Exception {
        clica("Instalação Padrão");
        tela("Selecione a opção de instalação desejada");
        clica("APENAS PARA");
        clica("Avançar");
        // Consulta-only mode without a host must be refused, keeping the option screen open.
        Telas.responde("É necessário informar um IP/Host", "OK");
        tela("Selecione a opção de instalação desejada");

        Telas.escreve(principal, 0, "servidor-sgp");
        clica("Avançar");
        tela("Selecione o local de instalação");
        // Consulta-only install: slots 1 and 3 (administration and database) are false, and the
        // other four are true.
        assertArrayEquals(new boolean[]{true, false, true, false, true, true}, principal.getInstalacao());
        clica("Avançar");
        tela("Confira as opções de instalação");
        String resumo = Telas.noEdt(() -> Telas.texto(principal));
        assertTrue(resumo, resumo.contains("IP/Host do servidor: servidor-sgp"));
        assertTrue(resumo, resumo.contains("Local de instalação: Padrão"));
    }

    @Test
    public void personalizadaPedeUmPrograma() throws Exception {
        clica("Instalação Personalizada");
        tela("Selecione os programas que deseja instalar");
        clica("Avançar");
        Telas.responde("É necessário selecionar ao menos um programa", "OK");
        tela("Selecione os programas que deseja instalar");

        clica("Cliente SGP");
        clica("Documentação SGP");
        clica("Avançar");
        tela("Selecione o local de instalação");
        // The same array as consulta-only. Slots 0 to 3 come from the ticked boxes, and slots 4
        // and 5 are true even though Etapa20 does not write them.
        assertArrayEquals(new boolean[]{true, false, true, false, true, true}, principal.getInstalacao());
        clica("Avançar");
        tela("Confira as opções de instalação");
        String resumo = Telas.noEdt(() -> Telas.texto(principal));
        assertTrue(resumo, resumo.contains("Tipo de instalação: Personalizada"));
        assertTrue(resumo, resumo.contains("Administrador SGP: Não"));
        // The database follows Administrador, so leaving Administrador unticked also reports the
        // database as Não.
        assertTrue(resumo, resumo.contains("Banco de dados: Não"));
    }

    @Test
    public void voltarECancelar() throws Exception {
        clica("Instalação Padrão");
        tela("Selecione a opção de instalação desejada");
        clica("APENAS PARA");
        Telas.escreve(principal, 0, "servidor-sgp");
        clica("Avançar");
        tela("Selecione o local de instalação");

        clica("Voltar");
        // Going back from the location screen must show the option screen with the typed host
        // still filled in.
        tela("servidor-sgp");
        clica("Voltar");
        tela("Selecione o tipo de instalação");

        clica("Instalação Padrão");
        tela("servidor-sgp");
        // Cancelar returns to the first screen. The final check expects the typed host to be gone,
        // which shows the later screens were rebuilt.
        clica("Cancelar");
        tela("Selecione o tipo de instalação");
        clica("Instalação Padrão");
        tela("Selecione a opção de instalação desejada");
        assertFalse("telas novas depois de Cancelar", Telas.noEdt(() -> Telas.texto(principal)).contains("servidor-sgp"));
    }
}
