/*
 * A fixed-layout window for editing the proxy settings held by a ProxyResolver. On opening,
 * carregaCampos copies the resolver's values into the fields and enables them only when proxy use
 * is on; the checkbox toggles them after that. Salvar writes every field back into the resolver,
 * calls updateProxy to save and apply the values, sets the flag that proxyAtualizado reports, and
 * closes the window. Cancelar closes it without touching the resolver.
 */
package proxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.NumberFormatter;

public class ConfigureProxy extends JFrame {

	private JPanel contentPane;
	private JTextField textFieldEndereco;
	private JTextField textFieldUsuario;
	private JPasswordField passwordFieldSenha;
	private JFormattedTextField fTextFieldPorta;
	private JCheckBox checkBoxUsarProxy;
    private ProxyResolver proxyResolver;
    /**
     * Becomes true only after Salvar's call to updateProxy returns; proxyAtualizado exposes it to
     * the caller.
     */
    private boolean atualizado = false;

	public ConfigureProxy(final ProxyResolver proxyResolver) {
        super();
		// Closing releases only this window, not the whole application.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.proxyResolver = proxyResolver;
		
		setResizable(false);
		setTitle("Configurar Proxy");
		setBounds(100, 100, 395, 207);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every component must be placed with setBounds.
		contentPane.setLayout(null);
		// Called after setBounds, this centres the window on screen and replaces the 100,100
		// origin.
		setLocationRelativeTo(null);
		setIconImage(new ImageIcon(getClass().getResource("/Imagens/sgp.png")).getImage());

		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                dispose();
			}
		});
		btnCancelar.setBounds(283, 146, 89, 23);
		contentPane.add(btnCancelar);

		JButton btnSalvar = new JButton("Salvar");
		btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // All setters run before updateProxy, because updateProxy saves and applies
                // whatever values the resolver holds at that moment. The port goes in as text, so
                // an empty field passes "".
                proxyResolver.setUsarProxy(checkBoxUsarProxy.isSelected());
                proxyResolver.setHost(textFieldEndereco.getText());
                proxyResolver.setPort(fTextFieldPorta.getText());
                proxyResolver.setUser(textFieldUsuario.getText());
                proxyResolver.setPass(new String(passwordFieldSenha.getPassword()));
                proxyResolver.updateProxy();

                atualizado = true;

                dispose();
            }
        });

		btnSalvar.setBounds(184, 146, 89, 23);
		contentPane.add(btnSalvar);

		JSeparator separator = new JSeparator();
		separator.setBounds(16, 135, 356, 14);
		contentPane.add(separator);

		passwordFieldSenha = new JPasswordField();
		passwordFieldSenha.setBounds(82, 104, 73, 20);
		contentPane.add(passwordFieldSenha);

		JLabel lblSenha = new JLabel("Senha:");
		lblSenha.setBounds(16, 107, 73, 14);
		contentPane.add(lblSenha);

		JLabel lblUsuario = new JLabel("Usuário:");
		lblUsuario.setBounds(16, 82, 73, 14);
		contentPane.add(lblUsuario);

		textFieldUsuario = new JTextField();
		textFieldUsuario.setBounds(82, 79, 150, 20);
		contentPane.add(textFieldUsuario);
		textFieldUsuario.setColumns(10);

		JLabel lblEndereco = new JLabel("Endereço:");
		lblEndereco.setBounds(16, 39, 73, 14);
		contentPane.add(lblEndereco);

		textFieldEndereco = new JTextField();
		textFieldEndereco.setBounds(82, 37, 152, 20);
		contentPane.add(textFieldEndereco);
		textFieldEndereco.setColumns(10);

		JLabel lblPorta = new JLabel("Porta:");
		lblPorta.setBounds(244, 40, 53, 14);
		contentPane.add(lblPorta);

		// porta sem separador de milhar, limitada a 0..65535
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Integer.class);
        formatter.setMinimum(0);
        formatter.setMaximum(65535);
        // Keystrokes that would make the text unparsable or leave the 0 to 65535 range are
        // refused. For example, typing "7" after "6553" would give 65537 and is rejected.
        formatter.setAllowsInvalid(false);
        // commit the value on each keystroke instead of focus lost
        formatter.setCommitsOnValidEdit(true);

        fTextFieldPorta = new JFormattedTextField(formatter);
		fTextFieldPorta.setBounds(291, 37, 81, 20);
		contentPane.add(fTextFieldPorta);
		
		checkBoxUsarProxy = new JCheckBox("Usar um servidor proxy na rede local.");
		checkBoxUsarProxy.setBounds(6, 7, 402, 23);
		checkBoxUsarProxy.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The fields are enabled exactly while the box is checked.
				if (e.getStateChange() == ItemEvent.SELECTED){//checkbox has been selected
					habilitaCampos(true);
				} else {
					habilitaCampos(false);
				}
			}
		});
		contentPane.add(checkBoxUsarProxy);

        // Runs last because it needs every field created above.
        carregaCampos();
	}

    private void carregaCampos() {
        passwordFieldSenha.setText(proxyResolver.getPass());
        textFieldUsuario.setText(proxyResolver.getUser());
        textFieldEndereco.setText(proxyResolver.getHost());
        fTextFieldPorta.setText(proxyResolver.getPort());
        checkBoxUsarProxy.setSelected(proxyResolver.isUsarProxy());
        // Called directly because setSelected fires the item listener only when the state changes;
        // loading false onto an unchecked box fires nothing.
        habilitaCampos(proxyResolver.isUsarProxy());
    }
	
	private void habilitaCampos(boolean enable){
		textFieldEndereco.setEnabled(enable);
		textFieldUsuario.setEnabled(enable);
		passwordFieldSenha.setEnabled(enable);
		fTextFieldPorta.setEnabled(enable);
	}

    public boolean proxyAtualizado() {
        return atualizado;
    }
}
