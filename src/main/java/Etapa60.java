/*
 * Final screen, which tells the user the install finished and offers a cloud backup button.
 * Clicking the button hands control to Principal.backupNuvem(); the screen itself keeps no state.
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
 * @class Etapa60
 * 
 * Declarações dos componentes utilizado na etapa 60: conclusão da instalação.
 */
public class Etapa60 extends JPanel {

    /**
     * Read by the button listener at click time, after the constructor has stored it.
     */
    private Principal principal;
    private JButton btBackupNuvem;
    private JLabel jLabel5;

    /** Creates new form Etapa60 */
    public Etapa60(Principal principal) {
        initComponents();
        this.principal = principal;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel5 = new JLabel();
        btBackupNuvem = new JButton();

        setBackground(new Color(0, 0, 0, 0));

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        // HTML lets the label show the success message and the closing hint as two centred lines.
        jLabel5.setText("<html><center>Instalação do SGP concluída com sucesso!<br>Clique em Fechar para sair do instalador.</center></html>");

        btBackupNuvem.setText("Backup em nuvem");
        // The listener reads the principal field when clicked, not when it is created, so storing
        // the field after initComponents is in time.
        btBackupNuvem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                principal.backupNuvem();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The button is pinned at 220 wide and centred under the label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addComponent(btBackupNuvem, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The top gap of 110 stretches and 100 stays below the button, so the block keeps a fixed
        // distance from the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(110, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addGap(25, 25, 25)
                .addComponent(btBackupNuvem)
                .addGap(100, 100, 100))
        );
    }
}
