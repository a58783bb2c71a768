/*
 * Runs an installer wizard as a Swing frame. main prepares the data folder and checks internet
 * access, offering proxy setup if that fails, and then opens the frame. The frame shows one step
 * panel at a time in a transparent area over a logo, and keeps a stack of visited step numbers (0,
 * 10 … 70) that drives Avançar and Voltar. proxEtapa holds the step the next advance goes to; each
 * step method sets it, and verificaEtapa validates the step on top of the stack before the move is
 * allowed. Step 50 installs on a worker thread through the OS command object, and step 60 writes
 * an install log.
 */
import br.com.soltefen.sgpcloudlauncher.Dialogs;

import java.awt.Color;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import proxy.ConfigureProxy;
import proxy.ProxyResolver;
import proxy.ProxyUtil;

import storeondrive.StoreOnDrive;

/**
 * Wizard frame that owns the navigation stack, the chosen components (instalacao), the target
 * folder and the step panels that read and write these through the public getters and setters.
 */
public class Principal extends javax.swing.JFrame {

    public static final String VERSAO = "8.0.8";
    public static String Licenca = "";
    /**
     * Dark green colour exposed as a public field.
     */
    public Color getDeafultColor = new Color(43, 79, 52);
    //Instalacao. 0 - cliente sgp, 1 - servidor sgp, 2 - documentação, 3 - banco de dados
    //Instalacao. 5 - driver usb
    private boolean[] instalacao = {false, false, false, false, true, true};

    /**
     * Each step panel is built once with a back reference to this frame, so its input survives
     * moving back and forth; only cancelaInstalacao replaces them.
     */
    private Etapa00 e00 = new Etapa00(this);
    private Etapa10 e10 = new Etapa10(this);
    private Etapa20 e20 = new Etapa20(this);
    private Etapa30 e30 = new Etapa30(this);
    private Etapa40 e40 = new Etapa40(this);
    private Etapa50 e50 = new Etapa50(this);
    private Etapa60 e60 = new Etapa60(this);
    private boolean localPadrao = false;
    /**
     * Install type read by concluiInstalacao: 0 writes the standard log block, 1 writes the custom
     * block, and any other value writes nothing after the type label.
     */
    private int tpInstacao;
    private String localInstalacao;
    /**
     * Null means the client and server run on this machine (logged as localhost); otherwise it is
     * the host IP that is logged for a consult-only install.
     */
    private String ipHostCliente;
    /**
     * Stays null on non-Windows systems, because the constructor assigns it only when os.name
     * contains "windows".
     */
    private Comando comandos;
    private boolean desabilitar;
    /**
     * History of visited step numbers; the top is the current step, so Voltar pops it and shows
     * the new top.
     */
    private Stack pilha = new Stack();
    /**
     * Target of the next advance; each etapaXX method sets it when its screen is shown, and
     * setProxEtapa lets other components change it.
     */
    private int proxEtapa;

