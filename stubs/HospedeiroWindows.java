/*
 * SUBSTITUTO (stub) do Windows, o hospedeiro do instalador. Deixa a JVM se preparar como no Linux
 * (fontes, sockets e execução de processos) e só então diz ser o "Windows 10", versão "10.0", para
 * que Principal use o ComandoWindows. Os programas do Windows que ele executa são os substitutos de
 * stubs/windows, postos à frente no PATH por stubs/instalador-windows.sh.
 */
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.channels.SocketChannel;

public class HospedeiroWindows {

    /**
     * Prepara a JVM como no Linux e passa a identificá-la como Windows.
     */
    public static void preparaJvm() throws Exception {
        //fontes
        Graphics2D grafico = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        grafico.drawString("SGP", 0, 0);
        grafico.dispose();
        //sockets
        SocketChannel.open().close();
        //execução de processos
        new ProcessBuilder("true").start().waitFor();

        System.setProperty("os.name", "Windows 10");
        System.setProperty("os.version", "10.0");
    }

    public static void main(String[] args) throws Exception {
        preparaJvm();
        Principal.main(args);
    }
}
