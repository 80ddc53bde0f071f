// Stand-in for the Ultima theme's menu component: a plain PrimeFaces menu.
package org.primefaces.ultima.component.menu;

import org.primefaces.component.menu.Menu;

public class UltimaMenu extends Menu {
}
