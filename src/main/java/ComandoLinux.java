import Modelo.Informacoes52;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Linux commands. Every source path is built from user.dir, so the process must start in the
 * folder holding "Programas", "Programa Cliente" and "Programa Servidor".
 */
public class ComandoLinux extends Comando {

    /**
     * Busca qual versão do Java está sendo usado
     * @return Versão do Java utilizado
     */
    @Override
    public String buscaVersaoJava() {
        // This is the specification version string, for example "1.6" on Java 6 or "17" on Java
        // 17.
        return System.getProperty("java.specification.version");
    }

    /**
     * Instalação do firebird
     * @param flag
     * Determina qual o modo de instalação que será realizada. <p/>
     * <li>flag = 0: Executa o instalador em modo silencioso.
     * <li>outro valor: Instala por meio de "rpm -i".
     */
    public void instalacaoFirebird(int flag) {
        // Only os.arch values "x86" and "amd64" are handled. Any other architecture installs
        // nothing and reports nothing.
        if (System.getProperty("os.arch").equalsIgnoreCase("x86")) {//x86
            if (flag == 0) {
                try {
                    // exec starts rpm and returns at once. Its exit status and output are never
                    // read, so an IOException means only that the process could not be started.
                    Runtime.getRuntime().exec("rpm -i --quiet " + System.getProperty("user.dir") + "/Programas/FirebirdSS-2.1.1.17910-0.i686.rpm");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Runtime.getRuntime().exec("chmod a+x " + "FirebirdSS-2.1.1.17910-0.i686.rpm");
                    Runtime.getRuntime().exec("rpm -i "+System.getProperty("user.dir") + "/Programas/FirebirdSS-2.1.1.17910-0.i686.rpm");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        } else if (System.getProperty("os.arch").equalsIgnoreCase("amd64")) {//x64
            if (flag == 0) {
                try {
                    Runtime.getRuntime().exec("rpm -i --quiet " + System.getProperty("user.dir") + "/Programas/FirebirdSS-2.1.1.17910-0.amd64.rpm");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Runtime.getRuntime().exec("chmod a+x " + "FirebirdSS-2.1.1.17910-0.amd64.rpm");
                    Runtime.getRuntime().exec("rpm -i "+System.getProperty("user.dir") + "/Programas/FirebirdSS-2.1.1.17910-0.amd64.rpm");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Instala o JRE 6 de acordo com a arquitetura do sistema.
     */
    @Override
    public void instalarJava() {
        if (System.getProperty("os.arch").equalsIgnoreCase("x86")) { //x86
            try {
                // Backslashes become slashes so the path stays usable if user.dir was given in
                // Windows form.
                Runtime.getRuntime().exec(System.getProperty("user.dir").replace('\\', '/') + "/Programas/jre-6u16-linux-i586.bin");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (System.getProperty("os.arch").equalsIgnoreCase("amd64")) { //x64
            try {
                Runtime.getRuntime().exec(System.getProperty("user.dir").replace('\\', '/') + "/Programas/jre-6u16-linux-x64.bin");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Instalação do programa cliente
     * Ou seja, instalação dos arquivos necessários para o SGP que está no 
     * Servidor funcionar corretamente na máquina do próprio usuário, instalação
     * de apenas um PC.
     * @param arquivo
     * Local de instalação.
     */
    @Override
    public void instalacaoProgCliente(File arquivo) {
        File srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Programa Cliente/");

        if (!arquivo.exists()) {
            // mkdir creates only the last level. If the parent is missing, nothing is created and
            // the copy below finds no target folder.
            arquivo.mkdir();
        }

        // The source folder name is appended, so the files land in arquivo/Programa Cliente and
        // not directly in arquivo.
        arquivo = new File(arquivo.getPath() + "/Programa Cliente/");

        // copyDirectory skips any directory that already exists, so installing again over an
        // existing folder copies none of its files.
        copyDirectory(srcDir, arquivo);
    }

    /**
     * Instalação do programa servidor / administrador
     * Ou seja, instalação dos arquivos necessários para o banco de dados
     * ficar acessível para o admnistrador inserir os funcionários, setores,
     * cargo, etc.
     * @param arquivo
     * Local de instalação.
     */
    @Override
    public void instalacaoProgServidor(File arquivo) {
        File srcDir = new File(System.getProperty("user.dir").replace('\\', '/') + "/Programa Servidor/");
        
        if (!arquivo.exists()) {
            arquivo.mkdir();
        }

        arquivo = new File(arquivo.getPath() + "/Programa Servidor/");

        copyDirectory(srcDir, arquivo);

        //Escrevendo o local para o banco dentro do arquivo
        Informacoes52 informacoes = new Informacoes52();
        try {
            // This reads the servidor.conf just copied, so it must run after copyDirectory.
            File file = new File(arquivo.getPath() + "/bin/conf/servidor.conf");

            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            informacoes = (Informacoes52) in.readObject();
            in.close();

        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // If the read failed, the default-constructed Informacoes52 gets only these two paths and
        // is still written back over servidor.conf.
        informacoes.setDirBanco(arquivo.getPath() + "/banco/");

        informacoes.setDirArmazenamento(arquivo.getPath() + "/backup/");

        //Escrevendo informações de volta no arquivo
        try {
            File file = new File(arquivo.getPath() + "/bin/conf/servidor.conf");

            FileOutputStream arquivoSaida = new FileOutputStream(file);

            ObjectOutputStream saida = new ObjectOutputStream(arquivoSaida);
            saida.writeObject(informacoes);
            // saida itself is never closed, so this flush pushes its buffered object data out
            // before the file stream is closed.
            saida.flush();
            arquivoSaida.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The array form keeps paths with spaces, such as "Programa Servidor" and
            // "Administrador SGP", as single arguments to ln.
            Runtime.getRuntime().exec(new String[] {"ln", "-s", arquivo.getPath() + "/ProgramaAdministrador",
                    System.getProperty("user.home") + "/Desktop/Administrador SGP"});
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cria um link para executar o desinstalador a partir do local de instalação.
     * @param arquivo Local de onde ficará o desinstalador - link
     */
    @Override
    public void copiarUninstall(String arquivo) {
    }
  

    /**
     * Copia um diretório com todos os seus conteúdos, caso o destino ainda não exista
     * @param srcDir Diretório Fonte
     * @param arquivo Diretório Destino
     */
    private void copyDirectory(File srcDir, File arquivo) {
        // A directory is recursed into only when its target did not exist. A file is always
        // copied, and FileOutputStream truncates any existing target. A source that does not exist
        // fails in copyFile and is only printed.
        if (srcDir.isDirectory()) {
            if (!arquivo.exists()) {
                arquivo.mkdir();

                String[] children = srcDir.list();
                for (int i = 0; i < children.length; i++) {
                    copyDirectory(new File(srcDir, children[i]), new File(arquivo, children[i]));
                }
            }
        } else {
            try {
                copyFile(srcDir, arquivo);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copia o Arquivo com todos os seus conteúdos
     * @param src Arquivo Fonte
     * @param dst Arquivo Destino
     */
    private void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file, which ends the loop. Each pass writes only the len bytes
        // actually read into the 1024-byte buffer.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
}
