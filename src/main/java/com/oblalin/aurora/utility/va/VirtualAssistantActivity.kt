/*
 * A screen titled with the default_va_name string.
 */
package com.oblalin.aurora.utility.va

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class VirtualAssistantActivity : TitleActivity(R.string.default_va_name)
