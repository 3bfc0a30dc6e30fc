/*
 * A stand-in for the service centre's relay server, run on loopback (127.0.0.1). The app reaches it
 * through the names relay.example and sound-server.example, which a hosts file given with
 * -Djdk.net.hosts.file points at 127.0.0.1. State is kept in memory; each request is logged as one
 * line on standard output. Ports: TCP 9991 user requests (n/u/b/m), UDP 8889 location queries (d),
 * TCP 9993 recording uploads, TCP 9995 message state checks, TCP 9994 reply downloads.
 * Operator commands on standard input: locate <id> | read <n> | reply <n> <file>
 */
package relay;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class RelayServer {
	private static final Charset GB2312 = Charset.forName("GB2312");
	private static RelayServer instance;

	private final Map<String, String> users = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> devices = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> lostLocations = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> locations = Collections.synchronizedMap(new HashMap<>());
	private final Set<String> locateRequests = Collections.synchronizedSet(new HashSet<>());
	private final Map<Integer, Recording> recordings = Collections.synchronizedMap(new HashMap<>());
	private final ScheduledExecutorService udpReplies = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "relay-udp-reply"));
	private int lastUser, lastMessage;

	/** One uploaded recording: its name line, its bytes, its state (N, C or Y) and the reply. */
	private static final class Recording {
		final String name;
		final byte[] audio;
		char state = 'N';
		byte[] reply = new byte[0];
		Recording(String name, byte[] audio) { this.name = name; this.audio = audio; }
	}

	private interface Handler { String handle(Socket s) throws IOException; }

	private RelayServer() {}

	/** Starts the server on its five ports once per JVM and returns the same instance afterwards. */
	public static synchronized RelayServer startOnce() {
		if (instance == null) {
			RelayServer server = new RelayServer();
			try {
				server.listen(9991, server::serveRequest);
				server.listen(9993, server::serveUpload);
				server.listen(9995, server::serveCheck);
				server.listen(9994, server::serveDownload);
				server.listenUdp(8889);
			} catch (IOException e) {
				throw new UncheckedIOException("relay: cannot bind on 127.0.0.1", e);
			}
			instance = server;
		}
		return instance;
	}

	public static void main(String[] args) throws InterruptedException {
		RelayServer server = startOnce();
		System.out.println("relay: listening on 127.0.0.1, TCP 9991 9993 9994 9995, UDP 8889");
		daemon(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null; )
					if (!line.isBlank()) System.out.println("relay: " + server.command(line));
			} catch (IOException e) {
				System.out.println("relay: stdin closed: " + e);
			}
		}, "relay-operator").start();
		Thread.currentThread().join(); // stdin ending leaves the server running
	}

	/** Parses and runs one operator line: locate <id> | read <n> | reply <n> <file>. */
	public String command(String line) {
		String[] w = line.trim().split("\\s+", 3);
		try {
			if (w[0].equals("locate") && w.length == 2) return locate(w[1]) ? "locate " + w[1] + " requested" : "unknown user " + w[1];
			if (w[0].equals("read") && w.length == 2) return read(Integer.parseInt(w[1])) ? "message " + w[1] + " read" : "unknown message " + w[1];
			if (w[0].equals("reply") && w.length == 3) {
				byte[] audio = Files.readAllBytes(Path.of(w[2]));
				return reply(Integer.parseInt(w[1]), audio) ? "reply to " + w[1] + " stored (" + audio.length + " bytes)" : "unknown message " + w[1];
			}
		} catch (NumberFormatException | IOException e) {
			return "error: " + e;
		}
		return "usage: locate <id> | read <n> | reply <n> <file>";
	}

	/** Asks the user's app for a fix at its next query; false for an unknown id. */
	public boolean locate(String id) {
		if (!users.containsKey(id)) return false;
		locateRequests.add(id);
		return true;
	}

	/** Marks a received message as read (C); false for an unknown number. */
	public boolean read(int n) {
		synchronized (recordings) {
			Recording r = recordings.get(n);
			if (r != null && r.state == 'N') r.state = 'C';
			return r != null;
		}
	}

	/** Stores the reply audio for a message (state Y); false for an unknown number. */
	public boolean reply(int n, byte[] audio) {
		synchronized (recordings) {
			Recording r = recordings.get(n);
			if (r == null) return false;
			r.reply = audio.clone();
			r.state = 'Y';
			return true;
		}
	}

	/** The user's fields as "name,phone,password", or null. */
	public String user(String id) { return users.get(id); }
	public String device(String id) { return devices.get(id); }
	/** The last-known (lost) location from m, as "lng,lat", or null. */
	public String lostLocation(String id) { return lostLocations.get(id); }
	/** The location from the UDP query, as "lat,lng", or null. */
	public String location(String id) { return locations.get(id); }
	public byte[] recording(int n) { Recording r = recordings.get(n); return r == null ? null : r.audio.clone(); }
	public String recordingName(int n) { Recording r = recordings.get(n); return r == null ? null : r.name; }

	private synchronized String request(String line) {
		String[] f = line.split(",", -1);
		boolean known = f.length > 1 && users.containsKey(f[1]);
		if (f[0].equals("n") && f.length == 4) {
			String id = String.valueOf(++lastUser);
			users.put(id, String.join(",", f[1], f[2], f[3]));
			return "Y," + id;
		}
		if (f[0].equals("u") && f.length == 5 && known) { users.put(f[1], String.join(",", f[2], f[3], f[4])); return "U"; }
		if (f[0].equals("b") && f.length == 3 && known) { devices.put(f[1], f[2]); return "B"; }
		if (f[0].equals("m") && f.length == 4 && known) { lostLocations.put(f[1], f[2] + "," + f[3]); return "M"; }
		return "N";
	}

	private synchronized String query(String text) {
		String[] f = text.trim().split(",", 3);
		if (!f[0].equals("d") || f.length < 2 || !users.containsKey(f[1])) return "R";
		if (f.length == 3 && !f[2].isEmpty()) { locations.put(f[1], f[2]); locateRequests.remove(f[1]); }
		return !locations.containsKey(f[1]) || locateRequests.contains(f[1]) ? "Y" : "N";
	}

	private String serveRequest(Socket s) throws IOException {
		String line = new BufferedReader(new InputStreamReader(s.getInputStream(), GB2312)).readLine();
		String reply = line == null ? "N" : request(line);
		s.getOutputStream().write((reply + "\n").getBytes(StandardCharsets.US_ASCII));
		return line + " -> " + reply;
	}

	private String serveUpload(Socket s) throws IOException {
		int n;
		synchronized (this) { n = ++lastMessage; }
		new DataOutputStream(s.getOutputStream()).writeInt(n);
		DataInputStream in = new DataInputStream(s.getInputStream());
		String name = in.readUTF().strip();
		byte[] audio = in.readAllBytes();
		recordings.put(n, new Recording(name, audio));
		return "message " + n + " '" + name + "' " + audio.length + " bytes";
	}

	private String serveCheck(Socket s) throws IOException {
		String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
		char state = 'R';
		try {
			Recording r = line == null ? null : recordings.get(Integer.parseInt(line.trim()));
			if (r != null) synchronized (recordings) { state = r.state; }
		} catch (NumberFormatException ignored) { /* not a number: R */ }
		s.getOutputStream().write(new byte[] {(byte) state, '\n'});
		return "check " + line + " -> " + state;
	}

	private String serveDownload(Socket s) throws IOException {
		int n = new DataInputStream(s.getInputStream()).readInt();
		byte[] reply;
		synchronized (recordings) { Recording r = recordings.get(n); reply = r == null ? new byte[0] : r.reply; }
		s.getOutputStream().write(reply);
		return "download " + n + " -> " + reply.length + " bytes";
	}

	private void listen(int port, Handler handler) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		daemon(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					daemon(() -> {
						try (s) {
							System.out.println("relay " + port + ": " + handler.handle(s));
						} catch (IOException e) {
							System.out.println("relay " + port + ": failed: " + e);
						}
					}, "relay-" + port + "-conn").start();
				} catch (IOException e) {
					System.out.println("relay " + port + ": accept failed: " + e);
				}
			}
		}, "relay-" + port).start();
	}

	private void listenUdp(int port) throws IOException {
		DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress("127.0.0.1", port));
		daemon(() -> {
			byte[] buf = new byte[512];
			while (true) {
				try {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					socket.receive(p);
					String text = new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.US_ASCII);
					String answer = query(text);
					SocketAddress to = p.getSocketAddress();
					System.out.println("relay " + port + ": " + text.trim() + " from " + to + " -> " + answer);
					byte[] out = answer.getBytes(StandardCharsets.US_ASCII);
					// The client closes its socket after sending and re-opens the port to listen.
					udpReplies.schedule(() -> {
						try {
							socket.send(new DatagramPacket(out, out.length, to));
						} catch (IOException e) {
							System.out.println("relay " + port + ": send failed: " + e);
						}
					}, 300, TimeUnit.MILLISECONDS);
				} catch (IOException e) {
					System.out.println("relay " + port + ": receive failed: " + e);
				}
			}
		}, "relay-" + port).start();
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}
}
