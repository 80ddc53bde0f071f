package obvatia.x.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import obvatia.bl.PersistentObject;

import org.junit.Test;

/**
 * The saved table state lists the visible columns first, in their order, then the hidden ones by
 * id, with the flags moved along.
 */
public class GenericTableFormTest {

	@Test
	public void savedStatePutsVisibleColumnsFirstAndHiddenOnesByName() {
		GenericTableForm<PersistentObject> form = new GenericTableForm<PersistentObject>() {
			@Override
			public void initForm() {
			}

			@Override
			public String getFormTitle() {
				return null;
			}
		};
		form.columns.addAll(Arrays.asList("n", "m", "x", "k"));
		form.columnsVisible.addAll(Arrays.asList(true, false, true, false));

		form.saveDataTableState();

		assertEquals(Arrays.asList("n", "x", "k", "m"), form.columns);
		assertEquals(Arrays.asList(true, true, false, false), form.columnsVisible);
	}
}
