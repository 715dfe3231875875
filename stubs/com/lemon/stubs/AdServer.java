/* Stand-in for the ad SDK's own servers (not available here): configuration (cfg.), counting
 * (imp., clk., blk., req., ins.) and the server-to-server and custom ads (api2., cus.) under the
 * SDK's domain, which a JVM hosts file points at 127.0.0.1. One server, on port 80 for http and on
 * 443 for https, records every request it gets; it serves the configuration registered for an app id
 * and ad type and the answers registered for a host and path, accepts counts with an empty 200, and
 * answers 404 to the rest.
 * serve(dir) registers a publisher's side from the data files that dir/answers.txt names. */
package com.lemon.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdServer
{
	/* One request as it came: the host without port, the path, the decoded query, the body and
	 * whether it came over https. */
	public static class Request
	{
		public String method, host, path, query, body;
		public boolean tls;
		public Map<String, String> params= new HashMap<String, String>();

		public String toString()
		{
			return method+" "+host+path+(query == null ? "" : "?"+query);
		}
	}

	/* A registered answer: method (null for any), host, path with query (prefix), status and body. */
	private static class Answer
	{
		String method, host, prefix;
		int status;
		byte[] body;
	}

	/* The server lives in the JVM's properties, so that a test class loaded anew can free the port. */
	private static final String KEY= "com.lemon.stubs.AdServer";
	private static final Pattern CONFIG= Pattern.compile("/config/[^/]+/([^/]+)/[^/]+/([^/]+)/([^/]*)");
	private static final Map<String, String> configs= new ConcurrentHashMap<String, String>();
	private static final List<Answer> answers= new CopyOnWriteArrayList<Answer>();
	private static final List<Request> requests= new CopyOnWriteArrayList<Request>();

	/* Starts the server on 127.0.0.1:80 and, for https, on 443, replacing one that an earlier class
	 * loader left. */
	public static synchronized void start() throws Exception
	{
		if(System.getProperties().get(KEY) != null && owner().equals(System.getProperty(KEY+".owner")))
			return;
		stop();
		HttpServer server= HttpServer.create();
		HttpsServer tls= HttpsServer.create();
		tls.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for(HttpServer s : new HttpServer[] { server, tls })
		{
			/* Another test run on this machine may hold the port for a while: wait for it. */
			for(long end= System.currentTimeMillis()+180000;;)
				try
				{
					s.bind(new InetSocketAddress("127.0.0.1", s == tls ? 443 : 80), 0);
					break;
				}
				catch(java.net.BindException e)
				{
					if(System.currentTimeMillis() > end)
						throw e;
					Thread.sleep(200);
				}
			s.createContext("/", AdServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t= new Thread(r, "AdServer");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
		System.getProperties().put(KEY, server);
		System.getProperties().put(KEY+".tls", tls);
		System.setProperty(KEY+".owner", owner());
	}

	/* The server's TLS context, from a self-signed certificate for the SDK's host names that keytool
	 * makes once in target/; the app's connections are made to trust it, as a device would be. */
	private static SSLContext tls() throws Exception
	{
		File file= new File("target/adserver.p12");
		char[] password= "adserver".toCharArray();
		if(!file.exists())
			new ProcessBuilder(System.getProperty("java.home")+"/bin/keytool", "-genkeypair", "-keystore", file.getPath(), "-storepass", "adserver",
					"-alias", "adserver", "-keyalg", "RSA", "-validity", "36500", "-dname", "CN=subutil.local", "-ext", "SAN=dns:*.subutil.local,dns:*.subutil.com")
					.inheritIO().start().waitFor();
		KeyStore store= KeyStore.getInstance("PKCS12");
		try(InputStream in= new FileInputStream(file))
		{
			store.load(in, password);
		}
		KeyStore trusted= KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("adserver", store.getCertificate("adserver"));
		TrustManagerFactory trust= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext client= SSLContext.getInstance("TLS");
		client.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
		KeyManagerFactory keys= KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context= SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static String owner()
	{
		return String.valueOf(System.identityHashCode(AdServer.class));
	}

	public static synchronized void stop()
	{
		Object server= System.getProperties().remove(KEY);
		if(server != null)
			((HttpServer)server).stop(0);
		server= System.getProperties().remove(KEY+".tls");
		if(server != null)
			((HttpServer)server).stop(0);
		System.getProperties().remove(KEY+".owner");
	}

	/* Forgets what was registered and recorded. */
	public static void reset()
	{
		configs.clear();
		answers.clear();
		requests.clear();
	}

	/* The configuration JSON served for GET cfg.* /config/<ver>/<appid>/<pos>/<adType>/<timestamp>. */
	public static void config(String appid, int adType, String json)
	{
		configs.put(appid+"/"+adType, json);
	}

	/* Serves status and body to a request whose host (a full name, or its first label such as
	 * "api2") and path with query (prefix, where '*' stands for any characters) match; the
	 * earliest registration wins. */
	public static void answer(String host, String prefix, int status, String body)
	{
		answer(null, host, prefix, status, body.getBytes(StandardCharsets.UTF_8));
	}

	/* The same for requests of the method (null for any), with the body's bytes as they are. */
	public static void answer(String method, String host, String prefix, int status, byte[] body)
	{
		Answer a= new Answer();
		a.method= method;
		a.host= host;
		a.prefix= prefix;
		a.status= status;
		a.body= body;
		answers.add(a);
	}

	/* Registers what the folder's answers.txt lists, one a line ('#' starts a comment):
	 * "config APPID ADTYPE FILE" and "METHOD HOST PREFIX STATUS FILE", each FILE in the folder. */
	public static void serve(File dir) throws IOException
	{
		for(String line : Files.readAllLines(new File(dir, "answers.txt").toPath(), StandardCharsets.UTF_8))
		{
			String[] f= line.replaceFirst("#.*", "").trim().split("\\s+");
			if(f[0].isEmpty())
				continue;
			if(f[0].equals("config") && f.length == 4)
				config(f[1], Integer.parseInt(f[2]), new String(Files.readAllBytes(new File(dir, f[3]).toPath()), StandardCharsets.UTF_8));
			else if(f.length == 5)
				answer(f[0], f[1], f[2], Integer.parseInt(f[3]), Files.readAllBytes(new File(dir, f[4]).toPath()));
			else
				throw new IOException("answers.txt: not understood: "+line);
		}
	}

	/* The requests recorded so far whose host ("" for any) and path with query match, in order. */
	public static List<Request> requests(String host, String prefix)
	{
		List<Request> list= new ArrayList<Request>();
		for(Request r : requests)
			if(hostMatches(host, r.host) && (r.path+(r.query == null ? "" : "?"+r.query)).startsWith(prefix))
				list.add(r);
		return list;
	}

	private static boolean hostMatches(String given, String host)
	{
		return given.isEmpty() || given.equals(host) || host.startsWith(given+".");
	}

	private static void handle(HttpExchange exchange)
	{
		try
		{
			Request r= new Request();
			r.method= exchange.getRequestMethod();
			r.tls= exchange instanceof HttpsExchange;
			String host= exchange.getRequestHeaders().getFirst("Host");
			r.host= host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			r.path= exchange.getRequestURI().getRawPath();
			r.query= exchange.getRequestURI().getRawQuery();
			if(r.query != null)
				for(String pair : r.query.split("&"))
				{
					int eq= pair.indexOf('=');
					r.params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq+1), "UTF-8"));
				}
			InputStream in= exchange.getRequestBody();
			ByteArrayOutputStream body= new ByteArrayOutputStream();
			byte[] chunk= new byte[4096];
			for(int n; (n= in.read(chunk)) != -1;)
				body.write(chunk, 0, n);
			r.body= body.toString("UTF-8");
			requests.add(r);
			Answer reply= reply(r);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			OutputStream out= exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			exchange.close();
		}
	}

	private static Answer reply(Request r)
	{
		String uri= r.path+(r.query == null ? "" : "?"+r.query);
		for(Answer a : answers)
			if((a.method == null || a.method.equals(r.method)) && hostMatches(a.host, r.host) && uri.matches(Pattern.quote(a.prefix).replace("*", "\\E.*\\Q")+".*"))
				return a;
		String label= r.host.contains(".") ? r.host.substring(0, r.host.indexOf('.')) : r.host;
		Matcher m= CONFIG.matcher(r.path);
		if(label.equals("cfg") && m.matches())
		{
			String json= configs.get(m.group(1)+"/"+m.group(2));
			if(json == null)
				return text(404, "");
			/* A client that names the timestamp of the current configuration already has it. */
			return text(200, !m.group(3).equals("0") && m.group(3).equals(timestamp(json)) ? "[\"empty\"]" : json);
		}
		boolean count= label.matches("imp|clk|blk|req|ins") || r.path.equals("/crashlog") || r.path.equals("/Audiance.ashx")
				|| label.equals("api2") && r.path.startsWith("/clk/");
		return text(count ? 200 : 404, "");
	}

	private static Answer text(int status, String body)
	{
		Answer a= new Answer();
		a.status= status;
		a.body= body.getBytes(StandardCharsets.UTF_8);
		return a;
	}

	private static String timestamp(String json)
	{
		try
		{
			JSONObject config= new JSONObject(json);
			JSONObject app= config.has("app") ? config.getJSONObject("app") : config.getJSONObject("extra");
			return app.has("ts") ? app.getString("ts") : app.getString("timestamp");
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
