import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Ajuda dos testes: encontra e aciona os componentes das janelas do instalador como uma pessoa
 * faria, responde os diálogos (JOptionPane) e prepara o disco do Windows substituto.
 */
public class Telas {

    /** Disco C: do Windows substituto, o mesmo que o pom.xml passa aos testes. */
    static final File DISCO = new File(System.getenv("windir")).getParentFile();

    /**
     * Prepara a JVM como Windows e recria o disco substituto vazio. No Windows a pasta
     * "Program Files\SGP" também é "Program Files/SGP": aqui um link faz o mesmo.
     */
    static void preparaWindows() throws Exception {
        HospedeiroWindows.preparaJvm();
        // This empties the whole parent of windir, so windir must point into a test folder.
        apaga(DISCO);
        new File(System.getenv("windir"), "inf").mkdirs();
        new File(System.getenv("ProgramData")).mkdirs();
        new File(System.getenv("ProgramFiles")).mkdirs();
        // The link must come after apaga; createSymbolicLink fails if the name already exists. On
        // Linux the target is the sibling file literally named with a backslash.
        Files.createSymbolicLink(new File(System.getenv("ProgramFiles"), "SGP").toPath(),
                new File(System.getenv("ProgramFiles") + "\\SGP").toPath());
    }

    static void apaga(File arquivo) {
        // Links are removed without walking into their target. listFiles gives null for plain
        // files, which ends the recursion.
        File[] filhos = Files.isSymbolicLink(arquivo.toPath()) ? null : arquivo.listFiles();
        if (filhos != null) {
            for (File filho : filhos) {
                apaga(filho);
            }
        }
        arquivo.delete();
    }

    /** Executa no EDT e devolve o resultado. */
    static <T> T noEdt(Callable<T> tarefa) throws Exception {
        AtomicReference<T> resultado = new AtomicReference<T>();
        // invokeAndWait throws if called from the EDT. An exception from the task reaches the
        // caller wrapped in InvocationTargetException.
        EventQueue.invokeAndWait(() -> {
            try {
                resultado.set(tarefa.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return resultado.get();
    }

    /** Espera até 30 s que a condição seja verdadeira. */
    static void espera(String oQue, Callable<Boolean> condicao) throws Exception {
        // 600 polls of 50 ms give the 30 s, plus the EDT time of each poll.
        for (int i = 0; i < 600; i++) {
            if (noEdt(condicao)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Esperava: " + oQue);
    }

    /** Todo o texto visível de um componente e dos seus filhos. */
    static String texto(Component c) {
        StringBuilder sb = new StringBuilder();
        // Hidden components add nothing, so closed dialogs and hidden panels never match.
        if (!c.isShowing()) {
            return "";
        }
        if (c instanceof JLabel) {
            // A null text is appended as the word "null".
            sb.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof AbstractButton) {
            sb.append(((AbstractButton) c).getText()).append('\n');
        } else if (c instanceof JTextComponent) {
            sb.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                sb.append(texto(filho));
            }
        }
        return sb.toString();
    }

    /** Espera uma janela visível cujo texto contenha o informado. */
    static Window janela(String conteudo) throws Exception {
        AtomicReference<Window> achada = new AtomicReference<Window>();
        espera("janela com \"" + conteudo + "\"", () -> {
            for (Window w : Window.getWindows()) {
                // The match is a substring of all the text, and the first window listed wins.
                if (w.isShowing() && texto(w).contains(conteudo)) {
                    achada.set(w);
                    return true;
                }
            }
            return false;
        });
        return achada.get();
    }

    /** Procura, entre os componentes visíveis, um do tipo informado cujo texto contenha o informado. */
    static <T extends Component> T componente(Container c, Class<T> tipo, String conteudo) {
        for (Component filho : c.getComponents()) {
            // A match is checked before descending, so an outer component beats its children. With
            // "" the first visible component of that type is returned.
            if (tipo.isInstance(filho) && filho.isShowing() && texto(filho).contains(conteudo)) {
                return tipo.cast(filho);
            }
            if (filho instanceof Container) {
                T t = componente((Container) filho, tipo, conteudo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clica, como uma pessoa, no botão da janela que tem o texto informado. */
    static void clica(Container janela, String botao) throws Exception {
        AbstractButton b = noEdt(() -> componente(janela, AbstractButton.class, botao));
        if (b == null) {
            fail("Botão não encontrado: " + botao + " em:\n" + noEdt(() -> texto(janela)));
        }
        // invokeLater is used because a click that opens a modal dialog would block invokeAndWait
        // until it closes. Callers wait for the effect with janela or espera.
        EventQueue.invokeLater(b::doClick);
    }

    /** Escreve no campo de texto visível de número informado da janela (0: o primeiro). */
    static void escreve(Container janela, int campo, String novo) throws Exception {
        noEdt(() -> {
            List<Component> campos = new ArrayList<Component>();
            // The index counts visible text components only, depth first. A bad index throws on
            // the EDT and comes back wrapped.
            junta(janela, campos);
            ((JTextComponent) campos.get(campo)).setText(novo);
            return null;
        });
    }

    private static void junta(Container c, List<Component> campos) {
        for (Component filho : c.getComponents()) {
            // A text component's own children are not searched.
            if (filho instanceof JTextComponent && filho.isShowing()) {
                campos.add(filho);
            } else if (filho instanceof Container) {
                junta((Container) filho, campos);
            }
        }
    }

    /** Espera o diálogo do programa com a mensagem informada e responde com o botão informado. */
    static void responde(String mensagem, String botao) throws Exception {
        Window dialogo = janela(mensagem);
        // A plain window with the same text fails here, so only a JOptionPane dialog is answered.
        if (!(dialogo instanceof JDialog) || componente(dialogo, JOptionPane.class, "") == null) {
            fail("Não é um diálogo: " + mensagem);
        }
        //ao ser exibido, o JOptionPane limpa a resposta: responde só depois disso
        Thread.sleep(300);
        // An empty EDT round trip runs the events already queued, so the click is queued after
        // them.
        noEdt(() -> null);
        clica(dialogo, botao);
        // Waiting for the close keeps the next responde with the same message from finding this
        // dialog again.
        espera("fechar o diálogo \"" + mensagem + "\"", () -> !dialogo.isShowing());
    }

    /** Fecha todas as janelas abertas pelo teste. */
    static void fechaTudo() throws Exception {
        noEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Window.getWindows lists every window of the JVM, not only those the test opened.
                w.dispose();
            }
            return null;
        });
    }
}
