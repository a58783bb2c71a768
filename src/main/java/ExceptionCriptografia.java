/**
 * @class ExceptionCriptografia
 *
 * Exceção lançada pelos métodos da classe Criptografia.
 */
public class ExceptionCriptografia extends Exception {

    public ExceptionCriptografia(String mensagem) {
        super(mensagem);
    }
}
