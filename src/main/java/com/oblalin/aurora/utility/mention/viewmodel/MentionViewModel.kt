package com.oblalin.aurora.utility.mention.viewmodel

import androidx.lifecycle.ViewModel

/** The state of @-mentions in a text being written. */
class MentionViewModel : ViewModel()
