/*
 * Builds and keeps two PrimeFaces menus for the current view: one collapsible group that lists
 * every workspot available to the user's group, and one menu with the menu groups and items of the
 * selected workspot. At construction and in rebuildMenus, both menus are cleared, a workspot is
 * chosen from the saved CURRENT_WORKSPOT preference or from the license defaults, and both menus
 * are filled from that choice. Clicks arrive through the EL commands attached to each entry. A
 * workspot click rebuilds the item menu for that workspot and records it in the session and
 * preferences, and an item click finds the item's dialog and redirects to its page.
 * currentWorkpot, panelMenuGroupWorkSpots and menuItemsForCurrentWorkSpot are the state the HTML
 * menus are rebuilt from, both here and after deserialization.
 */
package obvatia.x.controller;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.x.menu.WebXDialog;
import obvatia.x.util.Logger;
import obvatia.x.util.MenuHelper;
import obvatia.x.util.SearchedMenuItem;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.view.GuestPreferences;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.event.MenuActionEvent;
import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultMenuModel;
import org.primefaces.model.menu.DefaultSubMenu;
import org.primefaces.model.menu.MenuElement;
import org.primefaces.ultima.component.menu.UltimaMenu;

/**
 * Handles the menu behavior.
 */
@Named
@ViewScoped
public class MenuController implements Serializable {

    /**
     * Logger.
     */
    private static Logger logger = new Logger(MenuController.class);

    @Inject
    private GuestPreferences guestPreferences;

    @Inject
    private LicenseMenus licenseMenus;

    /**
     * The html menu for worskpots.
     */
    private transient UltimaMenu workspotHtmlMenu;

    /**
     * The html menu for the menu items of the current work spot.
     */
    private transient UltimaMenu menuItemsPerWorkspotHtmlMenu;

    /**
     * The html menu group that contains all workspots
     */
    private DefaultSubMenu panelMenuGroupWorkSpots;

    /**
     * The selected work spot.
     */
    private Menu currentWorkpot;

    /**
     * The menu items which exist in the current work spot.
     */
    private List<MenuItem> menuItemsForCurrentWorkSpot = new ArrayList<>();

    /**
     * The domain menu item last picked in actionMenuItemChanged, resolved from
     * menuItemsForCurrentWorkSpot.
     */
    private MenuItem currenMenuItem;

    /**
     * Set to true when the user switches workspot; in this class only the setter can set it back
     * to false.
     */
    private boolean worskpotHasBeenChanged;

    @PostConstruct
    public void buildInitialMenu() {
        // The models must exist before rebuildMenus, which clears and refills them.
        initializeMenusAndModel();
        rebuildMenus();
    }

    /**
     * Creates both menus with empty models; readObject calls it again because the menus are
     * transient.
     */
    private void initializeMenusAndModel() {
        workspotHtmlMenu = new UltimaMenu();
        workspotHtmlMenu.setModel(new DefaultMenuModel());

        menuItemsPerWorkspotHtmlMenu = new UltimaMenu();
        menuItemsPerWorkspotHtmlMenu.setModel(new DefaultMenuModel());
    }

    /**
     * The html menus are not serializable. After a restore they are built again from the workspot
     * submenu and the current workspot, which are.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initializeMenusAndModel();
        if (panelMenuGroupWorkSpots != null) {
            workspotHtmlMenu.getModel().addElement(panelMenuGroupWorkSpots);
            workspotHtmlMenu.getModel().generateUniqueIds();
        }
        if (currentWorkpot != null) {
            // The list is restored with its old contents and the rebuild below appends to it, so
            // it is emptied first so that each item is not held twice.
            menuItemsForCurrentWorkSpot.clear();
            rebuildMenuGroupAndMenuItemsForWorkSpot(currentWorkpot);
        }
    }

    /**
     * Clears both menus first. It then chooses a workspot and fills the menus, or, when the list
     * is null, empty or starts with a workspot whose ID is -1, it only adds the nomenudefined
     * warning and leaves both menus empty.
     */
    public void rebuildMenus() {
        rebuildWorkspotsMenu();
        rebuildMenuItemsPerWorkspotMenu();

        if (licenseMenus.getAllWorkSpotsForSysUserGroup() != null && !licenseMenus.getAllWorkSpotsForSysUserGroup().isEmpty() && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() != -1) {
            // Must run before fillWorkSpotsMenu, whose group label and item groups come from
            // currentWorkpot.
            determineDefaultWorkSpot();
            fillWorkSpotsMenu();
        } else {
            Utils.addGeneralWarningMessage("WebClientX_General_Res", "msg.nomenudefined");
        }
    }

