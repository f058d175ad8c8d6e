package com.oblalin.aurora.survey.ui

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class SurveyFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.adhoc_survey_title)
}
