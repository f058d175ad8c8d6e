package draweritems

/**
 * One row of the drawer: type 0 profile, 1 menu entry, 2 divider, 3 action, 4 version; item holds
 * that row's content. launcherCheck is handed on from the drawer's build.
 */
class NavigationDrawerItem(val type: Int, val item: Any, val launcherCheck: Boolean)

class ProfileItem(val userName: String?, val photoUrl: String?)

/** A screen of the drawer: its label and its icon, whose id also names the entry. */
class MenuEntry(val label: String, val iconId: Int)

/** The space between the entries and the actions; extraHeight pushes the actions down. */
class DividerItem {
    var extraHeight = 0
}

class ActionItem(val label: String)

class VersionItem