    /**
     * Forgets the chosen workspot and its group, then swaps in a fresh empty model; the model is
     * replaced only when one is already set.
     */
    private void rebuildWorkspotsMenu() {
        currentWorkpot = null;
        panelMenuGroupWorkSpots = null;

        if (this.workspotHtmlMenu.getModel() != null) {
            this.workspotHtmlMenu.getModel().getElements().clear();

            workspotHtmlMenu.setModel(null);
            workspotHtmlMenu.setModel(new DefaultMenuModel());
        }
    }

    /**
     * Empties the item list and the item menu; the rebuild method only appends, so this runs
     * before every rebuild.
     */
    private void rebuildMenuItemsPerWorkspotMenu() {
        menuItemsForCurrentWorkSpot.clear();

        if (this.menuItemsPerWorkspotHtmlMenu.getModel() != null) {
            this.menuItemsPerWorkspotHtmlMenu.getModel().getElements().clear();

            menuItemsPerWorkspotHtmlMenu.setModel(null);
            menuItemsPerWorkspotHtmlMenu.setModel(new DefaultMenuModel());
        }
    }

    private void fillWorkSpotsMenu() {
        if (licenseMenus.getAllWorkSpotsForSysUserGroup() != null) {
            // A list that holds only one workspot with ID -1 yields no workspot menu at all.
            if (licenseMenus.getAllWorkSpotsForSysUserGroup().size() == 1 && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() == -1L) {
                return;
            }

            final String defaultWorkspotDesc = getDefaultWorkspotDesc();
            panelMenuGroupWorkSpots = MenuHelper.buildSimpleHtmlSubMenu(defaultWorkspotDesc, "work");

            // The group starts collapsed, so only its label, the current workspot's description,
            // shows until it is opened.
            panelMenuGroupWorkSpots.setExpanded(false);
            panelMenuGroupWorkSpots.setStyle("font-weight:bold;border-bottom: 1px solid #d6d5d5; padding-top:20px;padding-bottom:20px");

            fillWorkspotsMenuItems(panelMenuGroupWorkSpots);

            rebuildMenuGroupAndMenuItemsForWorkSpot(currentWorkpot);
        }
    }

    /**
     * Falls back to the translated btnMenuWorkSpot label when no workspot is chosen, and to
     * NO_DESCRIPTION when the chosen one has no first description.
     */
    private String getDefaultWorkspotDesc() {
        String defaultWorkspotDesc = UtilResources.translate("WebClientX_General_Res", "btnMenuWorkSpot");
        if (currentWorkpot != null) {
            defaultWorkspotDesc = currentWorkpot.getFirstDescription() != null ? currentWorkpot.getFirstDescription().getDescription() : MenuHelper.NO_DESCRIPTION;
        }
        return defaultWorkspotDesc;
    }

    /**
     * Adds one entry per licensed workspot in list order. Each entry calls actionWorkspotChanged
     * with that workspot's ID as the selectedWorkSpotID parameter, and then the group is put into
     * the workspot menu.
     */
    private void fillWorkspotsMenuItems(DefaultSubMenu panelMenuGroupWorkSpots) {
        DefaultMenuItem workspotMenuItem;
        for (Menu workspot : licenseMenus.getAllWorkSpotsForSysUserGroup()) {
            workspotMenuItem = MenuHelper.buildSimpleHtmlMenuItem(workspot.getFirstDescription() != null ? workspot.getFirstDescription().getDescription() : MenuHelper.NO_DESCRIPTION, "");
            workspotMenuItem.setCommand("#{menuController.actionWorkspotChanged}");
            workspotMenuItem.setParam("selectedWorkSpotID", workspot.getID());
            workspotMenuItem.setStyle("font-weight:normal");
            panelMenuGroupWorkSpots.addElement(workspotMenuItem);
        }

        workspotHtmlMenu.getModel().addElement(panelMenuGroupWorkSpots);
        // Ids are generated after the group is added so that every entry gets one.
        workspotHtmlMenu.getModel().generateUniqueIds();
    }

