package obvatia.x.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import javax.interceptor.InvocationContext;

import obvatia.bl.PersistentObject;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.controller.SessionParam;
import obvatia.x.model.GenericForm;

import org.junit.Test;

/**
 * Filters kept across pages: a @SaveProperty method saves the annotated fields of the controller's
 * form, and the next controller of that class gets them back when it is built. The anonymous
 * subclasses stand for the container's subclasses and proxies, as the interceptor expects.
 */
public class SaveValuesInterceptorTest {

	public static class FilterForm extends GenericForm<PersistentObject> {
		@SaveProperty
		private Date drivingDate = new Date(0);

		public Date getDrivingDate() {
			return drivingDate;
		}

		public void setDrivingDate(Date drivingDate) {
			this.drivingDate = drivingDate;
		}

		@Override
		public String getFormTitle() {
			return null;
		}
	}

	public static class ListController extends AbstractBasicController {
		private FilterForm form = new FilterForm() {
		};

		@SaveProperty
		public String modifyAction(Object selectedObject) {
			return "details";
		}

		public void refresh() {
		}

		private boolean initialised;

		public void init() {
			initialised = true;
		}
	}

	private final SaveValuesInterceptor interceptor = new SaveValuesInterceptor();

	@Test
	public void submitMethodSavesTheFormFiltersAndTheNextControllerGetsThemBack() throws Exception {
		interceptor.sessionParam = new SessionParam();
		ListController list = new ListController() {
		};
		list.form.setDrivingDate(new Date(86400000L));
		assertEquals("details", interceptor.beanMethodCalled(context(list, ListController.class.getMethod("modifyAction", Object.class))));
		list.form.setDrivingDate(new Date(2 * 86400000L));
		interceptor.beanMethodCalled(context(list, ListController.class.getMethod("refresh")));

		ListController next = new ListController() {
		};
		interceptor.beanConstuctorCalled(context(next, null));
		// the later date was set before a method without @SaveProperty, so it was not saved
		assertEquals(new Date(86400000L), next.form.getDrivingDate());
	}

	@Test
	public void theBeansOwnPostConstructRunsWhenItsValuesCannotBeRestored() throws Exception {
		// no session to restore from
		ListController next = new ListController() {
		};
		interceptor.beanConstuctorCalled(context(next, ListController.class.getMethod("init")));
		assertTrue(next.initialised);
	}

	private static InvocationContext context(Object target, Method method) {
		return (InvocationContext) Proxy.newProxyInstance(InvocationContext.class.getClassLoader(), new Class<?>[] { InvocationContext.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getTarget":
						return target;
					case "getMethod":
						return method;
					case "proceed":
						return method == null ? null : method.invoke(target, new Object[method.getParameterCount()]);
					default:
						return null;
					}
				});
	}
}
