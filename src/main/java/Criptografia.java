/**
 * Serials are digit strings. Each digit d becomes table[d], then characters at even positions are
 * placed before those at odd positions. Both tables hold lowercase letters and share none, so the
 * table can be told from the encrypted text alone.
 */
public class Criptografia {

    static final String table1[] = {"x", "w", "u", "k", "j", "h", "g", "a", "o", "y"};
    static final String table2[] = {"z", "b", "s", "r", "m", "t", "p", "e", "i", "f"};

    /**
    * Método de criptografia dos serias.
    *
    * @param key Chave de criptografia
    *
    * @return - Chave criptografada
    */
    public String criptografa(String key) throws ExceptionCriptografia, Exception {
        //Tabela de criptografia utilizado
        String[] table;
        //Criptografa é o retorno desse método.
        String v = "";
        
        table = retornoTableCrip(key);

        //Para cada caracter da chave original, será adicionao em 'v' o seu correspondente nas tabelas de criptografia
        for (int i = 0; i < key.length(); i++) {
            // Every character of key must be a digit, or parseInt throws NumberFormatException.
            // With table2, "123" becomes "bsr".
            v = v.concat(table[Integer.parseInt(String.valueOf(key.charAt(i)))]);
        }

        //Embaralhando
        //Nesse embaralhamento imparte é colocado numa variavel e os pares e outra.
        String aux1 = "", aux2 = "";

        // "bsr" gives aux1 "br" (positions 0 and 2) and aux2 "s" (position 1), so the result is
        // "brs".
        for (int i = 0; i < v.length(); i++) {
            if (i % 2 == 0) {
                aux1 = aux1.concat(String.valueOf(v.charAt(i)));
            } else {
                aux2 = aux2.concat(String.valueOf(v.charAt(i)));
            }
        }

        return aux1 + aux2;
    }

    /**
    * Método de decriptografia dos seriais.
    *
    * @param key Chave de Criptografia
    *
    * @return - Chave descriptografada
    */
    public String decriptografa(String key) throws ExceptionCriptografia, Exception {
        //divide a chave em duas partes, uma que tem as iniciais desordenadas e outra os finais.
        int indexDiv = key.length() / 2;

        //Ajuste do divisor
        if (key.length() % 2 != 0) {
            // An odd length has one more even position than odd, so the first half takes the extra
            // character. "brs" splits into "br" and "s".
            indexDiv++;
        }

        //primeira parte
        String aux1 = key.substring(0, indexDiv);

        //Segunda parte
        String aux2 = key.substring(indexDiv);

        //chave embaralhada
        String[] v = new String[key.length()];
        //Chave descriptografada
        String r = "";
        //Auxiliar para ajudar a saber em que posição do vetor as tabelas correponde.
        int aux = 0;
        //Tabela utilizada para decriptografar a 'key'
        String[] table = retornoTableDesc(key);

        //Juntando
        for (int i = 0; i < v.length; i++) {
            if (i % 2 == 0) {
                // Even positions take from the first half and odd positions from the second. aux
                // advances only after an odd slot, so "br"+"s" rebuilds "bsr".
                v[i] = String.valueOf(aux1.charAt(aux));
            } else {
                v[i] = String.valueOf(aux2.charAt(aux));
                aux++;
            }
        }

        //Fazendo a correspondencia com as tabelas para descriptografar
        for (int i = 0; i < v.length; i++) {
            for (int j = 0; j < table.length; j++) {
                // A letter found in neither table stays as it is. An uppercase letter also stays,
                // because only retornoTableDesc lowercases.
                if (v[i].equals(table[j])) {
                    v[i] = String.valueOf(j);
                }
            }
        }

        //Colocando tudo em uma 'String' só
        for (int i = 0; i < v.length; i++) {
            r = r.concat(v[i]);
        }

        return r;
    }

    /**
    * Retorna a tabela utilizada em dependendo da chave e do bloco do produto.
    * @param key Chave criptografada
    * 
    * @return - Tabela de criptografia utilizada.
    */
    public String[] retornoTableCrip(String key) throws Exception {
        //Tabela de criptografia utilizada.
        String[] table;

        //Quando a 'key' não tiver 19 caracteres a tabela será sempre a 2.
        if (key.length() != 19) {
            // Only a 19-character key can select table1. Characters 10 to 16 are read as the
            // serial and 17 to 18 as the model. For example, serial "0002000" with model "01"
            // gives 2000 < 2241, so table1 is used.
            return table2;
        }

        //Retorna o numero de serie do produto
        int serial = Integer.parseInt(key.substring(10, 17));

        //Bloco de onde foi gerado a chave
        int modelo = Integer.parseInt(key.substring(17, 19));

        // Each model from 1 to 5 has its own serial limit. Any other model uses table2.
        switch (modelo) {
            case 1:
                if (serial < 2241) {
                    table = table1;
                } else {
                    table = table2;
                }
                break;
            case 2:
                if (serial < 4471) {
                    table = table1;
                } else {
                    table = table2;
                }
                break;
            case 3:
                if (serial < 25) {
                    table = table1;
                } else {
                    table = table2;
                }
                break;
            case 4:
                if (serial < 16) {
                    table = table1;
                } else {
                    table = table2;
                }
                break;
            case 5:
                if (serial < 11) {
                    table = table1;
                } else {
                    table = table2;
                }
                break;
            default:
                table = table2;
        }
        return table;
    }

    /**
    * Retorna a tabela utilizada na descriptografa
    * @param key Chave criptografada
    * @return - Tabela de criptografia utilizada.
    */
    public String[] retornoTableDesc(String key) throws Exception {
        key = key.toLowerCase();
        // The choice rests only on which letters appear, since the tables share none. Key length
        // plays no part here.
        if (key.contains("x") || key.contains("w") || key.contains("u") || key.contains("k") || key.contains("j") || key.contains("h") || key.contains("g") || key.contains("a") || key.contains("o") || key.contains("y")) {
            return table1;
        } else {
            return table2;
        }
    }
}
