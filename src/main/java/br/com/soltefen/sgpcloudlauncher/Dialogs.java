/*
 * Shows an error option dialog reporting that checking for news failed, with "Continuar" and
 * "Configurar Proxy" buttons, and returns the index the user picked. An undecorated frame carrying
 * the icon is shown during the dialog and disposed right after.
 */
package br.com.soltefen.sgpcloudlauncher;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Dialogs {

    private String tittle;
    /**
     * Loaded from the classpath when the object is built.
     */
    private ImageIcon icon = new ImageIcon(getClass().getResource("/Imagens/sgp.png"));

    public Dialogs(String tittle) {
        this.tittle = tittle;
    }

    /**
     * Returns 0 for "Continuar", 1 for "Configurar Proxy", or JOptionPane.CLOSED_OPTION (-1) if
     * the dialog is closed.
     */
    public int versaoFalhou() {
        Frame frame = new JFrame("");
        
        frame.setUndecorated(true);
        frame.setVisible(true);
        frame.setLocationRelativeTo(null);
        frame.setIconImage(icon.getImage());
        
        Object[] options = { "Continuar", "Configurar Proxy" };

        String message = "<html>"
                + "Não foi possível verificar as novidades do SGP!<br/><br/>"
                + "Verifique sua conexão com a internet ou a configuração de proxy.<html>";
        JPanel panel = new JPanel();
        panel.add(new JLabel(message));
        
        // Because a custom options array is given, it sets the buttons and YES_NO_OPTION does not.
        // The dialog's parent is null rather than the frame.
        int selection = JOptionPane.showOptionDialog(null, panel, tittle, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
            
        frame.dispose();
        
        return selection;
    }
}
