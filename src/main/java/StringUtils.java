import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class StringUtils {
    
    
    /**
     * Verifica se uma String é nula ou vazia
     * @param str
     * @return 
     */
    public static boolean isNullOrEmpty( String str ){  
        // instanceof is false for null, so null returns true. Text with only whitespace is also
        // treated as empty.
        if( !( str instanceof String ) || str.trim().isEmpty() ) 
            return true;  

        return false;  
    }
    
    /**
     * Método para inserir zeros a esquerda de uma
     * String até completar um tamanho fixo.
     * 
     * @param texto valor original
     * @param qtdCaracter tamanho resultante
     * @return Valor original preenchido com zeros a esquerda até atingir o tamanho especificado.
     * @throws Exception 
     */
    public static String getConcatZero( String texto, int qtdCaracter ) throws Exception{
        String retorno = texto;
        
        // For example, ("42", 5) gives "00042". Text already at or over the length is returned as
        // is. A null texto fails here.
        while( retorno.length() < qtdCaracter ){
            retorno = "0" + retorno;
        }
        
        return retorno;
    }
    
    /**
    * Método para copiar texto para área de transferência
    * @param str
    */
    public static void copyClipboard(String str) {

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(str);
        // A null owner means no notice is sent when another program replaces the clipboard
        // contents.
        clipboard.setContents(selection, null);

    }// Fim método copyClipboard
    
}//Fim StringUtils
