import java.io.File;

/**
    * @interface ComandoIF
    * 
    * Interface de comandos que deve ser implementada pelas classes e retorna o comando específico para cada sistema operacional suportado.
    */
public interface ComandoIF {
    /**
    * Busca a versão do Java que está sendo usado
    * @return Versão do Java utilizado
    */
    public String buscaVersaoJava();
    /**
    * Pega o diretório da instalação e copia os arquivos para o local específico
    * @param arquivo Diretório de instalação do SGP
    */
    public void instalacaoProgServidor(File arquivo);
    /**
    * Pega o diretório da instalação e copia os arquivos para o local específico
    * @param arquivo Diretório de instalação do SGP
    */
    public void instalacaoProgCliente(File arquivo);
    /**
    * Instala o MySQL
    * @param arquivo Diretório de instalação do MySQL
    */
    public void instalacaoMysql(File arquivo);
    /**
    * Instala o Java Runtime Environment
    * @param arquivo Diretório de instalação do Java Runtime Environment
    */
    public void instalacaoJre(File arquivo);
    /**
    * Instala o Java
    */
    public void instalarJava();
    /**
    * Instala a documentação do SGP na máquina do usuário.
    * @param arquivo Diretório de instalação da documentação
    */
    public void instalaDocumentacao(File arquivo);
    /**
    * Instalação do Driver para a leitura do Leitor USB
    */
    public void instalacaoDriverUsbRep();
    /**
    * Cria um link para executar o desinstalador a partir do local de instalação.
    * @param localInstalacao Local de onde ficará o desinstalador - link
    */
    public void copiarUninstall(String localInstalacao);
}
