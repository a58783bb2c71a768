/*
 * SUBSTITUTO (stub) do acesso ao Google Drive (login e armazenamento), que não é refeito aqui.
 * O login fica registrado no arquivo StoredCredential da pasta informada, e o "Drive" é a pasta
 * local Drive dentro dela, onde as pastas pedidas são criadas.
 */
package storeondrive;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class StoreOnDrive {

    private File drive;

    public StoreOnDrive(String aplicacao, File pastaCredencial, boolean autorizar) throws IOException {
        pastaCredencial.mkdirs();
        drive = new File(pastaCredencial, "Drive");
        if (autorizar) {
            //no caminho em que o SGP procura a credencial (separador do Windows)
            FileWriter credencial = new FileWriter(pastaCredencial.getPath() + "\\StoredCredential");
            credencial.write(aplicacao);
            credencial.close();
        }
    }

    /**
     * Retorna a pasta do Drive com o nome informado, criando-a se não existir.
     */
    public File findOrCreateFolder(String nome) {
        File pasta = new File(drive, nome);
        pasta.mkdirs();
        return pasta;
    }
}