    /**
     * Picks a workspot in this order: a non-empty CURRENT_WORKSPOT preference, parsed as a long (a
     * non-numeric value makes Long.parseLong throw); otherwise the workspot flagged as default;
     * otherwise the first workspot unless its ID is -1. Returns the parsed preference ID, or -1
     * when none was stored.
     */
    private long determineDefaultWorkSpot() {
        long currentWorkspotID = -1L;

        SystemUserPreference currentWorkspotPreference = guestPreferences.getSettingsMap().get("CURRENT_WORKSPOT");
        if (currentWorkspotPreference == null || currentWorkspotPreference.getValue() == null || "".equals(currentWorkspotPreference.getValue())) {
            Menu defaultWorkpot = getDefaultWorkspotFromMenuLicense();
            if (defaultWorkpot != null) {
                currentWorkpot = defaultWorkpot;
            } else if (!licenseMenus.getAllWorkSpotsForSysUserGroup().isEmpty() && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() != -1L) {
                currentWorkpot = licenseMenus.getAllWorkSpotsForSysUserGroup().get(0);
            }
        } else {
            currentWorkspotID = Long.parseLong(currentWorkspotPreference.getValue());
            // When the stored ID is no longer in the list, this falls back to the first workspot;
            // for example, stored ID 7 with workspot IDs [5, 9] picks 5.
            currentWorkpot = getCurrentWorkpot(currentWorkspotID);
        }

        // The chosen workspot, which may be null, is placed in the HTTP session before the
        // preferences are saved and reloaded.
        Utils.setHttpSessionAttr("current_workspot", currentWorkpot);

        guestPreferences.saveCurrentWorkspot();
        guestPreferences.loadSettingsForUser();
        return currentWorkspotID;
    }

    /**
     * Returns the first workspot, in list order, that is flagged as default, or null if none is.
     */
    public Menu getDefaultWorkspotFromMenuLicense() {
        for (Menu workspot : licenseMenus.getAllWorkSpotsForSysUserGroup()) {
            if (workspot.isDefaultMenu()) {
                return workspot;
            }
        }
        return null;
    }

    /**
     * Appends and never clears, so callers empty the item list and the model first. Each menu
     * group becomes a submenu, and each of its items becomes an entry that calls
     * actionMenuItemChanged with selectedMenuItemID. The domain items are also kept in
     * menuItemsForCurrentWorkSpot so that this ID can be resolved later.
     */
    private void rebuildMenuGroupAndMenuItemsForWorkSpot(Menu workspot) {
        DefaultSubMenu panelMenuGroup;
        DefaultMenuItem panelmenuItem;
        for (MenuGroup menugroup : workspot.getMenuGroups()) {
            panelMenuGroup = MenuHelper.buildSimpleHtmlSubMenu(MenuHelper.extractMenuGroupDescription(menugroup), "subject");
           
            for (MenuItem menuItem : menugroup.getMenuItems()) {
                menuItemsForCurrentWorkSpot.add(menuItem);

                panelmenuItem = MenuHelper.buildSimpleHtmlMenuItem(MenuHelper.extractMenuItemDescription(menuItem), "computer");
                panelmenuItem.setCommand("#{menuController.actionMenuItemChanged}");
                panelmenuItem.setParam("selectedMenuItemID", menuItem.getID());
                panelMenuGroup.addElement(panelmenuItem);
            }

            menuItemsPerWorkspotHtmlMenu.getModel().addElement(panelMenuGroup);
        }
        // Ids are generated once, after all groups have been added.
        menuItemsPerWorkspotHtmlMenu.getModel().generateUniqueIds();
    }

