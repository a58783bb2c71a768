/*
 * Screen for choosing the install location: either the default location or a folder the user
 * types. Two radio buttons in one ButtonGroup make the choice exclusive, and a listener enables
 * the text field only while the second button is selected. verificaInformacoes, called before
 * advancing, stores which mode was chosen on Principal. For a custom folder it also stores the
 * trimmed path, and it refuses an empty path with an error dialog.
 */
import java.awt.Color;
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
 * @class Etapa30
 * 
 * Declarações dos componentes utilizado na etapa 30: local de instalação.
 */
public class Etapa30 extends JPanel {

    private Principal principal;
    /**
     * Holds both radio buttons so that selecting one deselects the other.
     */
    private ButtonGroup buttonGroup1;
    private JLabel jLabel5;
    private JRadioButton rbLocalPadrao;
    private JRadioButton rbOutroLocal;
    /**
     * Path typed by the user. It is only read when rbOutroLocal is selected.
     */
    private JTextField txtLocal;

    /** Creates new form Etapa30 */
    public Etapa30(Principal principal) {
        initComponents();
        this.principal = principal;
    }

    /**
     * Verica se todas as informações estão corretas
     */
    public boolean verificaInformacoes(){
        // The mode flag is stored on every call, before any validation, so Principal records the
        // selected mode even when the path is then rejected.
        principal.setInstalacaoPadrao(rbLocalPadrao.isSelected());
        // The default location needs no path. localInstalacao is left as it was, including any
        // value from an earlier custom attempt.
        if(rbLocalPadrao.isSelected()){
            return true;
        }

        // Trimming makes a path of only spaces count as empty. For example, "  /opt/sgp " is
        // stored as "/opt/sgp".
        String local = txtLocal.getText().trim();
        if(!local.equals("")){
            principal.setLocalInstalacao(local);
            return true;
        }else{
            // Returning false keeps the wizard on this screen so the user can type a path.
            JOptionPane.showMessageDialog(principal,"<html>ATENÇÃO<br>É necessário informar o local de instalação</html>","Instalação SGP", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabel5 = new JLabel();
        rbLocalPadrao = new JRadioButton();
        rbOutroLocal = new JRadioButton();
        txtLocal = new JTextField();

        setBackground(new Color(0, 0, 0, 0));

        jLabel5.setFont(new Font("Tahoma", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Selecione o local de instalação:");

        rbLocalPadrao.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbLocalPadrao);
        rbLocalPadrao.setFont(new Font("Tahoma", 0, 14));
        // The default option starts selected, which matches the text field being disabled below.
        rbLocalPadrao.setSelected(true);
        rbLocalPadrao.setText("Local padrão");

        rbOutroLocal.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbOutroLocal);
        rbOutroLocal.setFont(new Font("Tahoma", 0, 14));
        rbOutroLocal.setText("Outro local");
        // An ItemListener fires on both selection and deselection. Choosing Local padrão therefore
        // disables the field again, and choosing Outro local enables it.
        rbOutroLocal.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                txtLocal.setEnabled(rbOutroLocal.isSelected());
            }
        });

        // The field starts disabled by hand because the listener only reacts to later changes, not
        // to the initial selection.
        txtLocal.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text field sits right after Outro local, starts at 350 and absorbs extra width. Both
        // rows are indented 56 from the label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(56, 56, 56)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(rbLocalPadrao)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(rbOutroLocal)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(txtLocal, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)))
                        .addGap(18, 18, 18)))
                .addContainerGap())
        );
        // The last row aligns the radio button and the text field on their text baseline, so both
        // texts sit on one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(88, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rbLocalPadrao)
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(rbOutroLocal)
                    .addComponent(txtLocal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(100, 100, 100))
        );
    }
}
