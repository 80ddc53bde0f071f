package obvatia.x.controller;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

import obvatia.bl.applicationaccess.Menu;

import org.junit.Test;

import com.google.gson.Gson;

/**
 * The menu of a view that was stored and restored, as on session persistence: its html menus are
 * built again from the current workspot.
 */
public class MenuControllerTest {

	@Test
	public void aRestoredMenuStillFindsTheItemsOfTheCurrentWorkspot() throws Exception {
		MenuController menu = new MenuController();
		Field workspot = MenuController.class.getDeclaredField("currentWorkpot");
		workspot.setAccessible(true);
		workspot.set(menu, new Gson().fromJson("{id: 1, menuGroups: [{menuItems: [{id: 7, descriptions: [{description: 'Route Check-In'}]}]}]}", Menu.class));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(menu);
		}
		MenuController restored = (MenuController) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals("Route Check-In", restored.searchMenuAutoComplete("rou").get(0).getTitle());
	}
}
