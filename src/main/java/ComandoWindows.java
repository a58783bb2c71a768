/*
 * Carries out the Windows side of an installer: folders that sit beside the running program
 * (user.dir) are copied into a chosen install root, Start-menu and desktop shortcuts are made by
 * passing quoted arguments to a cscript helper, firewall ports are opened with netsh, and
 * configuration files are rewritten in place. The server step reads and rewrites the serialized
 * Informacoes52 in servidor.conf and points wrapper.conf at the root's Java\bin. It then
 * re-registers the MYSQLSGP service and runs the service batch files. That step depends on earlier
 * calls for the same root: instalacaoJre must have copied Java there for wrapper.conf to change,
 * and instalacaoMysql supplies the mysqld and my.ini the service commands use, with a datadir set
 * to the Servidor/banco folder the server step fills. Every copy goes through the recursive
 * copyDirectory and the byte-level copyFile, and failures are mostly logged or shown in a dialog
 * instead of being passed to the caller.
 */
import Modelo.Backup;
import Modelo.Informacoes52;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

import org.json.JSONObject;

/**
 * Windows implementation of the Comando steps; each overridden method performs one installer step
 * against the folder it is given, and the only instance state is the screen object and the Windows
 * version read at construction.
 */
public class ComandoWindows extends Comando {

    /**
     * Screen object used as the parent of the MySQL error dialogs and as the source of the
     * client's server address in instalacaoProgCliente.
     */
    private Principal principal;

    //VERIFICA VERSÃO DO SISTEMA OPERACIONAL
    private Double versaoWindows = Double.parseDouble(System.getProperty("os.version"));

    //RECEBE O OBJETO RESPONSÁVEL PELAS TELAS
    public ComandoWindows(Principal principal) {
        this.principal = principal;
    }


    //CONSULTA CAPTION, ARQUITETURA E VERSÃO DO SISTEMA VIA WMIC
    private static Scanner getOS() throws Exception {
        // With /format:list, wmic prints one Key=Value pair per line, e.g. OSArchitecture=64-bit,
        // and getOSArchitecture scans those lines.
        Process process = Runtime.getRuntime().exec(
                new String[]{"wmic", "OS", "GET", "Caption,OSArchitecture,Version", "/format:list"});
        // Closes the child's standard input before anything is read, so wmic is not left waiting
        // for input and its output can reach an end.
        process.getOutputStream().close();
        Scanner sc = new Scanner(process.getInputStream());
        return sc;
    }

    //RETORNA A ARQUITETURA PARA VERIFICAÇÃO SE O SISTEMA É 32 OU 64 BITS
    public static String getOSArchitecture() {
        try {
            Scanner sc = getOS();
            String line;
            // Reads lines until one contains OSArchitecture; if the output runs out first, the
            // result is an empty string rather than an error.
            do {
                if (!sc.hasNextLine()) {
                    return "";
                }
                line = sc.nextLine();
            } while (!line.contains("OSArchitecture"));
            // Keeps everything after the first '=', so OSArchitecture=64-bit yields 64-bit; any
            // trailing characters on that line are kept as well.
            return line.substring(line.indexOf("=") + 1);
        } catch (Exception ex) {
            // A failure to start or read wmic is logged and also ends in the empty string below.
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null,
                    ex);
        }

