/*
 * Runs RouteCheckInForm and RouteCheckInController without a container. setUp registers a
 * FacesContext whose external context returns a request proxy, and that proxy hands out a session
 * proxy which reads attributes from the test's map. Each test puts the current business unit into
 * that map before calling the code. tearDown unregisters the context and clears the report folder
 * property so that nothing carries over to the next test.
 */
package obvatia.x.controller.billing.routecheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.faces.context.ExternalContext;
import javax.faces.context.ExternalContextWrapper;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.util.SelectionCriteria;
import obvatia.util.ServerConfiguration;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.primefaces.component.datatable.DataTable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The list's rules that need no page: totals rounded to the plant's invoice decimals, and the soil
 * report behind the licence check, printed for the filters restored when the controller is built.
 * The session is a plain map under a minimal FacesContext; the stand-in server answers.
 */
public class RouteCheckInControllerTest {

	@Rule
	public TemporaryFolder reports = new TemporaryFolder();

	private final Map<String, Object> session = new HashMap<>();
	private final Gson gson = new Gson();

	@Before
	public void setUp() {
		// Only getAttribute reads the map; setAttribute on this proxy is ignored, so values enter
		// through put alone.
		HttpSession httpSession = proxy(HttpSession.class, (p, m, a) -> "getAttribute".equals(m.getName()) ? session.get(a[0]) : null);
		// Every request method returns the session, so any form of getSession reaches the map.
		HttpServletRequest request = proxy(HttpServletRequest.class, (p, m, a) -> httpSession);
		ExternalContext external = new ExternalContextWrapper(null) {
			@Override
			public Object getRequest() {
				return request;
			}

			@Override
			public Map<String, Object> getApplicationMap() {
				// A new empty map on each call, so nothing stored there survives.
				return new HashMap<>();
			}
		};
		new FacesContextWrapper(null) {
			{
				// The protected static setter is reachable from this anonymous subclass; tearDown
				// finds the instance again through getCurrentInstance.
				setCurrentInstance(this);
			}

			@Override
			public ExternalContext getExternalContext() {
				return external;
			}

			@Override
			public void release() {
				setCurrentInstance(null);
			}
		};
	}

	@After
	public void tearDown() {
		FacesContext.getCurrentInstance().release();
		System.clearProperty("obvatia.stub.reports");
	}

	@Test
	public void totalsAreRoundedToThePlantInvoiceDecimalsAndExpensesAreNot() throws Exception {
		session.put("currentBusinessUnit", gson.fromJson("{plant:{country:{defaultCurrency:{invoiceAmountDecimals:1}}}}", BusinessUnit.class));
		// At one decimal, the pre-billed amounts 0.04 + 1.0 + 0.02 = 1.06 become 1.1, and the
		// adjustments 0.26 - 0.1 = 0.16 become 0.2. The zero delta demands exact rounding.
		RouteCheckInForm form = form(route("{totalCodPreBilled:0.04,totalChargePreBilled:1.0,totalCodPlusAdj:0.26,totalCodMinusAdj:0.1,expensefuel:0.04}"),
				route("{totalCodPreBilled:0.02,voucherAmount:0.01}"));

		assertEquals(1.1, form.sumOfPreBillAmounts(), 0);
		assertEquals(0.2, form.sumOfTotalAdjustments(), 0);
		// The expenses 0.04 + 0.01 stay at 0.05 even though one decimal would change them; the
		// small delta only absorbs floating point error.
		assertEquals(0.05, form.sumOfTotalExpenses(), 1e-9);
		// The unit is swapped after the first sums, which shows the decimals are read on each
		// call: 1.06 now gives 1.0.
		session.put("currentBusinessUnit", gson.fromJson("{plant:{country:{defaultCurrency:{invoiceAmountDecimals:0}}}}", BusinessUnit.class));
		assertEquals(1.0, form.sumOfPreBillAmounts(), 0);
	}

