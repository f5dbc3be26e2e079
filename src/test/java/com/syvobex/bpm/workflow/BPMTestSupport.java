package com.syvobex.bpm.workflow;

import com.belrano.core.ulo.security.encryptor.EncryptorFactory;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.JSONObject;

import stubs.bpm.BPMStubServer;

/**
 * Starts, once per test JVM, the stand-in BPM server on a free port, on a database of its own, and points the
 * settings at them; reads the fixtures and the database for the tests.
 */
public class BPMTestSupport {

	/**
	 * Static and guarded by the synchronized start, so all test classes in one JVM share one
	 * server and one database.
	 */
	private static BPMStubServer server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		// Backslashes become forward slashes because the path goes into the JDBC URL.
		String dir = Files.createTempDirectory("bpm-test").toString().replace('\\', '/');
		// DB_CLOSE_DELAY=-1 keeps the in-JVM database alive between connections. H2 runs INIT on
		// every new connection, so bpm-schema.sql must be safe to run again.
		System.setProperty("DB_URL", "jdbc:h2:" + dir + "/bpm;AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:bpm-schema.sql'");
		server = new BPMStubServer();
		// Port 0 lets the system choose a free port. The port properties can only be set after
		// start, once the port is known.
		server.start(0);
		System.setProperty("BPM_PORT", String.valueOf(server.getPort()));
		System.setProperty("IAS_SERVICE_OBJECTROLE_URL", "http://localhost:" + server.getPort() + "/ias/service/objectRole");
	}

	/** The password of a user, encrypted as the settings and the callers of the proxies hold it. */
	public static String encrypted(String password) throws Exception {
		return EncryptorFactory.getEncryptor("FLP_PASSWORD_KEY").encrypt(password);
	}

	public static String port() {
		return System.getProperty("BPM_PORT");
	}

	/** A JSON fixture of the test resources. */
	public static JSONObject fixture(String name) throws IOException {
		// The name is resolved from the classpath root. A missing fixture gives a null stream and
		// fails on read.
		try (InputStream in = BPMTestSupport.class.getResourceAsStream("/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** An application group as the origination application hands it in, from its JSON. */
	public static ApplicationGroupDataM applicationGroup(JSONObject json) {
		return JSONUtil.toJavaModel(json, ApplicationGroupDataM.class);
	}

	/** The first column of the first row of a query, or null. */
	public static Object queryValue(String sql, Object... args) throws SQLException {
		// Arguments are bound in order to parameters 1..n.
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				// Rows after the first are ignored. A SELECT with no rows gives null, the same as
				// a null column.
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	public static int update(String sql, Object... args) throws SQLException {
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps.executeUpdate();
		}
	}
}
