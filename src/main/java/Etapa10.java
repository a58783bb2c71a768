/*
 * Lets the user pick, at one step of the installer, whether this computer will store and consult
 * the data or only consult data held on another computer. The two radio buttons form one exclusive
 * group, and choosing the consult-only option enables the IP/host panel. verificaInformacoes turns
 * the choice into flags in the shared array from principal. In the consult-only case it also
 * records the trimmed IP/host and install type 0. Every toggle of either radio button calls
 * principal.setProxEtapa(30).
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * @class Etapa10
 * 
 * Declarações dos componentes utilizado na etpa 10 de instalação e configuração do programa.
 */
public class Etapa10 extends JPanel {

    /**
     * Host window that owns the installation flag array, the client IP/host, the install type and
     * the step navigation; assigned only after initComponents returns.
     */
    private Principal principal;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel panelInfo;
    private JRadioButton rbConsulta;
    private JRadioButton rbConsultaArmazena;
    /**
     * Read only by verificaInformacoes, and only when the consult-only option is selected.
     */
    private JTextField txtIp;

    /** Creates new form Etapa10 */
    public Etapa10(Principal principal) {
        // Components are built before principal is set, and no listener fires during construction,
        // because the default selection is made before its listener is registered.
        initComponents();
        this.principal = principal;
    }

    /**
     * Verica se todas as informações estão corretas
     */
    public boolean verificaInformacoes(){
        // Store-and-consult needs no address, so all four flags become true and the method returns
        // true without touching the IP/host or the install type.
        if(rbConsultaArmazena.isSelected()){
            principal.getInstalacao()[0] = true;
            principal.getInstalacao()[1] = true;
            principal.getInstalacao()[2] = true;
            principal.getInstalacao()[3] = true;
            return true;
        }else{
            // The flags are written before the address is checked, so they stay set to true,
            // false, true, false even when validation fails below.
            principal.getInstalacao()[0] = true;
            principal.getInstalacao()[1] = false;
            principal.getInstalacao()[2] = true;
            principal.getInstalacao()[3] = false;

            String ipHost = txtIp.getText();

            // Whitespace-only input such as "   " trims to "", so it is treated as empty: an error
            // dialog is shown and false is returned.
            if(!ipHost.trim().equalsIgnoreCase("")){
                principal.setIpHostCliente(ipHost.trim());
                // The install type is set only on this consult-only path with a non-blank address.
                principal.setTpInstacao(0);
                return true;
            }else{
                JOptionPane.showMessageDialog(principal,"<html>ATENÇÃO<br>É necessário informar um IP/Host</html>","Instalação SGP", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        rbConsulta = new JRadioButton();
        rbConsultaArmazena = new JRadioButton();
        jLabel5 = new JLabel();
        panelInfo = new JPanel();
        txtIp = new JTextField();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();

        // Alpha 0 makes the panel itself fully transparent; only the white option and info
        // backgrounds are painted.
        setBackground(new Color(0, 0, 0, 0));

        rbConsulta.setBackground(new Color(255, 255, 255));
        // Both buttons share buttonGroup1, so selecting one deselects the other, and each switch
        // fires an item event on both buttons.
        buttonGroup1.add(rbConsulta);
        rbConsulta.setFont(new Font("Tahoma", 0, 14));
        rbConsulta.setText("<html>ESTE COMPUTADOR SERÁ UTILIZADO APENAS PARA<br>CONSULTAR OS DADOS QUE ESTÃO EM OUTRO COMPUTADOR</html>");
        rbConsulta.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbConsultaItemStateChanged(evt);
            }
        });

        rbConsultaArmazena.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbConsultaArmazena);
        rbConsultaArmazena.setFont(new Font("Tahoma", 0, 14));
        // The default is selected before its listener is added, so
        // rbConsultaArmazenaItemStateChanged does not run while principal is still null.
        rbConsultaArmazena.setSelected(true);
        rbConsultaArmazena.setText("<html>ESTE COMPUTADOR SERÁ UTILIZADO PARA ARMAZENAR E<br>CONSULTAR OS DADOS DO SGP</html>");
        rbConsultaArmazena.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbConsultaArmazenaItemStateChanged(evt);
            }
        });

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Selecione a opção de instalação desejada:");

        panelInfo.setBackground(new Color(255, 255, 255));

        // The field and its labels start disabled to match the default store-and-consult choice;
        // rbConsultaItemStateChanged is what enables them.
        txtIp.setEnabled(false);

        jLabel4.setFont(new Font("Tahoma", 0, 9));
        jLabel4.setText("Ex: 192.168.0.100");
        jLabel4.setEnabled(false);

        jLabel3.setText("IP / Host:");
        jLabel3.setEnabled(false);

        jLabel2.setText("Informe o endereço IP do computador que está armazenando os dados do SGP:");
        jLabel2.setEnabled(false);

        // Places the instruction label above a row holding the "IP / Host:" label, the
        // 213-pixel-wide field and the example hint.
        GroupLayout panelInfoLayout = new GroupLayout(panelInfo);
        panelInfo.setLayout(panelInfoLayout);
        panelInfoLayout.setHorizontalGroup(
            panelInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelInfoLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(panelInfoLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtIp, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel4)))
                .addContainerGap(92, Short.MAX_VALUE))
        );
        panelInfoLayout.setVerticalGroup(
            panelInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, panelInfoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(panelInfoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addGap(17, 17, 17))
        );

        // Stacks the heading, the two options and the info panel, anchored to the bottom of the
        // panel by the stretchable top gap of 88.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                .addGap(77, 77, 77)
                                .addComponent(panelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                .addGap(56, 56, 56)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(rbConsultaArmazena, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                                    .addComponent(rbConsulta, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE))))
                        .addGap(18, 18, 18))
                    .addComponent(jLabel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(88, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rbConsultaArmazena, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(rbConsulta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panelInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34))
        );
    }

    /**
     * Runs on both selection and deselection of rbConsulta. It enables or disables every child of
     * panelInfo, not just the text field, and moves focus to the field when the option becomes
     * selected.
     */
    private void rbConsultaItemStateChanged(ItemEvent evt) {
        if(rbConsulta.isSelected()){
            for (int i = 0; i < panelInfo.getComponentCount(); i++) {
                Component c = panelInfo.getComponent(i);
                c.setEnabled(true);
            }
            txtIp.requestFocus();
        }else{
            for (int i = 0; i < panelInfo.getComponentCount(); i++) {
                Component c = panelInfo.getComponent(i);
                c.setEnabled(false);
            }
        }

        //Analisando a próxima etapa. Caso a informação esteja correta, na [principal] será permitimo a mudança de etapa.
        principal.setProxEtapa(30);
    }

    /**
     * Because both buttons share a group, one switch fires this handler and
     * rbConsultaItemStateChanged, so setProxEtapa(30) is called twice per change.
     */
    private void rbConsultaArmazenaItemStateChanged(ItemEvent evt) {
        //Analisando a próxima etapa. Caso a informação esteja correta, na [principal] será permitimo a mudança de etapa.
        principal.setProxEtapa(30);
    }
}