    /**
     * Position of the current workspot by equals, or -1 when none is chosen or it is not in the
     * list.
     */
    public int currentWorkspotIndex() {
        return licenseMenus.getAllWorkSpotsForSysUserGroup().indexOf(currentWorkpot);
    }

    /**
     * Triggered when the work spot has been changed.
     * 
     * @param event
     */
    public void actionWorkspotChanged(ActionEvent event) {
        if (event instanceof MenuActionEvent) {
            org.primefaces.model.menu.MenuItem menuItem = ((MenuActionEvent) event).getMenuItem();
            // Parameters come back as lists of strings, so the first value is parsed back into the
            // ID set in fillWorkspotsMenuItems.
            Long selectedWorkspotID = Long.valueOf(menuItem.getParams().get("selectedWorkSpotID").get(0));
            // Cleared before reloadMenu because the rebuild there appends; if the lookup yields
            // null, the item menu stays empty.
            this.rebuildMenuItemsPerWorkspotMenu();
            reloadMenu(selectedWorkspotID);
            changeSidebarAppereance();
        }
    }

    /**
     * Marks that the workspot changed and asks the preferences to show the sidebar in overlay
     * mode.
     */
    private void changeSidebarAppereance() {
        worskpotHasBeenChanged = true;
        guestPreferences.setSidebarVisibleInOverlayMode(true);
    }

    /**
     * Looks up the workspot, then places it in the session and preferences, relabels the workspot
     * group and rebuilds the item menu; nothing happens when the lookup returns null.
     */
    private void reloadMenu(Long selectedWorkspotID) {
        currentWorkpot = getCurrentWorkpot(selectedWorkspotID);

        if (currentWorkpot != null) {
            Utils.setHttpSessionAttr("current_workspot", currentWorkpot);

            guestPreferences.saveCurrentWorkspot();
            guestPreferences.loadSettingsForUser();

            // Update the label of the menu group that contains all work spots
            final String defaultWorkspotDesc = getDefaultWorkspotDesc();
            panelMenuGroupWorkSpots.setLabel(defaultWorkspotDesc);

            // Rebuild menu groups and menu items
            rebuildMenuGroupAndMenuItemsForWorkSpot(currentWorkpot);
        }
    }

    /**
     * Returns the first workspot with the given ID, or else the first workspot in the list; any
     * exception, such as get(0) on an empty list, is logged and yields null.
     */
    private Menu getCurrentWorkpot(Long selectedWorkspotID) {
        try {
            List<Menu> workspots = licenseMenus.getAllWorkSpotsForSysUserGroup().parallelStream().filter(w -> w.getID() == selectedWorkspotID).collect(Collectors.toList());
            if(workspots.size() > 0){
                return workspots.get(0);
            } 
            
          return licenseMenus.getAllWorkSpotsForSysUserGroup().get(0);
            
        } catch (Exception ex) {
            logger.error(ex);
            return null;
        }
    }

    /**
     * Triggered when a menu item has been selected.
     * 
     * @param event
     */
    public void actionMenuItemChanged(ActionEvent event) {
        if (event instanceof MenuActionEvent) {
            org.primefaces.model.menu.MenuItem menuItem = ((MenuActionEvent) event).getMenuItem();
            Long selectedMenuItemID = Long.valueOf(menuItem.getParams().get("selectedMenuItemID").get(0));
            // The ID is resolved only among the items of the current workspot, so the selected
            // entry must belong to that workspot.
            currenMenuItem = menuItemsForCurrentWorkSpot.parallelStream()
                    .filter(mi -> mi.getID() == selectedMenuItemID)
                    .findFirst()
                    .get();

            // The overlay sidebar is hidden before navigating to the item's page.
            guestPreferences.setSidebarVisibleInOverlayMode(false);

            actionMenuItemNavigate(currenMenuItem);
        }
    }

