/*
 * Screen shown while the install runs: a centred two-line message and a progress bar with no
 * measured value. It only builds its widgets; nothing here updates the bar or the text afterwards.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * @class Etapa50
 * 
 * Declarações dos componentes utilizado na etapa 50: andamento da instalação.
 */
public class Etapa50 extends JPanel {

    private JLabel jLabel5;
    private JProgressBar pbInstalacao;

    /** Creates new form Etapa50 */
    public Etapa50(Principal principal) {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel5 = new JLabel();
        pbInstalacao = new JProgressBar();

        setBackground(new Color(0, 0, 0, 0));

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        // HTML text lets the label show two centred lines, which plain label text cannot do.
        jLabel5.setText("<html><center>Instalando o SGP...<br>Aguarde a conclusão da instalação.</center></html>");

        // Indeterminate mode animates without a value, since this screen is never given a
        // percentage.
        pbInstalacao.setIndeterminate(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The bar sits between fixed gaps of 77. At its default width of 426 this gives 77 + 426 +
        // 77 = 580, the label's default width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(77, 77, 77)
                        .addComponent(pbInstalacao, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                        .addGap(77, 77, 77)))
                .addContainerGap())
        );
        // The top gap starts at 110 and stretches, and a fixed gap of 120 sits below the bar, so
        // the message and bar stay in a band near the middle.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(110, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(pbInstalacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(120, 120, 120))
        );
    }
}
