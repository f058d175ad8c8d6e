/*
 * A TitleActivity titled with the navigation_appshare string; all behaviour comes from
 * TitleActivity.
 */
package com.oblalin.aurora.utility.app_promotion.ui

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class AppPromotionActivity : TitleActivity(R.string.navigation_appshare)