	@Test
	public void soilReportIsHiddenByTheLicenceAndPrintsTheSelectedRouteOfTheRestoredFilters() throws Exception {
		// Report files are written into the temporary folder and read back below.
		System.setProperty("obvatia.stub.reports", reports.getRoot().getPath());
		ArrayList<ServerConfiguration> servers = new ArrayList<>(Arrays.asList(new ServerConfiguration("localhost", 1099)));
		WebClientProxyAppServer server = new WebClientProxyAppServer(() -> servers, false);
		server.login("admin", "admin");
		session.put("KEY_PROXYAPPSERVER", server);
		// The business unit is loaded from the same logged-in server, which supplies the plant
		// named in the report.
		session.put("currentBusinessUnit", server.getHelperMgr().genericLoad(1, BusinessUnit.class));
		RouteCheckInForm form = form();
		form.setSelectedDrivingDate(java.sql.Date.valueOf("2026-12-16"));
		form.setHideProcessedRoutes(false);
		// The filters are set before init, which keeps them and loads only the routes they match.
		form.setSelectedRouteManagerId(1);
		RouteCheckInController controller = new RouteCheckInController();
		set(controller, "form", form);
		ConversationBean conversationBean = new ConversationBean();
		set(conversationBean, "conversation", proxy(Conversation.class, (p, m, a) -> m.getReturnType() == boolean.class ? false : null));
		set(controller, "conversationBean", conversationBean);

		// Called by hand because nothing runs @PostConstruct here.
		controller.init();
		assertEquals("the restored date, processed routes and manager 1", Arrays.asList(5L), ids(form.getObjectsList()));
		assertEquals(1, form.getSelectedRouteManagerId());
		form.setSelectedObjects(new ArrayList<>(form.getObjectsList()));
		assertFalse(controller.isPrintSoilReasonabilityReportBtnVisible());
		// The button is hidden by the licence yet enabled, and the print call below does not
		// depend on visibility.
		assertTrue(controller.isPrintSoilReasonabilityReportBtnEnabled());
		controller.printSoilReasonabilityReport();

		File[] files = reports.getRoot().listFiles();
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath());
		// The last line ends with the run ID, and everything up to " = " is stripped, so
		// "{?PARAM_REPORT_RUN_ID} = 42" yields 42.
		String runID = lines.get(lines.size() - 1).replaceAll(".* = ", "");
		assertEquals(Arrays.asList("Report: SoilReasonability.rpt", "{?PARAM_LANGUAGECODE} = en", "{?PARAM_PLANT} = Springfield Plant",
				"{?PARAM_DEVIATION} = 7", "{?PARAM_WEEKS} = 4", "{?PARAM_REPORT_TYPE} = 1", "{?PARAM_REPORT_RUN_ID} = " + runID), lines);
		SelectionCriteria run = new SelectionCriteria();
		run.addCondition("reportRunID", SelectionCriteria.EQUALS, Long.valueOf(runID), 9);
		// The run ID ties the printed report to the parameter rows stored on the server; exactly
		// one row is expected.
		List<ReportParam> rows = server.getApplicationAccessMgr().genericGetAll(run, ReportParam.class);
		// Dates are written as yyyy-MM-dd so dateValue1 compares as a plain string, and the JSON
		// doubles as the failure message.
		String row = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJson(rows);
		assertEquals(row, 1, rows.size());
		// numberValue 5 is the selected route's ID, number3Value 7 matches the deviation
		// parameter, and stringValue is the language.
		assertTrue(row, row.contains("\"numberValue\":5,\"number1Value\":1,\"number2Value\":1,\"number3Value\":7,\"number4Value\":5,"
				+ "\"dateValue1\":\"2026-12-16\",\"stringValue\":\"en\""));
	}

	private RouteCheckInForm form(RouteControl... routes) throws Exception {
		RouteCheckInForm form = new RouteCheckInForm();
		set(form, "utils", new Utils());
		form.setDataTable(new DataTable());
		// No routes give an empty form, as the report test uses.
		form.loadTableRecords(Arrays.asList(routes));
		return form;
	}

	private RouteControl route(String json) {
		return gson.fromJson(json, RouteControl.class);
	}

	private static List<Long> ids(List<RouteControl> routes) {
		List<Long> ids = new ArrayList<>();
		routes.forEach(rc -> ids.add(rc.getID()));
		return ids;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	private static void set(Object target, String name, Object value) throws Exception {
		// Walks up the class hierarchy because fields such as conversationBean may be declared in
		// a superclass.
		for (Class<?> type = target.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				field.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// declared in a superclass
			}
		}
	}
}
