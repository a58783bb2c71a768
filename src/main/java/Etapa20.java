/*
 * Custom-install screen where the user ticks which of three programs to install. Its only logic is
 * verificaInformacoes, which the owner calls before leaving this step. That method copies the
 * boxes into the shared boolean array from Principal.getInstalacao(), marks the install as custom,
 * and returns false with an error dialog when nothing is ticked. The array is written before the
 * check, so even a refused attempt leaves the current ticks in Principal.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * @class Etapa20
 * 
 * Declarações dos componentes utilizado na etapa 20: escolha dos programas da instalação personalizada.
 */
public class Etapa20 extends JPanel {

    private Principal principal;
    private JCheckBox cbAdministrador;
    private JCheckBox cbCliente;
    private JCheckBox cbDocumentacao;
    private JLabel jLabel5;

    /** Creates new form Etapa20 */
    public Etapa20(Principal principal) {
        initComponents();
        this.principal = principal;
    }

    /**
     * Verica se todas as informações estão corretas
     */
    public boolean verificaInformacoes(){
        //o banco de dados acompanha o Administrador SGP
        principal.getInstalacao()[0] = cbCliente.isSelected();
        // Slot 1 follows the administration program box.
        principal.getInstalacao()[1] = cbAdministrador.isSelected();
        principal.getInstalacao()[2] = cbDocumentacao.isSelected();
        // Slot 3 copies the Administrador box, so the database is chosen exactly when the
        // administration program is. For example, ticking only Cliente and Documentação gives
        // slots 0..3 = true, false, true, false.
        principal.getInstalacao()[3] = cbAdministrador.isSelected();
        // The type is set to custom (1) on every check, whatever value Etapa00 stored earlier.
        principal.setTpInstacao(1);

        // At least one box must be ticked. Slot 3 needs no test of its own because it always
        // matches Administrador.
        if(cbCliente.isSelected() || cbAdministrador.isSelected() || cbDocumentacao.isSelected()){
            return true;
        }else{
            // The modal dialog is parented to the wizard window. Returning false keeps the wizard
            // on this step.
            JOptionPane.showMessageDialog(principal,"<html>ATENÇÃO<br>É necessário selecionar ao menos um programa</html>","Instalação SGP", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel5 = new JLabel();
        cbCliente = new JCheckBox();
        cbAdministrador = new JCheckBox();
        cbDocumentacao = new JCheckBox();

        // The panel is transparent, while the boxes below paint their own white background.
        setBackground(new Color(0, 0, 0, 0));

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Selecione os programas que deseja instalar:");

        cbCliente.setBackground(new Color(255, 255, 255));
        cbCliente.setFont(new Font("Tahoma", 0, 14));
        cbCliente.setText("Cliente SGP");

        cbAdministrador.setBackground(new Color(255, 255, 255));
        cbAdministrador.setFont(new Font("Tahoma", 0, 14));
        cbAdministrador.setText("Administrador SGP");

        cbDocumentacao.setBackground(new Color(255, 255, 255));
        cbDocumentacao.setFont(new Font("Tahoma", 0, 14));
        cbDocumentacao.setText("Documentação SGP");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The boxes are indented 56 from the label's left edge and followed by a fixed gap of 274.
        // At their default width of 250 this gives 56 + 250 + 274 = 580, the label's default
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(56, 56, 56)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbCliente, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(cbAdministrador, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(cbDocumentacao, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addGap(274, 274, 274)))
                .addContainerGap())
        );
        // The boxes are stacked under the label with 13 between each. The 88 top gap stretches, so
        // extra height goes above the label.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(88, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbCliente)
                .addGap(13, 13, 13)
                .addComponent(cbAdministrador)
                .addGap(13, 13, 13)
                .addComponent(cbDocumentacao)
                .addGap(80, 80, 80))
        );
    }
}
