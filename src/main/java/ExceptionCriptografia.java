/**
 * @class ExceptionCriptografia
 *
 * Exceção lançada pelos métodos da classe Criptografia.
 */
public class ExceptionCriptografia extends Exception {
}
