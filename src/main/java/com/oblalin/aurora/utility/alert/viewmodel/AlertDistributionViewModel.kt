/*
 * Keeps the state of an alert's Slack and Teams distribution and the lists the user picks from.
 * Every choice goes through slack or teams, which copy the current distribution with one part
 * changed and write it back as a new value, so composables reading distribution redraw. Choosing
 * to post to a channel, or picking a team, starts a load whose result replaces the matching list;
 * all loads go through load, which routes errors into error.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.ExternalDistributionData
import com.oblalin.aurora.commons.model.alert.JoinedChannelsResponse
import com.oblalin.aurora.commons.model.alert.JoinedTeamsResponse
import com.oblalin.aurora.commons.model.alert.MsTeamsDistribution
import com.oblalin.aurora.commons.model.alert.SlackChannel
import com.oblalin.aurora.commons.model.alert.SlackDistribution
import com.oblalin.aurora.utility.alert.repository.AlertRepository
import kotlinx.coroutines.launch
import networking.ServiceFactory
import networking.api_services.ZeusApiService

/**
 * Where else an alert goes: connected holds the Slack and Teams accounts the user connected,
 * distribution what the user chose (services, channel or direct message, channel, team).
 */
class AlertDistributionViewModel(
    val repository: AlertRepository = AlertRepository(ServiceFactory.create(ZeusApiService::class.java))
) : ViewModel() {
    val connected = mutableStateOf(ExternalDistributionData())
    /**
     * Both parts start as empty objects, but slack and teams still handle a null part.
     */
    val distribution = mutableStateOf(ExternalDistributionData(SlackDistribution(), MsTeamsDistribution()))
    val slackChannels = mutableStateOf<List<SlackChannel>>(emptyList())
    val msTeams = mutableStateOf<List<JoinedTeamsResponse>>(emptyList())
    val msTeamsChannels = mutableStateOf<List<JoinedChannelsResponse>>(emptyList())
    val error = mutableStateOf<Resource.Error<*>?>(null)

    /**
     * Each call launches its own coroutine in viewModelScope, cancelled when the view model is
     * cleared; an error replaces error, an emission with data calls onData, one without data is
     * ignored, and a later success does not clear an earlier error.
     */
    private fun <T> load(flow: kotlinx.coroutines.flow.Flow<Resource<T>>, onData: (T) -> Unit) {
        viewModelScope.launch {
            flow.collect { if (it is Resource.Error) error.value = it else it.data?.let(onData) }
        }
    }

    /** The user's connected Slack and Teams accounts. */
    fun loadConnectedAccounts() = load(repository.getUserDetails()) { details ->
        val user = details.result
        // Only the connected user ids are set; every other field of these parts keeps its default.
        connected.value = ExternalDistributionData(
            SlackDistribution(slackConnectedUserId = user?.slackConnectedUserId),
            MsTeamsDistribution(msTeamsConnectedUserId = user?.msTeamsConnectedUserId)
        )
    }

    private fun slack(change: SlackDistribution.() -> SlackDistribution) {
        // A null slack part is replaced by a fresh SlackDistribution before the change is applied,
        // so the change never runs on null.
        distribution.value = distribution.value.copy(slack = (distribution.value.slack ?: SlackDistribution()).change())
    }

    private fun teams(change: MsTeamsDistribution.() -> MsTeamsDistribution) {
        distribution.value = distribution.value.copy(msTeams = (distribution.value.msTeams ?: MsTeamsDistribution()).change())
    }

    fun selectSlack(selected: Boolean) = slack { copy(isSlackSelected = selected) }

    fun selectMsTeams(selected: Boolean) = teams { copy(isMsTeamsSelected = selected) }

    /** Post to a channel (true) or as a direct message; the channels are loaded when a channel is to be picked. */
    fun setSlackPostAsChannel(asChannel: Boolean) {
        slack { copy(isSlackPostAlertAsChannel = asChannel) }
        // Switching to direct message keeps the loaded channels and any picked slackChannelId as
        // they are.
        if (asChannel) load(repository.getSlackChannels()) { slackChannels.value = it.result?.listOfItems.orEmpty() }
    }

    fun selectSlackChannel(channelId: String) = slack { copy(slackChannelId = channelId) }

    fun setMsTeamsPostAsChannel(asChannel: Boolean) {
        teams { copy(isMSTeamsPostAlertAsChannel = asChannel) }
        // A null result becomes an empty team list.
        if (asChannel) load(repository.getMSJoinedTeams()) { msTeams.value = it.result.orEmpty() }
    }

    /** Picks the team and loads its channels; a channel picked in another team is cleared. */
    fun selectMsTeam(teamId: String) {
        // Both ids change in one copy, so no state ever pairs the new team with the old team's
        // channel.
        teams { copy(msTeamsTeamId = teamId, msTeamsChannelId = null) }
        // The channel list changes only when this load returns, so until then the old team's
        // channels are still listed.
        load(repository.getMSJoinedChannels(teamId)) { msTeamsChannels.value = it.result.orEmpty() }
    }

    fun selectMsTeamsChannel(channelId: String) = teams { copy(msTeamsChannelId = channelId) }
}
