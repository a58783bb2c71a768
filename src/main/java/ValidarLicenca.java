/*
 * A Swing panel that asks for an installation license key, checks it, and on success stores it in
 * Principal.Licenca and tells the owning Principal to go on to its next step. The constructor
 * builds the widgets, reads a 14-character machine id through UniqueComputer.getUid, shows it in a
 * label that copies it when clicked, and binds Ctrl+R to a prompt that replaces the validation
 * host. licencaValida decrypts the first 19 characters of a 21-character key. Type "98" is checked
 * locally against the machine id and a minimum version; any other type is sent to the host over
 * HTTP through chamaUrl. Each rejection shows a dialog and returns false.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ValidarLicenca extends JPanel {

    /**
     * Owner of the installer flow; its buscaProxEtapa is called only after a key is accepted.
     */
    private Principal principal;
    /**
     * Machine id read once in the constructor; stays null if getUid throws.
     */
    private String uid;

    public ValidarLicenca(Principal principal) {
        initComponents();
        this.principal = principal;
        try {
            // 14 must match the length of the id inside a decrypted key, which licencaValida takes
            // as characters 0 to 13.
            uid = UniqueComputer.getUid(14);
            lbUnique.setText("Unique computer: " + uid);
        } catch (Exception ex) {
            Logger.getLogger(ValidarLicenca.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        putKeyAction();
    }
    
    /**
     * Static, so every instance shares it and a Ctrl+R change lasts for the rest of the run; it is
     * used only to build the online activation URL.
     */
    private static String HOST = "license.vendor.example:8013";
    
    public void putKeyAction() {
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut fire whenever the window holding this panel
        // has focus, not only when the panel itself is focused.
        InputMap inputMap = this.getInputMap(WHEN_IN_FOCUSED_WINDOW);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
        AbstractAction actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The dialog is prefilled with the current host; cancelling returns null, and the
                // check below keeps that from replacing HOST.
                String hos = JOptionPane.showInputDialog("Informe o endereço de validação:", HOST);
                if(!StringUtils.isNullOrEmpty(hos))
                    HOST = hos;
            }
        };
        
        // The same string key "CtrlR" must be used in both the InputMap and the ActionMap, because
        // it is what links the keystroke to the action.
        inputMap.put(stroke, "CtrlR");
        getActionMap().put("CtrlR", actionListener);
    }

    /**
     * Returns true for the master key, for an offline key matching this machine and version, or
     * for an online key the server answers "OK" to. Every false result has first shown a dialog to
     * the user.
     */
    public boolean licencaValida(String licenca) {

        // chave mestra aceita sem validação
        if (licenca.equals("\u00d1t1nR(kZVqV3&YoWkYH1DQRJhBs4J%1QQJRWpX(Gh12xFWJP9r")) {
            return true;
        }
        String msgErro = "";
        // A key needs exactly 21 characters. Only the first 19 are decrypted; all 21 are sent to
        // the server in the online path.
        if (licenca.length() != 21) {
            // This early rejection uses a null parent and returns before the shared error dialog
            // at the end.
            JOptionPane.showMessageDialog(null, "<html> <header> <h2> Licença Inválida </h2> </header> <body> <p> Contate o suporte! </p></body> </html>");
            return false;
        }

        try {
            /* verifica tipo de licenca
             * tipo offline: 9 8
             * demais tipos: validação online
             */
            Criptografia c = new Criptografia();
            // The substrings below read the decrypted text as: characters 0 to 13 the machine id,
            // 14 to 16 a version number, and 17 onward the type. For example,
            // "ABCDEFGHIJKLMN80898" gives unique "ABCDEFGHIJKLMN", version 808 and type "98".
            String decriptografada = c.decriptografa(licenca.substring(0, 19));
            
            String tipo = decriptografada.substring(17);
            System.out.println("tipo: " + tipo);

            String unique = decriptografada.substring(0, 14);
            System.out.println("unique: " + unique);

            // Non-digit characters make parseInt throw NumberFormatException, which the generic
            // catch reports as "Falha ao verificar licença."
            int versaoLicenca = Integer.parseInt(decriptografada.substring(14, 17));
            System.out.println("versao: " + versaoLicenca);

            System.out.println("UID " + uid);

            if (tipo.equals("98")) {

                // The comparison ignores case. A null uid makes this call throw, and the key then
                // ends in the generic failure message.
                if (!uid.equalsIgnoreCase(unique)) {
                    msgErro = "<center><b>Não foi possível realizar a ativação da licenca!</b></center>";
                    msgErro += "<br>A licença informada não corresponde ao Unique Computer.";
                    msgErro += "<br><br>Em caso de dúvidas entre em contato com suporte técnico.";
                } else if (Integer.parseInt("8.0.8".replace(".", "")) <= versaoLicenca) {
                    System.out.println("licenca offline");
                    return true;
                } else {
                    msgErro = "<center><b>Não foi possível realizar a ativação da licenca!</b></center>";
                    // The message shows the version read from the key itself.
                    msgErro += "<br>A licença informada permite instalação até a versão " + versaoLicenca;
                    msgErro += "<br><br>Em caso de dúvidas entre em contato com suporte técnico.";
                }
            } else {
                // The full key, the machine id and a fixed versao=6 go as query parameters. The
                // whole response body is the result: "OK" in any letter case means success, and
                // any other text becomes the error message shown below.
                msgErro = chamaUrl("http://" + HOST + "/SgpWS/licenca/ativar?descLicenca=" + licenca.substring(0, 21) + "&uid=" + uid + "&versao=" + "6");
                if (msgErro.equalsIgnoreCase("OK")) {
                    System.out.println("licenca online");
                    return true;
                }
            }
        } catch (IOException ex) {
            // This catch must come before the generic Exception catch. It covers connection and
            // HTTP failures raised while opening or reading the URL, and reports them as a server
            // connection failure.
            ex.printStackTrace();
            msgErro = "<center><b>Não foi possível realizar a ativação da licenca!</b></center>";
            msgErro += "<br>Falha ao conectar com servidor.";
            msgErro += "<br><br>Em caso de dúvidas entre em contato com suporte técnico.";
        } catch (Exception ex) {
            Logger.getLogger(ValidarLicenca.class.getName()).log(Level.SEVERE, null, ex);
            msgErro = "<center><b>Não foi possível realizar a ativação da licenca!</b></center>";
            msgErro += "<br>Falha ao verificar licença.";
            msgErro += "<br><br>Em caso de dúvidas entre em contato com suporte técnico.";
        }
        // Reached by every rejection except the wrong-length case. msgErro holds an HTML fragment
        // that is wrapped here.
        JOptionPane.showMessageDialog(this, "<html>" + msgErro + "</html>", "Instalador SGP", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Opens the URL, decodes the body as ISO-8859-1 and joins all lines with no separator, so line
     * breaks in the response are dropped.
     */
    public String chamaUrl(String url) throws IOException {
        URL importacao = new URL(url);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(importacao.openStream(), "ISO-8859-1"));
        StringBuilder builder = new StringBuilder();

        String retornoJson;

        while ((retornoJson = bufferedReader.readLine()) != null) {
            builder.append(retornoJson);
        }

        bufferedReader.close();

        // Both getBytes and this String constructor use the platform default charset, so the text
        // survives unchanged whenever that charset can encode it.
        return new String(builder.toString().getBytes());
    }

    /**
     * Builds the widgets and their GroupLayout. The constructor later overwrites lbUnique's text
     * once the uid is known.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btPadrao = new JButton();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        txtQuadro1 = new JFormattedTextField();
        lbUnique = new JLabel();

        // An alpha of 0 makes the panel's background colour fully transparent.
        setBackground(new Color(0, 0, 0, 0));

        btPadrao.setText("<html><center>Validar Licença</center></html>");
        btPadrao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPadraoActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("<html><center>Informe a licença de instalação abaixo:</center></html>");

        jLabel3.setText("<html>A licença é permitida para uso em apenas 1 computador. </html>");

        txtQuadro1.setFont(new Font("Tahoma", 0, 14));

        lbUnique.setText("UniqueComputer: ");
        // The tooltip promises the copy that lbUniqueMouseClicked performs.
        lbUnique.setToolTipText("Clique p/ copiar");
        lbUnique.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        lbUnique.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lbUniqueMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup().addGap(234, 234, 234).addComponent(btPadrao, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup().addGap(39, 39, 39).addComponent(lbUnique, GroupLayout.PREFERRED_SIZE, 494, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE).addGap(141, 141, 141))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(txtQuadro1, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(81, Short.MAX_VALUE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(25, 25, 25).addComponent(txtQuadro1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btPadrao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(78, 78, 78).addComponent(lbUnique).addGap(25, 25, 25))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btPadraoActionPerformed(ActionEvent evt)//GEN-FIRST:event_btPadraoActionPerformed
    {//GEN-HEADEREND:event_btPadraoActionPerformed
        // An empty field only shows a warning, so this button never passes an empty string to
        // licencaValida.
        if (StringUtils.isNullOrEmpty(txtQuadro1.getText())) {
            JOptionPane.showMessageDialog(this, "Preencha o campo da licença!", "Instalador SGP", JOptionPane.WARNING_MESSAGE);
        } else if (licencaValida(txtQuadro1.getText())) {
            // Principal.Licenca is static; the accepted key is stored before buscaProxEtapa is
            // called.
            Principal.Licenca = txtQuadro1.getText();
            principal.buscaProxEtapa();
        }
    }//GEN-LAST:event_btPadraoActionPerformed

    private void lbUniqueMouseClicked(MouseEvent evt)//GEN-FIRST:event_lbUniqueMouseClicked
    {//GEN-HEADEREND:event_lbUniqueMouseClicked
        // Copies the uid field rather than the label text, so the "Unique computer: " prefix is
        // left out.
        StringUtils.copyClipboard(uid);
    }//GEN-LAST:event_lbUniqueMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btPadrao;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel lbUnique;
    private JFormattedTextField txtQuadro1;
    // End of variables declaration//GEN-END:variables
}
