import java.io.File;

/**
 * Base implementation. Every query returns null or false and every install step does nothing, so a
 * subclass overrides only what its platform needs. buscaJava, buscaOs, versao, criaArqConf and
 * criaArqLicenca are not in ComandoIF, so they are reachable only through a Comando reference.
 */
public class Comando implements ComandoIF{
    /**
    * Busca qual Java está sendo usado.
    * @return Java utilizado
    */
    public String buscaJava(){
        return null;
    }
    /**
    * Busca qual sistema operacional está sendo usado.
    * @return Nome do sistema operacional utilizado
    */
    public String buscaOs(){
        return null;
    }
    /**
    * Busca qual versão do Java está sendo usado
    * @return Versão do Java utilizado
    */
    public String buscaVersaoJava(){
        return null;
    }
    /**
    * Método utilizado para verificar se a versão que está no Check-Box está de acordo com a versão do Java instalado.
    * @param versao Versão do Java selecionada no Check-Box
    * @return true = A versão do Java instalado no PC do usuários é identica ao que está no Check-Box. false = São versões diferentes.
    */
    public boolean versao(String versao){
        return false;
    }
    public void instalacaoMysql(File arquivo) {

    }
    public void instalacaoJre(File arquivo) {

    }
    public void instalacaoDriverUsbRep() {

    }
    public void instalaDocumentacao(File arquivo){

    }
    public void instalarJava(){

    }
    public void instalacaoProgCliente(File arquivo){

    }
    public void instalacaoProgServidor(File arquivo){

    }
    public void copiarUninstall(String arquivo){

    }
    public void criaArqConf(String localInstalacao){

    }
    public void criaArqLicenca(String localInstalacao){

    }
}
