/*
 * Two calls an implementer provides to lock and unlock a drawer.
 */
package com.oblalin.aurora.zeus.navigation_drawer.A_Home

interface DrawerLocker {
    fun lockDrawer()

    fun unlockDrawer()
}
