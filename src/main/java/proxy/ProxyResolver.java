/*
 * Holds one proxy configuration: on/off, host, port, and an optional user and password. It loads
 * these from the text file at filePath or, if that fails, from the system proxy settings. When the
 * proxy is on, defineProxy copies host and port into the JVM-wide http and https proxy properties
 * and installs a default Authenticator if a user is set. updateProxy writes the values back to the
 * file and then either applies them or clears those four properties.
 */
package proxy;

import java.io.File;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ProxyResolver{
	
	/**
	 * Address passed to ProxySelector when asking which proxy the system would use.
	 */
	static public String URI_TEST = "http://www.vendor.example/";	
	
	private String filePath;
	private boolean usarProxy;
	private String host;
	private String port;
	private String user;
	private String pass;
	
	public ProxyResolver(String filePath) {
		this.filePath = filePath;
		
		// The system proxy is read only when loading from the file returns false.
		if(!loadProxyFromFile())
			loadSystemProxy();
	}
	
	private void defineProxy(){
		System.out.println("Proxy: " + host + " " + port);
		final Properties systemProperties = System.getProperties();
		// System properties are process-wide, so they apply to later URL connections anywhere in
		// the JVM that do not pass their own Proxy.
		systemProperties.setProperty("http.proxyHost", host);
		systemProperties.setProperty("http.proxyPort", port);
		
		systemProperties.setProperty("https.proxyHost", host);
		systemProperties.setProperty("https.proxyPort", port);
		
		if(user != null && !user.isEmpty()){
			System.out.println("\tuser: " + user);
			System.out.println("\tpass: ****");

			// The Authenticator is global, and it reads user and pass when a request asks for
			// credentials, not when it is installed.
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication () {
					return new PasswordAuthentication(
							user, pass.toCharArray());
				}
			});
		}
	}
	
	// formato do arquivo: usarProxy host porta ("usuario" "senha")
	public boolean loadProxyFromFile(){
		// Returns true only when the file exists, is not empty and parses. A missing file returns
		// false, and so does a line with fewer than three tokens, because its index error is
		// caught below.
		try {
			File file = new File(filePath);
			
			if(!file.exists())
				return false;

			String content = ProxyUtil.readLocalTextFile(filePath);

			if(content == null | content.isEmpty())
				return false;

			// The limit of 4 keeps spaces inside the quoted credentials. For example, 1 host 3128
			// "user" "p w" splits into "1", "host", "3128" and "user" "p w" as its fourth part.
			String[] contents = content.split(" ", 4);

			// Only "1" turns the proxy on; any other first token turns it off.
			usarProxy = contents[0].equals("1");
			host = contents[1];
			port = contents[2];

			// Reset so that credentials from an earlier load do not survive when the file has
			// none.
			user = null;
			pass = null;

			if(contents.length == 4) {
				String[] credentials = ProxyUtil.substringEntreAspas(contents[3]);
				// Anything other than exactly two quoted values leaves both user and pass null.
				if (credentials.length == 2) {
					user = credentials[0];
					pass = credentials[1];
				}
			}

			if(usarProxy)
				defineProxy();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public void loadSystemProxy(){
		// These values remain when no HTTP proxy is reported. usarProxy stays false even when one
		// is found, so the system proxy only prefills host and port.
		usarProxy = false;
		host = "10.1.1.1";
		port = "3128";
		user = null;
		pass = null;

		try {
			System.out.println("System Proxies");
			// Set before the default selector is queried below.
			System.setProperty("java.net.useSystemProxies", "true");
			List<Proxy> proxies = ProxySelector.getDefault().select(new URI(URI_TEST));

			for (Iterator<Proxy> iter = proxies.iterator(); iter.hasNext();) {
				Proxy proxy = iter.next();
				System.out.println("\tproxy type: " + proxy.type());

				// The first HTTP-type entry wins and the method returns; entries of other types,
				// such as DIRECT, are skipped.
				if(proxy.type() == Proxy.Type.HTTP){
					InetSocketAddress addr = (InetSocketAddress) proxy.address();

					System.out.println("\tproxy hostname : " + addr.getHostName());
					System.out.println("\tproxy port : " + addr.getPort());

					if(addr == null){
						System.out.println("\tNo Proxy");
					}else{
						host = addr.getHostName();
						port = "" + addr.getPort();
						return;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void updateProxy(){
		try {
			// Writes, for example, 1 host 3128 "user" "pw", with null credentials written as "". A
			// write failure is only printed, and the values are still applied below.
			ProxyUtil.writeLocalTextFile(filePath, String.format("%s %s %s \"%s\" \"%s\"",
					(usarProxy?"1":"0"), host, port, (user != null?user:""), (pass != null?pass:"")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Turning the proxy off clears only the four host and port properties.
		if(usarProxy)
			defineProxy();
		else
			for(String propriedade : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"})
				System.clearProperty(propriedade);
	}

	public String getHost() {
		return host;
	}

	public boolean isUsarProxy() {
		return usarProxy;
	}

	public void setUsarProxy(boolean usarProxy) {
		this.usarProxy = usarProxy;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public String getPass() {
		return pass;
	}

	@Override
	public String toString() {
		return "ProxyResolver [usarProxy=" + usarProxy + ", host=" + host + ", port=" + port + ", user=" + user
				+ ", pass=" + pass + "]";
	}
}
