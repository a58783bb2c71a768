/*
 * First wizard screen, where the user picks between a standard and a custom install with two
 * buttons. Each button stores the install type on the shared Principal (0 for standard, 1 for
 * custom), sets the next step number (10 or 20) and then asks Principal to move on. The screen
 * keeps no choice of its own beyond its widgets. desabilitarBotoes lets the owner lock both
 * choices.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * @class Etapa00
 * 
 * Declarações dos componentes utilizado na etapa 00: escolha do tipo de instalação.
 */
public class Etapa00 extends JPanel {

    /**
     * Wizard window that holds the shared install choices. It is assigned after initComponents,
     * but the button listeners only read it when clicked, by which time the constructor has
     * finished.
     */
    private Principal principal;
    private JButton btPadrao;
    private JButton btPersonalizada;
    private JLabel jLabel1;

    /** Creates new form Etapa00 */
    public Etapa00(Principal principal) {
        // Widgets are built before principal is stored. This order works because no listener runs
        // during construction.
        initComponents();
        this.principal = principal;
    }

    /**
     * Desabilita os botões de escolha do tipo de instalação
     */
    public void desabilitarBotoes() {
        // Both choices are locked together. This class has no call that enables them again.
        btPadrao.setEnabled(false);
        btPersonalizada.setEnabled(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        btPadrao = new JButton();
        btPersonalizada = new JButton();

        // Alpha 0 makes the panel fully transparent, so whatever the parent paints behind it shows
        // through.
        setBackground(new Color(0, 0, 0, 0));

        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Selecione o tipo de instalação desejada:");

        btPadrao.setText("Instalação Padrão");
        btPadrao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPadraoActionPerformed(evt);
            }
        });

        btPersonalizada.setText("Instalação Personalizada");
        btPersonalizada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPersonalizadaActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label and both buttons share one centred column between container gaps. The label
        // starts at 580 and may grow without limit, while each button is pinned at 220 because its
        // minimum and maximum equal its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addComponent(btPadrao, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btPersonalizada, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The sequence is aligned to the bottom, and its top gap starts at 88 but may stretch
        // without limit, so any extra height goes above the label. Below the label the heights are
        // 25 + 40 + 13 + 40 + 80 = 198.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(88, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addGap(25, 25, 25)
                .addComponent(btPadrao, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(btPersonalizada, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(80, 80, 80))
        );
    }

    private void btPadraoActionPerformed(ActionEvent evt) {
        // The type and the step are stored before buscaProxEtapa is called, so that call sees both
        // new values.
        principal.setTpInstacao(0);
        principal.setProxEtapa(10);
        principal.buscaProxEtapa();
    }

    private void btPersonalizadaActionPerformed(ActionEvent evt) {
        // Custom install: type 1 and step 20, which leads to the screen where programs are ticked.
        principal.setTpInstacao(1);
        principal.setProxEtapa(20);
        principal.buscaProxEtapa();
    }
}
