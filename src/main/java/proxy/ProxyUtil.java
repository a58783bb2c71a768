package proxy;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @class ProxyUtil
 *
 * Utilitários de arquivos e de acesso à internet usados na configuração do proxy.
 */
public class ProxyUtil {

	/**
	 * Pasta de dados do SGP, a mesma de Principal.getDirDriveSGP().
	 * @return %ProgramData%\SGP, ou %APPDATA%\SGP antes do Windows 6.0
	 */
	public static String getSgpDir() {
		//apenas o número inicial da versão do sistema (ex: 10.0)
		Matcher versao = Pattern.compile("^\\d+(\\.\\d+)?").matcher(System.getProperty("os.version"));
		// Only the leading number of os.version is parsed, for example "10.0" from "10.0.x". A
		// version that does not parse goes to APPDATA.
		if (versao.find() && Double.parseDouble(versao.group()) >= 6.0) {
			return System.getenv("ProgramData") + "\\SGP";
		} else {
			return System.getenv("APPDATA") + "\\SGP";
		}
	}

	/**
	 * Lê o texto de uma página, usando o proxy configurado na JVM.
	 * @throws IOException quando o site não pode ser acessado
	 */
	public static String readHttpTextFile(URL url) throws IOException {
		// Opened without an explicit Proxy, so the JVM's proxy properties apply.
		return read(url.openStream());
	}

	public static String readLocalTextFile(String path) throws IOException {
		return read(new FileInputStream(path));
	}

	public static void writeLocalTextFile(String path, String text) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			// The stream is closed in finally even when the write throws.
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Retorna os textos entre aspas duplas, na ordem em que aparecem.
	 * Ex: "ana" "s3nha" retorna {ana, s3nha}
	 */
	public static String[] substringEntreAspas(String texto) {
		ArrayList<String> textos = new ArrayList<String>();
		// Quotes cannot be escaped, and an unmatched trailing quote is ignored. Example: a "x" b
		// "" gives {x, ""}.
		Matcher matcher = Pattern.compile("\"([^\"]*)\"").matcher(texto);
		while (matcher.find()) {
			textos.add(matcher.group(1));
		}
		return textos.toArray(new String[0]);
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream conteudo = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream. A non-empty buffer never returns 0, so the loop
			// stops only at the end.
			while ((len = in.read(buf)) > 0) {
				conteudo.write(buf, 0, len);
			}
			// Decoded only after all bytes are read, so multi-byte UTF-8 characters split across
			// buffers still decode correctly.
			return conteudo.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
