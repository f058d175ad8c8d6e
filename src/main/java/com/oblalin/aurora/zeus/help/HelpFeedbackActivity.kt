/*
 * A screen titled with the navigation_help_feedback string.
 */
package com.oblalin.aurora.zeus.help

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class HelpFeedbackActivity : TitleActivity(R.string.navigation_help_feedback)
