/*
 * Runs the command-line mains (BPMRunner, the Test main, DBTest and AnnotationUtil) in-process
 * against the server and database that BPMTestSupport.start prepares once before the class.
 * printed replaces System.out with a buffer while a main runs and returns what it wrote.
 * restoreOut puts the original stream back and clears the system properties the tests set, so no
 * setting carries over into the next test.
 */
package com.syvobex.bpm.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ava.bpm.common.api.BPMCacheControl;
import com.gallaren.rest.mock.BPMRunner;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;
import com.syvobex.bpm.workflow.proxy.BPMTimeMachineProxy;
import com.syvobex.bpm.workflow.proxy.test.DBTest;
import com.syvobex.bpm.workflow.service.model.TimeMachineResponse;
import com.syvobex.bpm.workflow.util.AnnotationUtil;
import com.syvobex.bpm.workflow.util.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Timestamp;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;

/**
 * The mains, each run as from its command line, against the stand-in BPM server and the database of the settings.
 */
public class MainsTest {

	/**
	 * Captured when the instance is built, before any test replaces System.out.
	 */
	private final PrintStream out = System.out;
	/**
	 * JUnit creates an instance per test and each test calls printed once, so the buffer holds
	 * only that main's output.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	@After
	public void restoreOut() {
		System.setOut(out);
		System.clearProperty("APPLICATION_DATE");
		System.clearProperty("BPM_USER_ID");
		System.clearProperty("BPM_PASSWORD");
	}

	private String printed(Runnable main) {
		// Autoflush makes println output reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		main.run();
		// restoreOut restores the stream again in case the main throws and this line is skipped.
		System.setOut(out);
		return printed.toString(StandardCharsets.UTF_8);
	}

	@org.junit.Test
	public void theRunnerMakesAProxyOfTheSettingsWithoutError() {
		StringWriter log = new StringWriter();
		Logger runner = Logger.getLogger(BPMRunner.class);
		runner.setLevel(Level.DEBUG);
		// The appender collects everything BPMRunner logs at DEBUG and above. The equality check
		// therefore also fails if any other line, such as an error, is logged.
		runner.addAppender(new WriterAppender(new SimpleLayout(), log));
		BPMRunner.main(new String[0]);
		assertEquals("DEBUG - BPMRunner.." + System.lineSeparator(), log.toString());
	}

	@org.junit.Test
	public void theTestMainPrintsTheTasksOfTheUser() throws Exception {
		// The admin proxy uses the credentials from the settings and the port the test server was
		// given.
		BPMMainFlowProxy admin = new BPMMainFlowProxy("localhost", Integer.valueOf(BPMTestSupport.port()), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD"));
		BPMApplication application = new BPMApplication();
		application.setApplicationNo("MAIN-0001");
		Integer instanceId = Integer.valueOf(admin.startNormalApplication(application).getPiid());
		// The task is forced to DE1_1 and then assigned to de11. This places one open task in
		// de11's list for the main to print.
		admin.forceSendToSpecificActivity(instanceId, BpmProxyConstant.BPMActivity.DE1_1_PROCESS);
		// The query selects the instance's task that is not in status 32 and assigns it to de11.
		admin.assignTaskToUser((Long) BPMTestSupport.queryValue("SELECT TASK_ID FROM LSW_TASK WHERE BPD_INSTANCE_ID = ? AND STATUS <> '32'", instanceId), "de11");
		System.setProperty("BPM_USER_ID", "de11");
		// The password is set in encrypted form, matching how the settings hold it.
		System.setProperty("BPM_PASSWORD", BPMTestSupport.encrypted("de11-pw"));
		// The main prints the task list as one JSON object. Trimming removes the trailing line
		// break.
		JSONObject tasks = new JSONObject(printed(() -> Test.main(new String[0])).trim());
		assertEquals("MAIN-0001", tasks.getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("PI_NAME"));
	}

	@org.junit.Test
	public void theDBTestResetsTheSchedulerToTheApplicationDate() throws Exception {
		// The date is given in yyyy-MM-dd form; the failure test below uses another form.
		System.setProperty("APPLICATION_DATE", "2026-12-25");
		JSONObject result = new JSONObject(printed(() -> DBTest.main(new String[0])).trim());
		assertEquals("S", result.getString("resultCode"));
		// Two scheduler rows are expected to be updated, and the earliest next run is expected at
		// midnight of the application date.
		assertEquals(2, result.getInt("updatedSchedulers"));
		assertEquals(Timestamp.valueOf("2026-12-25 00:00:00"), BPMTestSupport.queryValue("SELECT MIN(NEXT_RUN_DATE) FROM LSW_SCHEDULER"));
	}

	@org.junit.Test
	public void aSchedulerResetOnAClosedConnectionOrABadDateIsAnError() throws Exception {
		Connection connection = BPMFactory.getConnection();
		connection.close();
		// Resetting on a closed connection returns E with zero updated rows instead of throwing.
		TimeMachineResponse result = new BPMTimeMachineProxy().resetBPMScheduler(connection);
		assertEquals("E", result.getResultCode());
		assertEquals(0, result.getUpdatedSchedulers());
		// A date that is not in yyyy-MM-dd form also makes the reset return E.
		System.setProperty("APPLICATION_DATE", "25/12/2026");
		try (Connection open = BPMFactory.getConnection()) {
			assertEquals("E", new BPMTimeMachineProxy().resetBPMScheduler(open).getResultCode());
		}
	}

	@org.junit.Test
	public void annotatesTheModelSourcesOfTheFolderGiven() throws Exception {
		Path folder = Files.createTempDirectory("models");
		Path model = folder.resolve("Person.java");
		// The model source uses XmlElement with a name and an XMLGregorianCalendar field.
		Files.write(model, ("package x;\nimport javax.xml.bind.annotation.XmlElement;\nimport javax.xml.datatype.XMLGregorianCalendar;\n"
				+ "public class Person {\n\t@XmlElement(name = \"IDType\")\n\tprotected XMLGregorianCalendar birthDate;\n}\n").getBytes(StandardCharsets.UTF_8));
		printed(() -> AnnotationUtil.main(new String[] { folder.toString() }));
		String annotated = new String(Files.readAllBytes(model), StandardCharsets.UTF_8);
		// After annotation, the Gson import is added, the same name is repeated in SerializedName,
		// and the field type becomes Date.
		assertTrue(annotated, annotated.contains("import com.google.gson.annotations.SerializedName;"));
		assertTrue(annotated, annotated.contains("\t@SerializedName(\"IDType\")"));
		assertTrue(annotated, annotated.contains("protected Date birthDate;"));
	}
}