        return "";
    }

    //CAPTURA A VERSÃO DO JAVA PARA SEUS MÉTODOS
    @Override
    public String buscaVersaoJava() {
        // Reports the version of the JVM running this installer, not of any JRE the installer
        // copies.
        return System.getProperty("java.version");
    }

    @Override
    public void instalaDocumentacao(File arquivo) {
        // mkdir creates only the last path level, so the parent of the install root must already
        // exist; the same holds wherever this check is repeated below.
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }
        // Documentation is copied from the docs folder beside the running program into the root's
        // docs folder, and shortcuts are made only when copyDirectory reports that every file was
        // copied.
        File destinoDocs = new File(arquivo.getPath() + "/docs/");
        File origemDocs = new File(System.getProperty("user.dir").replace('\\', '/') + "/docs/");

        if (copyDirectory(origemDocs, destinoDocs)) {
            try {
                Runtime r = Runtime.getRuntime();
                // Quoted arguments to the shortcut script: link name, target menu.html, the folder
                // keyword AllUsersPrograms, the text Documentação SGP, an empty value, the docs
                // folder twice and a final empty value; the second call differs only in
                // AllUsersDesktop.
                String valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs" + '"' + ' ' + '"' + "Documentação SGP.lnk" + '"' + " " + '"' + "menu.html" + '"' + " " + '"'
                        + "AllUsersPrograms" + '"' + " " + '"' + "Documentação SGP" + '"' + " " + '"' + "" + '"'
                        + " " + '"' + arquivo.getPath() + "/docs/" + '"' + " " + '"' + arquivo.getPath() + "/docs/" + '"' + " " + '"' + "" + '"';
                // exec does not wait here, so both shortcut scripts can run at the same time, and
                // neither result is checked.
                r.exec(valor);
                valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs" + '"' + ' ' + '"' + "Documentação SGP.lnk" + '"' + " " + '"' + "menu.html" + '"' + " " + '"'
                        + "AllUsersDesktop" + '"' + " " + '"' + "Documentação SGP" + '"' + " " + '"' + "" + '"'
                        + " " + '"' + arquivo.getPath() + "/docs/" + '"' + " " + '"' + arquivo.getPath() + "/docs/" + '"' + " " + '"' + "" + '"';
                r.exec(valor);
            } catch (IOException ex) {
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "Erro ao instalar a Documentação SGP", "Instalador SGP", JOptionPane.ERROR_MESSAGE);
        }

    }

    //PROCESSO DE INSTALAÇÃO DO DRIVER USB
    @Override
    public void instalacaoDriverUsbRep() {
        String retorno = "";
        File driverDestino = null;

        try {

            // Runs the pasta_windows.vbs helper and reads its standard output line by line to find
            // the Windows folder.
            BufferedReader buf = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("cscript \"" + System.getProperty("user.dir").replace('\\', '/') + "/programas/ext/pasta_windows.vbs" + '"').getInputStream()));
            while ((retorno = buf.readLine()) != null) {
                // The first line containing both windows and a colon is taken as the folder path;
                // e.g. C:\Windows becomes C:/Windows/inf, where both driver files are copied.
                if (retorno.toLowerCase().contains("windows") && retorno.toLowerCase().contains(":")) {
                    System.out.println("Pasta windows: " + retorno);
                    retorno = retorno.replace("\\", "/") + "/inf";
                    System.out.println("pasta do inf: " + retorno);
                    break;
                }
            }
            buf.close();
        } catch (IOException ex) {
            Logger.getLogger(Etapa30.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            //Faz a cópia do arquivo .cat
            File driverCat = new File(System.getProperty("user.dir").replace("\\", "/") + "/cliente/pontoall.cat");
            File driverCatDestino = new File(retorno + "/pontoall.cat");
            // Copies the catalog file first and then the .inf, each in a single
            // FileChannel.transferTo call covering the whole source size.
            FileInputStream fisOrigemCat = new FileInputStream(driverCat);
            FileOutputStream fisDestinoCat = new FileOutputStream(driverCatDestino);
            FileChannel fcOrigemCat = fisOrigemCat.getChannel();
            FileChannel fcDestinoCat = fisDestinoCat.getChannel();
            fcOrigemCat.transferTo(0, fcOrigemCat.size(), fcDestinoCat);
            fisOrigemCat.close();
            fisDestinoCat.close();

            //Faz a cópia do arquivo .inf
            File driver = new File(System.getProperty("user.dir").replace("\\", "/") + "/cliente/PontoAll-vcom.inf");
            // The .inf path stored here is the one later passed to RUNDLL32; an exception in
            // either copy only prints a message, and the install command below is still issued.
            driverDestino = new File(retorno + "/PontoAll-vcom.inf");
            FileInputStream fisOrigem = new FileInputStream(driver);
            FileOutputStream fisDestino = new FileOutputStream(driverDestino);
            FileChannel fcOrigem = fisOrigem.getChannel();
            FileChannel fcDestino = fisDestino.getChannel();
            fcOrigem.transferTo(0, fcOrigem.size(), fcDestino);
            fisOrigem.close();
            fisDestino.close();
        } catch (Exception e) {
            System.out.println("Erro ao copiar os drivers");
        }

        try {
            // Runs the DefaultInstall section of the copied .inf through SETUPAPI and does not
            // wait for it to finish.
            Runtime.getRuntime().exec("RUNDLL32.EXE SETUPAPI.DLL,InstallHinfSection DefaultInstall 128 " + driverDestino);
            System.out.println("Executou comando de install do driver");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    //INSTALA O JAVA UTILIZANDO A PASTA ENCONTRADA NO INSTALADOR
    @Override
    public void instalacaoJre(File arquivo) {
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }
        File destinoJava = new File(arquivo.getPath() + "/Java/");
        File origemJava = new File(System.getProperty("user.dir").replace('\\', '/') + "/Java/");

        // The copy result is not checked here; a file error still shows copyDirectory's own
        // dialog.
        copyDirectory(origemJava, destinoJava);
    }

    //APLICA AS CONFIGURAÇÕES NO FIREWALL PARA O SERVIDOR
    @Override
    public void instalacaoProgServidor(File arquivo) {
        //Libera portas de comunicação para o programa servidor
        String[] comandos;
        // versaoWindows is os.version parsed as a number at construction, e.g. 6.1 on Windows 7;
        // 6.0 and above uses the advfirewall rule syntax and older versions the netsh firewall
        // portopening form. Both lists open the same four inbound TCP ports.
        if (versaoWindows >= 6.0) {
            comandos = new String[]{
                "netsh advfirewall firewall add rule name= \"8001 - SGP\" dir=in protocol=TCP localport=8001 action=allow",
                "netsh advfirewall firewall add rule name= \"1099 - SGP\" dir=in protocol=TCP localport=1099 action=allow",
                "netsh advfirewall firewall add rule name= \"3307 - SGP\" dir=in protocol=TCP localport=3307 action=allow",
                "netsh advfirewall firewall add rule name= \"12000 - SGP\" dir=in protocol=TCP localport=12000 action=allow"};
        } else {
            comandos = new String[]{
                "netsh firewall set portopening protocol=TCP port=8001 name=\"8001 - SGP\" mode=enable scope=all profile=all",
                "netsh firewall set portopening protocol=TCP port=1099 name=\"1099 - SGP\" mode=enable scope=all profile=all",
                "netsh firewall set portopening protocol=TCP port=3307 name=\"3307 - SGP\" mode=enable scope=all profile=all",
                "netsh firewall set portopening protocol=TCP port=12000 name=\"12000 - SGP\" mode=enable scope=all profile=all"};
        }

        try {
            Runtime r = Runtime.getRuntime();
            for (String comando : comandos) {
                // Each rule runs after a 250 ms pause and is waited for before the next one; an
                // interruption leaves the loop, so any remaining rules are skipped.
                Thread.sleep(250);
                r.exec(comando).waitFor();
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        //cria pasta onde sera realizado a instalação da aplicação Servidor
        File srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Servidor/");
        // Server files come from the Servidor folder beside the running program and go to the
        // root's Servidor subfolder.
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }
        // rootSgp is captured before arquivo is moved to the Servidor subfolder, so the MySQL
        // commands later still resolve the root's MySql Server 5.0 folder, with forward slashes.
        String rootSgp = arquivo.getPath().replace('\\', '/');
        try {
            //monta estrutura de diretórios
            arquivo = new File(arquivo.getPath() + "/Servidor/");
            //realiza a cópia dos arquivos para a pasta anteriormente criada
            if (copyDirectory(srcDir, arquivo)) {
                // These shortcut arguments follow the same layout as the documentation ones, with
                // target AdministradorSGP.exe, the value admin.ico and the Servidor folder
                // followed by the platform separator as the second folder argument.
                Runtime r = Runtime.getRuntime();
                //cria a shortcode no Menu Iniciar de todos usuários exibindo apenas para o "Administrador SGP"
                String valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs " + '"' + ' ' + '"' + "Administrador SGP.lnk" + '"' + " "
                        + '"' + "AdministradorSGP.exe" + '"' + " " + '"' + "AllUsersPrograms" + '"'
                        + " " + '"' + "Administrador SGP" + '"' + " " + '"' + "admin.ico" + '"'
                        + " " + '"' + arquivo.getPath() + '"' + " " + '"' + arquivo.getPath() + System.getProperty("file.separator") + '"' + " "
                        + '"' + '"';
                r.exec(valor);
                //cria a shortcode no Desktop de todos usuários exibindo apenas para o "Administrador SGP"
                valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs " + '"' + ' ' + '"' + "Administrador SGP.lnk" + '"' + " "
                        + '"' + "AdministradorSGP.exe" + '"' + " " + '"' + "AllUsersDesktop" + '"'
                        + " " + '"' + "Administrador SGP" + '"' + " " + '"' + "admin.ico" + '"'
                        + " " + '"' + arquivo.getPath() + '"' + " " + '"' + arquivo.getPath() + System.getProperty("file.separator") + '"' + " "
                        + '"' + '"';
                r.exec(valor);
            } else {
                JOptionPane.showMessageDialog(null, "Erro ao instalar o Administrador SGP", "Instalador SGP", JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }
        //montando estrutura de diretórios referente ao banco de dados
        srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Servidor/Banco/");

        //cria um diretório caso o mesmo não exista
        if (!arquivo.exists()) {
            // arquivo is now the root's Servidor folder, which the copy above normally created;
            // the Servidor/Banco source picked just above is only used for the Banco copy after
            // the configuration steps.
            arquivo.mkdir();
        }
        //ajusta arquivo de conf do servidor com os caminhos do banco e backup
        Informacoes52 informacoes = new Informacoes52();
        //recupera objeto Informacoes52 do arquivo servidor.conf
        try {
            File file = new File(arquivo.getPath() + "/bin/conf/servidor.conf");
            // Reads the serialized Informacoes52 from the copied bin/conf/servidor.conf; if this
            // fails, the new empty object made above is kept and written back holding only the
            // fields set below.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            informacoes = (Informacoes52) in.readObject();
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }
        //preenche o objeto com os diretórios de banco de dados e backup
        informacoes.setDirBanco(arquivo.getPath() + "/banco/");
        // Database and backup folders become the root's Servidor/banco and Servidor/backup; the
        // banco path matches the datadir that instalacaoMysql writes into my.ini.
        informacoes.setDirArmazenamento(arquivo.getPath() + "/backup/");
        //preenche o objeto com dados de configurações como backup agendado
        ArrayList<Backup> dias = new ArrayList<>();
        // Builds five backup entries with day values 1 through 5, each at 15:00:00 through the
        // deprecated hour, minute, second Time constructor; any schedule read from the file is
        // replaced by this list.
        Backup dia = new Backup();
        dia.setDiaSemana(1);
        dia.setHorario(new Time(15, 0, 0));
        dias.add(dia);
        dia = new Backup();
        dia.setDiaSemana(2);
        dia.setHorario(new Time(15, 0, 0));
        dias.add(dia);
        dia = new Backup();
        dia.setDiaSemana(3);
        dia.setHorario(new Time(15, 0, 0));
        dias.add(dia);
        dia = new Backup();
        dia.setDiaSemana(4);
        dia.setHorario(new Time(15, 0, 0));
        dias.add(dia);
        dia = new Backup();
        dia.setDiaSemana(5);
        dia.setHorario(new Time(15, 0, 0));
        dias.add(dia);
        informacoes.setBackups(dias);
        //preenche o objeto com dados de configurações como backup limitado e mensagem inicial
        informacoes.setNrArmazenamento(20);
        informacoes.setMsgUltBackup("Não foi realizado nenhum backup através de agendamento");
        //persiste o objeto preenchido de volta no arquivo servidor.conf
        try {
            File file = new File(arquivo.getPath() + "/bin/conf/servidor.conf");
            FileOutputStream arquivoSaida = new FileOutputStream(file);
            // The whole object overwrites servidor.conf; flush pushes the object stream's buffered
            // bytes into the file before the underlying stream is closed.
            ObjectOutputStream saida = new ObjectOutputStream(arquivoSaida);
            saida.writeObject(informacoes);
            saida.flush();
            arquivoSaida.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }
        //alterando o caminho do java no wrapper.conf
        String textoArquivoConf = this.carregaArquivoConf(arquivo.getPath());
        // arquivo is the root's Servidor folder, so its parent plus Java\bin is the folder
        // instalacaoJre fills; if java.exe is not there, salvarJava leaves wrapper.conf unchanged.
        String raizJava = arquivo.getParent() + "\\Java\\bin";
        this.salvarJava(raizJava, textoArquivoConf, arquivo.getPath());
        // Keeps the Servidor folder for the batch files, because arquivo is moved to the Banco
        // subfolder next.
        String dirInstalacao = arquivo.getPath();

        //destinando diretórios de banco de dados
        arquivo = new File(arquivo.getPath() + "/Banco/");
        //retorna true se copiou tudo certo
        if (copyDirectory(srcDir, arquivo)) {
            //para serviço do mysql
            //para serviço para realizar nova instalação
            try {
                // The service steps run in order: stop MYSQLSGP, remove it, run
                // UninstallStopSGP.bat, install it again with the new my.ini and start it. Every
                // step except the batch is waited for, and each failure is only logged, so the
                // next step still runs.
                Process p = Runtime.getRuntime().exec("NET STOP MYSQLSGP");
                p.waitFor();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
            //caminho do servidor
            File fraiz = new File(rootSgp + "/MySql Server 5.0/");
            //remove serviço antigo para levantar um novo
            try {
                String[] cmd = new String[]{fraiz.getAbsolutePath() + "/bin/mysqld", "--remove", "MYSQLSGP"};
                Process p = new ProcessBuilder(cmd).start();
                p.waitFor();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
            //remove o serviço antigo do java
            try {
                // Started without waitFor, so this batch may still be running while the MySQL
                // service is installed and started below.
                ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "UninstallStopSGP.bat");
                pb.directory(new File(dirInstalacao + "\\bin"));
                // cria um processo para o arquivo bat
                pb.start();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }

            //instala e roda
            try {
                // --defaults-file points the new service at the root's MySql Server 5.0/my.ini,
                // whose basedir and datadir instalacaoMysql rewrote.
                String[] cmd = new String[]{fraiz.getAbsolutePath() + "/bin/mysqld", "--install", "MYSQLSGP", "--defaults-file=" + fraiz.getAbsolutePath() + "/my.ini"};
                Process p = new ProcessBuilder(cmd).start();
                p.waitFor();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
            //inicia o serviço do mysql
            try {
                // setando serviço mysql SGP
                Process p = Runtime.getRuntime().exec("NET START MYSQLSGP");
                p.waitFor();
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
            //chama metodo que instala e starta os serviços para a aplicação
            this.instalaStartServico(dirInstalacao);
        } else {
            //se algum arquivo nao foi copiado emite mensagem informando erro
            JOptionPane.showMessageDialog(null, "Erro ao copiar o arquivo da base de dados", "Instalador SGP", JOptionPane.ERROR_MESSAGE);
        }
    }

    //Instalação do serviço do java e posterior start
    public boolean instalaStartServico(String dirInstalacao) {
        try {
            // Runs installstartSGP.bat from the bin folder and waits for it; the result is true
            // once the batch ends, whatever its exit code, and false only if starting or waiting
            // threw.
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "installstartSGP.bat");
            pb.directory(new File(dirInstalacao + "\\bin"));
            Process p = pb.start();
            p.waitFor();
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    //Altera o caminho do java para carregar o SGP
    public boolean salvarJava(String diretorio, String parTextoFinal, String dirInstalacao) {
        // diretorio must be a Java bin folder; without java.exe there, nothing is written and
        // false is returned.
        File arquivo = new File(diretorio + "\\java.exe");
        if (arquivo.exists()) {
            // Extracts the value after wrapper.java.command=, whose 21 characters are skipped, up
            // to the next line feed; since carregaArquivoConf joins lines with CRLF, the value
            // ends in a carriage return, e.g. java followed by \r.
            String texto = parTextoFinal.substring(parTextoFinal.indexOf("wrapper.java.command=") + 21, parTextoFinal.indexOf("\n", parTextoFinal.indexOf("wrapper.java.command=") + 21));
            // That value is replaced by java.exe's absolute path with forward slashes and without
            // .exe, and the carriage return is added back, so wrapper.java.command=java becomes
            // wrapper.java.command=D:/SGP/Java/bin/java and the CRLF ending stays intact.
            parTextoFinal = parTextoFinal.replaceAll(Matcher.quoteReplacement(texto), arquivo.getAbsolutePath().replace('\\', '/').replace(".exe", "") + "\r");
            // The edited text overwrites conf\wrapper.conf under dirInstalacao; true is returned
            // only after the write succeeds.
            File file = new File(dirInstalacao + "\\conf\\wrapper.conf");
            BufferedWriter out;
            try {
                out = new BufferedWriter(new FileWriter(file));
                out.write(parTextoFinal);
                out.close();
                return true;
            } catch (IOException ex) {
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    //Carrega o conteúdo do arquivo wrapper.conf
    public String carregaArquivoConf(String path) {
        String texto = "";
        String textoFinal = "";
        try {
            // A missing wrapper.conf or a read error gives an empty string; otherwise every line
            // is appended with CRLF, so a non-empty result always ends with one.
            File file = new File(path + "\\conf\\wrapper.conf");
            if (file.exists()) {
                BufferedReader entrada = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

                while ((texto = entrada.readLine()) != null) {
                    textoFinal += texto + "\r\n";
                }
                entrada.close();
            }
        } catch (Exception ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }

        return textoFinal;
    }

    //instalar cliente por interface
    @Override
    public void instalacaoProgCliente(File arquivo) {
        // Client files come from the Cliente folder beside the running program and go to the
        // root's Cliente subfolder.
        File srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Cliente/");
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }

        //Copiando javax.comm.properties para poder enviar comandos para a serial através da api javax.comm
        String diretorioJava = System.getProperty("java.home").replace('\\', '/') + "/lib/";
        // java.home is the JRE running this installer, so javax.comm.properties lands in that
        // JRE's lib folder; a copy failure is logged and the client install goes on.
        File file = new File(System.getProperty("user.dir").replace('\\', '/') + "/Programas/javax.comm.properties");
        try {
            copyFile(file, new File(diretorioJava + "javax.comm.properties"));
        } catch (IOException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            arquivo = new File(arquivo.getPath() + "/Cliente/");
            //instala Cliente
            if (copyDirectory(srcDir, arquivo)) {
                // Only when a server address was entered on screen is configuracao.properties
                // loaded, its servidor key set and the file stored again with a header comment;
                // other keys keep their loaded values.
                if (this.principal.getIpHostCliente() != null) {
                    Properties props = new Properties();
                    try {
                        //carrega o arquivo de propriedades
                        props.load(new FileInputStream(arquivo.getAbsolutePath().replace('\\', '/') + "/cfgcliente/configuracao.properties"));
                        //incializa o Properties com os valores do arquivo PROPERTIES
                        props.put("servidor", this.principal.getIpHostCliente());
                        //salva o conteúdo do objeto PROP no arquivo PROPERTIES
                        props.store(new FileOutputStream(arquivo.getAbsolutePath().replace('\\', '/') + "/cfgcliente/configuracao.properties"), "Configuracao alterada em:");
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                Runtime r = Runtime.getRuntime();
                String valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs" + '"' + ' ' + '"' + "SGP.lnk" + '"'
                        + " " + '"' + "ClienteSGP.exe" + '"' + " " + '"' + "AllUsersPrograms" + '"'
                        + " " + '"' + "SGP" + '"' + " " + '"' + "cliente.ico" + '"'
                        + " " + '"' + arquivo.getPath() + '"' + " " + '"' + arquivo.getPath() + System.getProperty("file.separator") + '"' + " "
                        + '"' + '"';
                // Unlike the documentation and administrator shortcuts, each client shortcut
                // script is waited for before the next one runs.
                r.exec(valor).waitFor();
                valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs" + '"' + ' ' + '"' + "SGP.lnk" + '"'
                        + " " + '"' + "ClienteSGP.exe" + '"' + " " + '"' + "AllUsersDesktop" + '"'
                        + " " + '"' + "SGP" + '"' + " " + '"' + "cliente.ico" + '"'
                        + " " + '"' + arquivo.getPath() + '"' + " " + '"' + arquivo.getPath() + System.getProperty("file.separator") + '"' + " "
                        + '"' + '"';
                r.exec(valor).waitFor();
            } else {
                JOptionPane.showMessageDialog(null, "Erro ao instalar o Cliente SGP", "Instalador SGP", JOptionPane.ERROR_MESSAGE);
            }

        } catch (InterruptedException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    //instala banco de dados pela classe Principal
    @Override
    public void instalacaoMysql(File arquivo) {
        File srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Mysql Server 5.0/");
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }
        // dirBanco is the root's Servidor/banco folder, the one instalacaoProgServidor fills and
        // sets as the database folder in servidor.conf.
        String dirBanco = arquivo.getPath().replace('\\', '/') + "/Servidor/banco/";
        arquivo = new File(arquivo.getPath() + "/Mysql Server 5.0/");
        // my.ini is edited only after the whole MySQL folder copied; otherwise the method ends
        // silently apart from copyDirectory's own dialog for file errors.
        if (copyDirectory(srcDir, arquivo)) {
            //Alterando dados no Arquivo my.ini
            try {
                String textoFinal = "";
                File file = new File(arquivo + "/my.ini");
                if (file.exists()) {
                    BufferedReader entrada = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String linha = "";
                    while ((linha = entrada.readLine()) != null) {
                        textoFinal += linha;
                        textoFinal += "\r\n";
                    }
                    entrada.close();
                }
                // Takes the text from basedir= up to the next double quote, searching from nine
                // characters after its start and so past the opening quote; e.g. basedir="C:/old/"
                // gives basedir="C:/old/ without the closing quote.
                String texto = textoFinal.substring(textoFinal.indexOf("basedir="), textoFinal.indexOf('"', textoFinal.indexOf("basedir=") + 9));
                // The new text keeps the original closing quote, so the line becomes
                // basedir="<root>/Mysql Server 5.0/"; datadir is handled the same way with
                // dirBanco. A missing key makes substring throw, which the last catch shows in a
                // dialog.
                textoFinal = textoFinal.replaceAll(texto, "basedir=\"" + arquivo.getPath().replace('\\', '/') + "/");
                texto = textoFinal.substring(textoFinal.indexOf("datadir="), textoFinal.indexOf('"', textoFinal.indexOf("datadir=") + 9));
                textoFinal = textoFinal.replaceAll(texto, "datadir=\"" + dirBanco);
                // my.ini is written back only after both replacements, so any failure before this
                // point leaves the file as it was copied.
                BufferedWriter buf = new BufferedWriter(new FileWriter(arquivo + "/my.ini"));
                buf.write(textoFinal);
                buf.flush();
                buf.close();
                //FIM DA ALTERAÇÃO
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this.principal, ex.getMessage());
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this.principal, ex.getMessage());
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this.principal, ex.getMessage());
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    //Instala o Java caso não encontre
    @Override
    public void instalarJava() {
        Runtime r = Runtime.getRuntime();
        // os.arch describes the running JVM, so x86 selects the 32-bit installer and any other
        // value the x64 one; the installer is started without waiting.
        if (System.getProperty("os.arch").equalsIgnoreCase("x86")) {
            try {
                r.exec(System.getProperty("user.dir").replace('\\', '/') + "/Programas/jre-7u80-windows-i586.exe");
            } catch (IOException ex) {
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                r.exec(System.getProperty("user.dir").replace('\\', '/') + "/Programas/jre-8u144-windows-x64.exe");
            } catch (IOException ex) {
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    //Copiando o programa de desinstalação
    @Override
    public void copiarUninstall(String diretorio) {
        String arqUninstall = "DesinstalarSGP.exe";
        // A trailing slash is added so that the file name can be appended directly and the
        // shortcut gets the folder in a consistent form.
        diretorio = diretorio.replace('\\', '/') + "/";
        try {
            File uninstall = new File(System.getProperty("user.dir").replace('\\', '/') + "/Programas/" + arqUninstall);
            copyFile(uninstall, new File(diretorio + arqUninstall));
            Runtime r = Runtime.getRuntime();
            // Only a Programs-menu shortcut is made for the uninstaller, with an empty icon value
            // and the install folder as both folder arguments.
            String valor = "cscript \"" + System.getProperty("user.dir") + "/Programas/ext/script.vbs" + '"' + ' ' + '"' + "Desinstalar SGP.lnk" + '"'
                    + " " + '"' + arqUninstall + '"' + " " + '"' + "AllUsersPrograms" + '"'
                    + " " + '"' + "Desinstalar SGP" + '"' + " " + '"' + "" + '"'
                    + " " + '"' + diretorio + '"' + " " + '"' + diretorio + '"' + " "
                    + '"' + '"';
            r.exec(valor).waitFor();
        } catch (IOException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void criaArqLicenca(String diretorio) {
        FileWriter fw = null;
        try {
            // Overwrites licenca.txt with Principal.Licenca; the close in finally repeats the one
            // above, which has no effect on a writer that is already closed.
            fw = new FileWriter(diretorio + "/licenca.txt");
            fw.write(Principal.Licenca);
            fw.flush();
            fw.close();
        } catch (IOException ex) {
            Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ComandoWindows.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void criaArqConf(String diretorio) {
        FileWriter writer = null;
        try {
            // Only the last level of diretorio is created when it is missing.
            File dir = new File(diretorio);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File f = new File(diretorio + "/config.txt");
            // An existing config.txt is never overwritten; a new one gets a JSON object with
            // timezone set to string GMT-03:00 and enable 1, plus version 1, printed with
            // four-space indents.
            if (!f.exists()) {
                JSONObject json = new JSONObject();
                JSONObject jsonTimezone = new JSONObject();
                jsonTimezone.put("string", "GMT-03:00");
                jsonTimezone.put("enable", 1);
                json.put("timezone", jsonTimezone);
                json.put("version", 1);

                writer = new FileWriter(f.getPath());
                writer.write(json.toString(4));
                writer.flush();
            }
        } catch (Exception e) {
            // Errors are only printed; the writer is closed in finally whether or not anything was
            // written.
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    // copia a estrutura de diretório do Sistemas para o diretório de instalação do sistema
    private boolean copyDirectory(File srcDir, File arquivo) {
        // Recursive copy: a directory source creates the target folder and copies each child into
        // it, stopping at the first failure; any other source, including a missing one, goes to
        // copyFile.
        if (srcDir.isDirectory()) {
            // A target folder that already exists is reported as success without copying anything
            // into it, so files from an earlier run are kept.
            if (!arquivo.exists()) {
                // mkdir makes only one level, so the target's parent must exist, which is why the
                // callers create the install root first.
                if (arquivo.mkdir()) {
                    String[] children = srcDir.list();
                    for (int i = 0; i < children.length; i++) {
                        if (!copyDirectory(new File(srcDir, children[i]), new File(arquivo, children[i]))) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            return true;
        } else {
            try {
                copyFile(srcDir, arquivo);
                return true;
            } catch (IOException ex) {
                // A file error is shown in a dialog naming the target file, and false is returned
                // so the callers skip their follow-up steps.
                JOptionPane.showMessageDialog(null, "Erro ao copiar o arquivo: " + arquivo.getName() + "\nExceção: " + ex.getMessage(), "Instalador SGP", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }

    //Copia conteúdo de arquivos da Origem para o Destino
    private void copyFile(File src, File dst) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; an existing destination is truncated
        // and rewritten from its start.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
}
