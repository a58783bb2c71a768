/*
 * SUBSTITUTO (stub): agendamento de backup do servidor SGP, que pertence ao programa servidor e não a
 * este instalador. Guarda o dia da semana e o horário que o instalador grava no servidor.conf.
 */
package Modelo;

import java.io.Serializable;
import java.sql.Time;

public class Backup implements Serializable {

    private static final long serialVersionUID = 1L;

    private int diaSemana;
    private Time horario;

    public void setDiaSemana(int diaSemana) {
        this.diaSemana = diaSemana;
    }

    public void setHorario(Time horario) {
        this.horario = horario;
    }
}