    /**
     * Compares the item's dialog code with the codes of the implemented dialogs. The first match
     * in list order wins and the browser is redirected to its page; with no match, only a warning
     * is added.
     */
    public void actionMenuItemNavigate(MenuItem menuItem) {
        WebXDialog webXDialog = null;
        Optional<WebXDialog> result = MenuHelper.implementedWebDialogs.parallelStream()
                .filter(w -> w.getCode().equals(menuItem.getDialogs().getCode()))
                .findFirst();
        if (result.isPresent()) {
            webXDialog = result.get();
        }
        if (webXDialog != null) {
            UtilNavigation.navigateToPageRedirect(webXDialog.getXhtmlPage());
        } else {
            Utils.addGeneralWarningMessage("WebClientX_General_Res", "msg.Dialog.not.implemented");
        }
    }

    /**
     * Searches only the item menu of the current workspot, one submenu level deep, matching titles
     * by case-insensitive substring. Matches are sorted by title with case-sensitive
     * String.compareTo; for example, query "ORD" over "customer orders" and "Order Entry" puts
     * "Order Entry" first, because uppercase letters sort before lowercase ones. A null or blank
     * query returns an empty list.
     */
    public List<SearchedMenuItem> searchMenuAutoComplete(String query) {
        Set<SearchedMenuItem> results = new LinkedHashSet<>();
        List<SearchedMenuItem> list = new ArrayList<>();

        // query is matched against the menu item titles
        if (query != null && !query.trim().isEmpty()) {
            SearchedMenuItem si = null;
            ArrayList<DefaultMenuItem> listMenuItemsFound = new ArrayList<>();

            java.util.List<MenuElement> menuElements = this.menuItemsPerWorkspotHtmlMenu.getModel().getElements();

            if (menuElements != null) {
                for (MenuElement e : menuElements) {
                    if (e instanceof DefaultSubMenu) {
                        DefaultSubMenu subMenu = (DefaultSubMenu) e;
                        List<MenuElement> submenuElements = subMenu.getElements();

                        if (submenuElements != null) {
                            MenuElement sme;
                            DefaultMenuItem mi;
                            for (int k = 0; k < submenuElements.size(); k++) {
                                sme = submenuElements.get(k);
                                if (sme instanceof DefaultMenuItem) {
                                    mi = (DefaultMenuItem) sme;
                                    if (match(query, mi.getValue().toString())) {
                                        listMenuItemsFound.add(mi);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Collections.sort(listMenuItemsFound, (mi1, mi2) -> mi1.getValue().toString().compareTo(mi2.getValue().toString()));

            for (DefaultMenuItem mi : listMenuItemsFound) {
                si = new SearchedMenuItem();
                si.setTitle(mi.getValue().toString());
                // The LinkedHashSet keeps the sorted insertion order.
                results.add(si);
            }
            list.addAll(results);
            return list;
        } else {
            list.addAll(results);
            return list;
        }
    }

    /**
     * A blank search text matches everything, and a null value matches nothing.
     */
    private boolean match(String searchText, String value) {
        if (searchText == null || searchText.trim().isEmpty()) {
            return true;
        }
        return value != null && value.toLowerCase().contains(searchText.toLowerCase());
    }

    public boolean isWorskpotHasBeenChanged() {
        return worskpotHasBeenChanged;
    }

    public void setWorskpotHasBeenChanged(boolean worskpotHasBeenChanged) {
        this.worskpotHasBeenChanged = worskpotHasBeenChanged;
    }

    public UltimaMenu getMenuItemsPerWorkspotHtmlMenu() {
        return menuItemsPerWorkspotHtmlMenu;
    }

    public void setMenuItemsPerWorkspotHtmlMenu(UltimaMenu menuItemsPerWorkspotHtmlMenu) {
        this.menuItemsPerWorkspotHtmlMenu = menuItemsPerWorkspotHtmlMenu;
    }

    public UltimaMenu getWorkspotHtmlMenu() {
        return workspotHtmlMenu;
    }

    public void setWorkspotHtmlMenu(UltimaMenu menu) {
        this.workspotHtmlMenu = menu;
    }
}
