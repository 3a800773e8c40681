package com.jalrevex.math.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.zendeza.common.BaseApplication;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/server/JalrevexServer.java as a subprocess on a free loopback port, as a class rule.
 */
public final class TestServer extends ExternalResource {

	private int port;
	public File dataDir;
	private Process process;

	@Override
	protected void before() throws Exception{
		// The socket only finds a free loopback port. It is closed before the server process binds
		// that same port.
		try(ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())){
			port = socket.getLocalPort();
		}
		dataDir = Files.createTempDirectory("server-data").toFile();
		// Runs the server source file with the JVM running the tests. The port and data directory
		// are its arguments, and all of its output goes to server.log.
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/JalrevexServer.java", String.valueOf(port), dataDir.getPath())
				.redirectErrorStream(true).redirectOutput(new File(dataDir, "server.log")).start();
		// Tries to connect for at most 300 × 100 ms = 30 s. The first connection that succeeds
		// means the server is listening.
		for(int i = 0; i < 300; i++){
			try(Socket s = new Socket(InetAddress.getLoopbackAddress(), port)){
				return;
			}catch(Exception ex){
				Thread.sleep(100);
			}
		}
		process.destroy();
		throw new IllegalStateException("server did not start");
	}

	private String baseUrl(){
		return "http://127.0.0.1:" + port + "/";
	}

	/** Points the app at this server, or with broken = true at a path where it answers every call with an error. */
	public void use(boolean broken){
		// The app reads its API base URL from this preference. The "none/" prefix is a path the
		// server answers only with errors.
		BaseApplication.getInstance().getAppPreferences().edit().putString("api_base_url", baseUrl() + (broken ? "none/" : "")).commit();
	}

	@Override
	protected void after(){
		process.destroy();
	}

	/** Runs the action, then the main looper until n requests to the app's base url have finished (answer or error delivered). */
	public static void awaitRequests(int n, Runnable action) throws InterruptedException{
		RequestQueue queue = ApiClient.getInstance().getRequestQueue();
		// The base URL is read once, so only requests started after use() and under that URL are
		// counted.
		String base = ApiClient.getInstance().getBaseUrl();
		AtomicInteger done = new AtomicInteger();
		RequestQueue.RequestFinishedListener<Object> listener = request -> {
			if(request.getUrl().startsWith(base)) done.incrementAndGet();
		};
		// The listener is added before the action runs so that no request finishing early is
		// missed.
		queue.addRequestFinishedListener(listener);
		action.run();
		await(() -> done.get() >= n);
		queue.removeRequestFinishedListener(listener);
	}

	/** Requests in flight to the app's base url. */
	public static int pending(){
		String base = ApiClient.getInstance().getBaseUrl();
		AtomicInteger n = new AtomicInteger();
		// The filter counts matching requests and always returns false, so nothing is cancelled.
		ApiClient.getInstance().getRequestQueue().cancelAll(request -> request.getUrl().startsWith(base) && n.incrementAndGet() < 0);
		return n.get();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static boolean await(BooleanSupplier condition) throws InterruptedException{
		// Runs the looper at most 500 × 20 ms = 10 s.
		for(int i = 0; i < 500 && !condition.getAsBoolean(); i++){
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
