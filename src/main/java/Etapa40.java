/*
 * Summary screen that lists the choices from the earlier steps in a read-only text area.
 * geraResumo rebuilds the whole text from Principal's current values each time it is called, so
 * the text reflects Principal only as of the last call. verificaInformacoes always accepts, since
 * this screen takes no input.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * @class Etapa40
 * 
 * Declarações dos componentes utilizado na etapa 40: resumo da instalação.
 */
public class Etapa40 extends JPanel {

    private Principal principal;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JTextArea txtResumo;

    /** Creates new form Etapa40 */
    public Etapa40(Principal principal) {
        initComponents();
        this.principal = principal;
    }

    /**
     * Escreve o resumo das opções escolhidas nas etapas anteriores
     */
    public void geraResumo() {
        // Only slots 0 to 3 are read (client, administrator, documentation, database), so the
        // array must have at least four entries.
        boolean[] instalacao = principal.getInstalacao();
        // Any type other than 0 is shown as Personalizada.
        String texto = "Tipo de instalação: " + (principal.getTpInstacao() == 0 ? "Padrão" : "Personalizada") + "\n";
        texto += "Programas:\n";
        texto += "    Cliente SGP: " + (instalacao[0] ? "Sim" : "Não") + "\n";
        texto += "    Administrador SGP: " + (instalacao[1] ? "Sim" : "Não") + "\n";
        texto += "    Documentação SGP: " + (instalacao[2] ? "Sim" : "Não") + "\n";
        texto += "    Banco de dados: " + (instalacao[3] ? "Sim" : "Não") + "\n";
        // A null host is shown as localhost. For example, a standard install with no address gives
        // "IP/Host do servidor: localhost".
        texto += "IP/Host do servidor: " + (principal.getIpHostCliente() == null ? "localhost" : principal.getIpHostCliente()) + "\n";
        // When islocalPadrao is true the stored path is not shown, so a path left from an earlier
        // custom attempt stays hidden.
        texto += "Local de instalação: " + (principal.islocalPadrao() ? "Padrão" : principal.getLocalInstalacao());
        // setText replaces the previous summary rather than adding to it, so repeated calls do not
        // duplicate lines.
        txtResumo.setText(texto);
    }

    /**
     * Verica se todas as informações estão corretas
     */
    public boolean verificaInformacoes() {
        // Nothing here can be wrong, so this step never blocks advancing.
        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtResumo = new JTextArea();

        setBackground(new Color(0, 0, 0, 0));

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Confira as opções de instalação:");

        // The summary cannot be edited, and the scroll pane shows lines that do not fit.
        txtResumo.setEditable(false);
        txtResumo.setFont(new Font("Tahoma", 0, 12));
        jScrollPane1.setViewportView(txtResumo);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(56, 56, 56)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                        .addGap(18, 18, 18)))
                .addContainerGap())
        );
        // The text area is fixed at a height of 170. The top gap of 60 stretches to take any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(60, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34))
        );
    }
}