    public static void main(String args[]) {
        try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(Principal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // Runs before the resolver is built, so the folder that holds proxy.conf already exists by
        // then; main continues whether or not creation succeeded.
        criaDiretorioSgpSeNaoExistir();
        ProxyResolver proxyResolver = new ProxyResolver(getProxyConf());
        // Runs on the main thread before the frame is scheduled, so any proxy dialog it opens
        // blocks startup until it is closed; the result does not stop the frame from opening.
        testaAcessoSiteSoltefen(proxyResolver);

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Principal().setVisible(true);

            }
        });
    }

    private static String getProxyConf() {
        return ProxyUtil.getSgpDir() + "\\proxy.conf";
    }

    /**
     * Returns true if the test URL can be read. On an IOException it asks the user, and if
     * versaoFalhou() returns 1 it opens ConfigureProxy and polls every 100 ms until that window is
     * hidden. If the proxy was updated the test runs again by recursion, so the user can retry as
     * often as they keep changing the proxy; declining or closing without an update returns false.
     */
    public static boolean testaAcessoSiteSoltefen(ProxyResolver proxyResolver) {
        try {
            ProxyUtil.readHttpTextFile(new URL(ProxyResolver.URI_TEST));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Dialogs dialogs = new Dialogs("SGP");
            if (dialogs.versaoFalhou() == 1) {
                ConfigureProxy frame = new ConfigureProxy(proxyResolver);
                frame.setVisible(true);
                while (frame.isVisible()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                    }
                }
                if (frame.proxyAtualizado()) return testaAcessoSiteSoltefen(proxyResolver);
            }
            return false;
        }
    }

    /**
     * mkdir creates only the last folder level, so the parent of the data folder must already
     * exist; any exception is printed and reported as false.
     */
    private static boolean criaDiretorioSgpSeNaoExistir() {
        try {
            File file = new File(ProxyUtil.getSgpDir());
            if (file.exists() || file.mkdir()){
                return true;
            } else {
                System.out.println("Falha ao criar o diretorio: " + ProxyUtil.getSgpDir());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Cria um novo objeto Principal
     */
    public Principal() {
        initComponents();
        //montagem do comando dependendo do sistema Operacional   
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            comandos = new ComandoWindows(this);
        } else {
            javax.swing.JOptionPane.showMessageDialog(null,
                    "O instalador só da suporte ao sistema operacional Windows\n"
                    + " Dúvidas contactar o suporte técnico.", "Instalador SGP",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
        }//fim if
        
        // Step 0 is pushed while the licence panel is shown, so the first advance validates step
        // 0, which verificaEtapa always accepts.
        pilha.push(0);
        insereTela(new ValidarLicenca(this));
        ImageIcon icone = new ImageIcon(getClass().getResource("Imagens/icon.png"));
        icone.setDescription("Instalador SGP");
        
        this.setIconImage(icone.getImage());
        
        JLabel fundo = new JLabel(new ImageIcon(getClass().getResource("Imagens/logo.png")));
        this.getContentPane().add(fundo);
        // The logo label is sized to the content pane after pack() in initComponents, so it covers
        // the whole window behind the transparent step area.
        fundo.setBounds(0, 0, this.getContentPane().getWidth(), this.getContentPane().getHeight());
        fundo.setVisible(true);
        setLocationRelativeTo(null);
    }

    /**
     * Replaces whatever is in quadro with the given panel, sized to quadro's current bounds; both
     * are made non-opaque so the logo added in the constructor shows through.
     */
    private void insereTela(JPanel panel) {
        quadro.removeAll();
        this.repaint();
        this.revalidate();
        quadro.add(panel);
        //fundo transparente: o logo aparece atrás das telas
        quadro.setOpaque(false);
        panel.setOpaque(false);
        panel.setBounds(0, 0, quadro.getWidth(), quadro.getHeight());
        panel.setVisible(true);
        panel.repaint();
        panel.revalidate();
        quadro.repaint();
        quadro.revalidate();
    }

    /**
     * Like desabilitaBotoes, but also tells the step 0 panel to disable its own buttons.
     */
    private void desabilitarTodosBotoes() {
        btAvancar.setEnabled(false);
        btVoltar.setEnabled(false);
        btCancelar.setEnabled(false);
        e00.desabilitarBotoes();
    }
    
    public void desabilitaBotoes() {
        btAvancar.setEnabled(false);
        btVoltar.setEnabled(false);
        btCancelar.setEnabled(false);
    }

    public void habilitaBotoes() {
        btAvancar.setEnabled(true);
        btVoltar.setEnabled(true);
        btCancelar.setEnabled(true);
    }

    /**
     * Steps 10 and 20 are alternatives; both continue to step 30.
     */
    private void etapa10() {
        insereTela(e10);
        proxEtapa = 30;
        habilitaBotoes();
    }

    private void etapa20() {
        insereTela(e20);
        proxEtapa = 30;
        habilitaBotoes();
    }

    private void etapa30() {
        insereTela(e30);
        proxEtapa = 40;
        // Restores the label because step 40 renames the button to "Instalar", and Voltar from 40
        // comes back here.
        btAvancar.setText("Avançar >>");
    }

    private void etapa40() {
        insereTela(e40);
        // Called on every entry into step 40, including after going back and forward again.
        e40.geraResumo();
        proxEtapa = 50;
        btAvancar.setText("Instalar");
    }

    private void etapa50() {
        insereTela(e50);
        // Navigation is disabled while the worker thread installs; the buttons come back when the
        // worker advances to step 60.
        desabilitaBotoes();
        Thread t = new Thread() {
            //versões 9 em diante não seguem o formato 1.x.y_zz: são mais novas que a 1.6.0_26
            String versaoJava = comandos.buscaVersaoJava().startsWith("1.") ? comandos.buscaVersaoJava() : "1.9.0_00";
            // These field initialisers run when the Thread object is built, on the calling thread,
            // before start. Example: "1.8.0_291" gives "1", "8", "0" and "29", joined as 18029,
            // which is not below 16026, so Java is not installed; "1.6.0_26" gives exactly 16026.
            // Any version not starting with "1." is replaced by "1.9.0_00", giving 19000.
            String sVersaoJava1 = versaoJava.substring(0, 1);
            String sVersaoJava2 = versaoJava.substring(2, 3);
            String sVersaoJava3 = versaoJava.substring(4, 5);
            String sVersaoJava4 = versaoJava.substring(6, 8);

            @Override
            public void run() {
                System.out.println("Versao do java: " + System.getProperty("java.version"));
                if (Integer.parseInt(sVersaoJava1 + sVersaoJava2 + sVersaoJava3 + sVersaoJava4) < 16026) {
                    System.out.println("Instalar Java");
                    comandos.instalarJava();
                }
                if (localPadrao) {
                    try {
                        // Runs the helper script and scans its output: each empty line is taken as
                        // a marker, and the line after it plus "\SGP" becomes the install folder,
                        // so the last such pair wins.
                        BufferedReader buf = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("cscript \"" + System.getProperty("user.dir").replace('\\', '/') + "/programas/ext/pasta_padrao.vbs" + '"').getInputStream()));
                        String retorno = "";
                        while ((retorno = buf.readLine()) != null) {
                            if (retorno.equalsIgnoreCase("")) {
                                localInstalacao = buf.readLine() + "\\SGP";
                            }
                        }
                        buf.close();
                    } catch (IOException ex) {
                        java.util.logging.Logger.getLogger(Etapa30.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
                
                System.out.println("Local instalação: " + localInstalacao);
                System.out.println("Arquivo conf...");
                // The order below is configuration file, database (index 3), client (0), server
                // (1), documentation (2), USB driver (5), then the uninstaller and licence file,
                // which are always written. Index 4 is not read here.
                comandos.criaArqConf(localInstalacao);
                if (instalacao[3]) {
                    System.out.println("Instalar Banco de dados...");
                    comandos.instalacaoMysql(new File(localInstalacao));
                }
                if (instalacao[0]) {
                    System.out.println("Instalar Cliente...");
                    comandos.instalacaoProgCliente(new File(localInstalacao));
                }
                if (instalacao[1]) {
                    System.out.println("Instalar Servidor...");
                    comandos.instalacaoProgServidor(new File(localInstalacao));
                }
                if (instalacao[2]) {
                    System.out.println("Instalar Documentacao...");
                    comandos.instalaDocumentacao(new File(localInstalacao));
                }
                if (instalacao[5]) {
                    System.out.println("Instalar Driver USB...");
                    comandos.instalacaoDriverUsbRep();
                }
                System.out.println("Desinstalador...");
                comandos.copiarUninstall(localInstalacao);
                System.out.println("Arquivo licença...");
                comandos.criaArqLicenca(localInstalacao);

                // Advances from the worker thread: step 50 always validates, so 60 is pushed and
                // etapa60 runs.
                proxEtapa = 60;
                buscaProxEtapa();
            }
        };
        t.start();
    }

    private void etapa60() {
        insereTela(e60);
        habilitaBotoes();
        // Called each time step 60 is shown, so the log file is rewritten on each entry.
        concluiInstalacao();

        // The next Avançar (labelled "Fechar") validates step 60, pushes 70 and exits the JVM.
        proxEtapa = 70;
    }
    
    /**
     * Prompts only when no StoredCredential file exists in the application data folder. Choosing
     * Login builds a StoreOnDrive on that folder and finds or creates the remote folder. Runs on
     * its own thread so the dialog and the login flow do not block the caller; any exception is
     * printed.
     */
    public void backupNuvem(){
        Thread t = new Thread(new Runnable() {  
            public void run() {
                if(!new File(Principal.getDirDriveSGP() + "\\StoredCredential").exists()){
                    try {
                        String[] opcoes = {"Login", "Não, obrigado!"};
                        String msg = "O Sistema SGP permite realizar backup dos dados em nuvem através do Google Drive. ";
                        msg = msg.concat("\nUtilize uma conta existente ou crie uma nova no Google.");
                        msg = msg.concat("\n\n- Clique no botão Login para abrir o navegador de internet. ");
                        msg = msg.concat("\n- Efetue o login na conta.");
                        msg = msg.concat("\n- Confirme a permissão de acesso do SGP ao Google Drive.");                        
                        msg = msg.concat("\n- Feche esta aplicação após confirmar permissão no Google.");
                        int retorno = JOptionPane.showOptionDialog(null, msg, "SGP - Mensagem", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, null);
                        if (retorno == JOptionPane.YES_OPTION) {
                            StoreOnDrive sd = new StoreOnDrive("SGP", new File(Principal.getDirDriveSGP()), true);
                            sd.findOrCreateFolder("SGP");
                        }
                    } catch (Exception  ex) {
                        ex.printStackTrace();
                    }
                }// fim if
            }//fim run
        });
        t.start();//iniciando thread
    }//FIM backupNuvem
    
    private void etapa70() {
        System.exit(0);
    }

    public void etapa00() {
        insereTela(e00);
        desabilitaBotoes();
    }

    /**
     * Advances only if the step on top of the stack passes verificaEtapa. Example: with the stack
     * [0, 10] and proxEtapa 30, a valid step 10 gives [0, 10, 30] and shows step 30; an invalid
     * one leaves the stack and the screen unchanged. lastElement throws NoSuchElementException,
     * not EmptyStackException, on an empty stack.
     */
    public void buscaProxEtapa() {

        try {
            //se a etapa nao stiver ok deve ficar na mesma etapa
            if (verificaEtapa((Integer) pilha.lastElement())) {
                System.out.println(pilha.lastElement());
                pilha.push(proxEtapa);
                executaEtapa(proxEtapa);
            }
        } catch (EmptyStackException ese) {
            System.out.println("pilha vazia");
        }
    }

    /**
     * Example: [0, 10, 30] pops to [0, 10] and shows step 10 again, which also resets proxEtapa to
     * 30. Popping the last element leaves the stack empty, and lastElement then throws
     * NoSuchElementException, which this catch does not handle.
     */
    public void buscaEtapaAnt() {
        try {
            pilha.pop();
            executaEtapa((Integer) pilha.lastElement());
        } catch (EmptyStackException ese) {
            System.out.println("pilha vazia");
        }
    }

    /**
     * Steps 0, 50 and 60 always pass, steps 10–40 ask their panel, and any other value, including
     * 70, blocks the advance.
     */
    public boolean verificaEtapa(int valor) {
        switch (valor) {
            case 0: {
                return true;
            }
            case 10: {
                return e10.verificaInformacoes();
            }
            case 20: {
                return e20.verificaInformacoes();
            }
            case 30: {
                return e30.verificaInformacoes();
            }
            case 40: {
                return e40.verificaInformacoes();
            }
            case 50: {
                return true;
            }
            case 60: {
                return true;
            }
            default: {
                return false;
            }
        }

    }

    /**
     * Values with no case do nothing, so the pushed number stays on the stack with no screen
     * change.
     */
    private void executaEtapa(int valor) {
        switch (valor) {
            case 0:
                etapa00();
                break;
            case 10:
                etapa10();
                break;
            case 20:
                etapa20();
                break;
            case 30:
                etapa30();
                break;
            case 40:
                etapa40();
                break;
            case 50:
                etapa50();
                break;
            case 60:
                etapa60();
                break;
            case 70:
                etapa70();
                break;
        }
    }

    /**
     * Disables Voltar and Cancelar and renames Avançar, then writes loginstalacao.txt into the
     * install folder, resolving the default folder again through the same script as step 50.
     */
    private void concluiInstalacao() {
        btVoltar.setEnabled(false);
        btCancelar.setEnabled(false);
        btAvancar.setText("Fechar");
        try {
            String local = "";
            if (localPadrao) {
                try {
                    BufferedReader buf = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("cscript \"" + System.getProperty("user.dir").replace('\\', '/') + "/programas/ext/pasta_padrao.vbs" + '"').getInputStream()));
                    String retorno = "";
                    while ((retorno = buf.readLine()) != null) {
                        if (retorno.equalsIgnoreCase("")) {
                            local = buf.readLine() + "\\SGP";
                        }
                    }
                    buf.close();
                } catch (IOException ex) {
                    java.util.logging.Logger.getLogger(Etapa30.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            } else {
                local = localInstalacao;
            }
            // FileWriter overwrites any existing log; an IOException here, or in writing, is only
            // logged.
            BufferedWriter writer = new BufferedWriter(new FileWriter(local + "\\loginstalacao.txt"));
            String texto = "Log de instalação do SGP\n";
            texto += "Tipo de instalacao: ";
            switch (tpInstacao) {
                case 0:
                    texto += "Padrão\nProgramas: ";
                    // Example: with tpInstacao 0 and no host IP, the log reads "Padrão", then
                    // "Armazena e Consulta" and "IP: localhost".
                    if(ipHostCliente == null){
                        texto += "Armazena e Consulta\n";
                        texto += "IP: localhost\n";
                    }else{
                        texto += "Apenas Consulta\n";
                        texto += "IP: " + ipHostCliente + "\n";
                    }
                    break;
                case 1:
                    texto += "Personalizada\n";
                    texto += "Programas: Cliente SGP ";
                    if (instalacao[0]) {
                        texto += "\t\tSim\n";
                    } else {
                        texto += "\t\tNão\n";
                    }
                    texto += "Administrador SGP ";
                    if (instalacao[1]) {
                        texto += "\t\tSim\n";
                    } else {
                        texto += "\t\tNão\n";
                    }
                    texto += "Documentação SGP ";
                    if (instalacao[2]) {
                        texto += "\t\tSim\n";
                    } else {
                        texto += "\t\tNão\n";
                    }
                    texto += "IP: localhost\n";
                    break;
            }
            texto += "Local de instalação:";
            if (localPadrao) {
                texto += " Padrão\n";
            } else {
                texto += " Outro\n";
            }
            texto += "Pasta: " + local + "\n";
            texto += "Instalação concluída em: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

            // Each '\n' becomes writer.newLine(), so the file uses the platform line separator
            // while the console copy keeps plain '\n'.
            for (int i = 0; i < texto.length(); i++) {
                if (texto.charAt(i) == '\n') {
                    writer.newLine();
                } else {
                    writer.write(texto.charAt(i));
                }
                writer.flush();
            }
            writer.close();
            System.out.println("");
            System.out.println(texto);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(Principal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Chooses the folder by numeric os.version: "6.1" or "10.0" gives %ProgramData%\SGP, while
     * "5.1" gives %APPDATA%\SGP. A non-numeric version throws NumberFormatException.
     */
    public static String getDirDriveSGP() {
        Double osVersion = Double.parseDouble(System.getProperty("os.version"));
        if (osVersion >= 6.0) {
            return System.getenv("ProgramData") + "\\SGP";
        } else {
            return System.getenv("APPDATA") + "\\SGP";
        }
    }
    
    /**
     * Discards all step panels and their input, resets the folder and the component flags, and
     * leaves the stack as [0]. The final advance validates 0, pushes it again to give [0, 0] and
     * shows step 0.
     */
    private void cancelaInstalacao() {
        desabilitaBotoes();
        e00 = new Etapa00(this);
        e10 = new Etapa10(this);
        e20 = new Etapa20(this);
        e30 = new Etapa30(this);
        e40 = new Etapa40(this);
        e50 = new Etapa50(this);
        e60 = new Etapa60(this);
        localInstalacao = "";
        instalacao = new boolean[]{false, false, false, false, true, true};
        pilha.clear();
        proxEtapa = 0;
        pilha.push(0);
        buscaProxEtapa();
    }

    public void setProxEtapa(int proxEtapa) {
        this.proxEtapa = proxEtapa;
    }

    public int getProxEtapa() {
        return proxEtapa;
    }

    /**
     * Returns the live array, so callers that change its entries change what step 50 installs.
     */
    public boolean[] getInstalacao() {
        return instalacao;
    }

    /**
     * Flag set here makes steps 50 and 60 ask the helper script for the folder instead of using
     * localInstalacao.
     */
    public void setInstalacaoPadrao(boolean localPadrao) {
        this.localPadrao = localPadrao;
    }

    public void setLocalInstalacao(String localInstalacao) {
        this.localInstalacao = localInstalacao;
    }

    public boolean islocalPadrao() {
        return localPadrao;
    }

    public String getLocalInstalacao() {
        return localInstalacao;
    }

    public void setIpHostCliente(String ipHostCliente) {
        this.ipHostCliente = ipHostCliente;
    }
    
    public String getIpHostCliente(){
        return ipHostCliente;
    }

    public void setTpInstacao(int tpInstacao) {
        this.tpInstacao = tpInstacao;
    }

    public int getTpInstacao() {
        return tpInstacao;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jSeparator1 = new javax.swing.JSeparator();
        btVoltar = new javax.swing.JButton();
        btAvancar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        quadro = new javax.swing.JPanel();
        btDocumentacao = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Instalador SGP 8.0.8");
        setIconImages(null);
        setResizable(false);

        btVoltar.setText("<< Voltar");
        btVoltar.setEnabled(false);
        btVoltar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarActionPerformed(evt);
            }
        });

        btAvancar.setText("Avançar >>");
        btAvancar.setEnabled(false);
        btAvancar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAvancarActionPerformed(evt);
            }
        });

        btCancelar.setText("Cancelar");
        btCancelar.setEnabled(false);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });

        // Fully transparent background, so the logo behind the step area is visible.
        quadro.setBackground(new java.awt.Color(0, 0, 0, 0));
        quadro.setPreferredSize(new java.awt.Dimension(600, 300));

        javax.swing.GroupLayout quadroLayout = new javax.swing.GroupLayout(quadro);
        quadro.setLayout(quadroLayout);
        quadroLayout.setHorizontalGroup(
            quadroLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
        );
        quadroLayout.setVerticalGroup(
            quadroLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 320, Short.MAX_VALUE)
        );

        btDocumentacao.setText("Documentação");
        btDocumentacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDocumentacaoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btDocumentacao)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btVoltar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btAvancar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btCancelar))
                    .addComponent(jSeparator1)
                    .addComponent(quadro, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addComponent(quadro, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btDocumentacao)
                    .addComponent(btCancelar)
                    .addComponent(btAvancar)
                    .addComponent(btVoltar))
                .addContainerGap())
        );

        pack();
    }

    private void btDocumentacaoActionPerformed(java.awt.event.ActionEvent evt) {
        Desktop d = Desktop.getDesktop();
        try {
            String unidade = System.getProperty("user.dir").replaceAll(" ", "%20").replace('\\', '/');
            if (unidade.charAt(unidade.length() - 1) == '/') {
                unidade = unidade.substring(0, unidade.length() - 1);
            }
            d.browse(new URI("file:///" + unidade + "/docs/menu.html"));

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
    }

    private void btAvancarActionPerformed(java.awt.event.ActionEvent evt) {
        buscaProxEtapa();

    }

    private void btVoltarActionPerformed(java.awt.event.ActionEvent evt) {
        buscaEtapaAnt();

    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        cancelaInstalacao();
        // Needed because cancelling from step 40 would otherwise leave the button labelled
        // "Instalar".
        btAvancar.setText("Avançar >>");
    }

    private javax.swing.JButton btAvancar;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btDocumentacao;
    private javax.swing.JButton btVoltar;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel quadro;

}
