import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TreeMap;

/**
 * @class UniqueComputer
 *
 * Identificação única do computador, usada na ativação da licença.
 */
public class UniqueComputer {

    /**
     * Gera o identificador do computador a partir do endereço físico da placa de rede
     * (ou do nome do computador, quando não há placa de rede).
     * @param digitos quantidade de dígitos do identificador
     * @return identificador com a quantidade de dígitos informada, completado com zeros a esquerda
     * @throws Exception
     */
    public static String getUid(int digitos) throws Exception {
        //placas de rede ordenadas pelo nome, para que a escolha seja sempre a mesma
        TreeMap<String, byte[]> placas = new TreeMap<>();
        // Every interface is examined, including disabled ones, so the result does not depend on
        // which adapters are up.
        for (NetworkInterface placa : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] endereco = placa.getHardwareAddress();
            // Loopback and interfaces without a hardware address are skipped, because they give no
            // usable machine identifier.
            if (!placa.isLoopback() && endereco != null && endereco.length > 0) {
                placas.put(placa.getName(), endereco);
            }
        }
        // The host name is used only when no interface qualifies. Renaming the computer then
        // changes the identifier.
        byte[] origem = placas.isEmpty() ? InetAddress.getLocalHost().getHostName().getBytes("UTF-8") : placas.firstEntry().getValue();

        long valor = 0;
        for (byte b : origem) {
            // Base-31 hash over the unsigned bytes; long overflow wraps silently. Example: bytes
            // {1, 2} give 1*31 + 2 = 33.
            valor = valor * 31 + (b & 0xff);
        }
        // The remainder keeps the sign of valor, and abs makes it positive. With 4 digits:
        // -1234567 gives 4567, and 33 gives "33", padded to "0033".
        String uid = Long.toString(Math.abs(valor % (long) Math.pow(10, digitos)));
        return StringUtils.getConcatZero(uid, digitos);
    }
}
