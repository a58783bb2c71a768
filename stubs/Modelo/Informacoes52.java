/*
 * SUBSTITUTO (stub): configuração do servidor SGP, que pertence ao programa servidor e não a este
 * instalador. Guarda apenas o que o instalador altera no bin/conf/servidor.conf (serialização Java).
 */
package Modelo;

import java.io.Serializable;
import java.util.ArrayList;

public class Informacoes52 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dirBanco;
    private String dirArmazenamento;
    private ArrayList<Backup> backups;
    private int nrArmazenamento;
    private String msgUltBackup;

    public void setDirBanco(String dirBanco) {
        this.dirBanco = dirBanco;
    }

    public void setDirArmazenamento(String dirArmazenamento) {
        this.dirArmazenamento = dirArmazenamento;
    }

    public void setBackups(ArrayList<Backup> backups) {
        this.backups = backups;
    }

    public void setNrArmazenamento(int nrArmazenamento) {
        this.nrArmazenamento = nrArmazenamento;
    }

    public void setMsgUltBackup(String msgUltBackup) {
        this.msgUltBackup = msgUltBackup;
    }
}
